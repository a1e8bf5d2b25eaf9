/*
 * Static state shared by every activity, filled mainly by the loader. Because it lives only as
 * long as the process, ActivityBase treats a null AppName as a sign that it was lost.
 */
package com.ixratix.collectionbase;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class SharedObject {
	public static Context ctx ;
	public static Drawable DrBg;
	public static Drawable DrSplash;
	public static String FileName;
	public static SharedPreferences SpApp;
	public static String filepath;

	public static String AppName;
	public static String PixaUrl;
	public static String PixaUser;
	public static String PixaKey;
	public static String PixaSearch;	

	public static GridViewAdapter customGridAdapter;
	/**
	 * Created non-null so adapters and doResponse can use it before any search has run.
	 */
	public static ArrayList<PixImage> PixImages = new ArrayList<PixImage>();
	
	public static MediaPlayer player;
	/**
	 * Defaults to true so music starts on the list's first onResume.
	 */
	public static Boolean LasOn = true;
	public static MediaPlayer MpItem;	
	/**
	 * -1 matches no grid position, so play_item stays silent until this is set.
	 */
	public static int current_item = -1;
	public static String INTERSTITIAL_AD_UNIT_ID = "";
}
