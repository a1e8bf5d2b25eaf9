/*
 * Static helpers shared by the activities: the app's storage folder, a network check, image search
 * requests and parsing of their JSON into SharedObject.PixImages, an item sound, wallpaper setting
 * and a cached preferences object. Search sends a request whose reply reaches a Handler. The
 * handler passes the reply and its page number to doResponse, which appends the parsed images.
 */
package com.ixratix.collectionbase;

import Raaf.Http.raafLoader;
import Raaf.raafDialog;
import Raaf.raafNet;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	
	/**
	 * For example, with AppName "Cars" this yields the external storage root followed by "/Cars".
	 */
	public static String getDir() {
		String rootDir = android.os.Environment.getExternalStorageDirectory() .getAbsolutePath();
		return rootDir+"/"+SharedObject.AppName;
	}
	public static void CheckDir() {
		File dir= new File(Util.getDir());
		// mkdir creates only the last folder level.
		if(!dir.exists())
				dir.mkdir();
	}	

	public static Boolean CheckImage(String previewpath) {
		File file = new File(previewpath);
		return file.exists();
	}
	
	public static Boolean CekInet(Context ctx) {
		Boolean b = false;
		if(raafNet.isNetworkConnected(ctx))
			b = true;
		else
			raafDialog.SetToast(ctx, ctx.getString(R.string.msg_no_internet));				
		return b;
	}	



	public static void SaveImage(Bitmap finalBitmap) {		 
	    String root = Environment.getExternalStorageDirectory().toString();
	    File myDir = new File(root + "/saved_images");    
	    myDir.mkdirs();
	    // The name is fixed, and an existing file is deleted first, so each save replaces the
	    // previous one.
	    String fname = "Image-" + ".jpg";
	    File file = new File (myDir, fname);
	    if (file.exists ()) file.delete (); 
	    try {
	        FileOutputStream out = new FileOutputStream(file);
	        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
	        out.flush();
	        out.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Alternative response handler that only parses results and shows an error toast. It uses
	 * SharedObject.ctx, so the loader must have set it.
	 */
	static final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String aResponse = msg.getData().getString("message");			
			if (aResponse.contains("totalHits")) {
				int page = msg.getData().getInt("page");
				doResponse(aResponse,page);
			}
			else
				raafDialog.SetToast(SharedObject.ctx, SharedObject.ctx.getString(R.string.msg_network_error));								
		}
	};	
	
	/**
	 * Concatenates the query onto PixaUrl without encoding. For page 2 it ends in
	 * "&per_page=200&page=2".
	 */
	public static void Search(int page,Handler hndl){
		String url = SharedObject.PixaUrl;
		url+="username=" + SharedObject.PixaUser;
		url+="&key=" + SharedObject.PixaKey;
		url+="&search_term=" + SharedObject.PixaSearch;
		url+="&image_type=photo";
		url+="&per_page=200";
		url+="&page="+ page;
		// The handlers read "page" from the message data, and that value is supplied here.
		Bundle B = new Bundle();
		B.putInt("page", page);
		raafLoader loader = new raafLoader(url,hndl,B);
		loader.start();	
	}

	public static void doResponse(String aResponse,int page) {
		JSONObject jObj;
		try {
			// A missing field makes a getter throw JSONException, which is caught below. Images
			// appended before that hit stay in the list and the rest are skipped.
			JSONArray jArr = new JSONObject(aResponse).getJSONArray("hits");
			if (jArr!=null) {
				for (int i=0;i < jArr.length();i++){
					jObj=jArr.getJSONObject(i);
					// Image with id 214033 is skipped
					if(jObj.getInt("id")!=214033){
						PixImage pImage = new PixImage();
						pImage.setDownloads(jObj.getInt("downloads"));
						pImage.setId(jObj.getInt("id"));
						pImage.setImageHeight(jObj.getInt("imageHeight"));
						pImage.setImageWidth(jObj.getInt("imageWidth"));
						pImage.setLikes(jObj.getInt("likes"));
						pImage.setPageURL(jObj.getString("pageURL"));
						pImage.setPreviewHeight(jObj.getInt("previewHeight"));
						pImage.setPreviewURL(jObj.getString("previewURL"));
						pImage.setPreviewWidth(jObj.getInt("previewWidth"));
						pImage.setTags(jObj.getString("tags"));
						pImage.setType(jObj.getString("type"));
						pImage.setUser(jObj.getString("user"));
						pImage.setViews(jObj.getInt("views"));
						pImage.setWebformatHeight(jObj.getInt("webformatHeight"));
						pImage.setWebformatURL(jObj.getString("webformatURL"));
						pImage.setWebformatWidth(jObj.getInt("webformatWidth"));
						// Results are appended, never replaced, so pages 1 and 2 together give up
						// to 400 entries.
						SharedObject.PixImages.add(pImage);
					}
				}
			}				
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	

	
	public static void play_item(Context ctx, int Pos) {
		// Plays only when Pos is the current item.
		if(Pos == SharedObject.current_item){
			try {
				AssetFileDescriptor afd = ctx.getAssets().openFd("item.mp3");
				// The last page's player is released before the next one takes its place.
				if (SharedObject.MpItem != null)
					SharedObject.MpItem.release();
			    SharedObject.MpItem = new MediaPlayer();
			    SharedObject.MpItem.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			    afd.close();
			    // prepare is synchronous, so start can follow directly.
			    SharedObject.MpItem.prepare();
			    SharedObject.MpItem.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}
	public static boolean setWallpaper(Context ctx,String path) {
		Bitmap bmp = BitmapFactory.decodeFile(path);
		WallpaperManager m=WallpaperManager.getInstance(ctx);
		try {
			m.setBitmap(bmp);
		} catch (IOException e) {
			e.printStackTrace();
			// Only an IOException from setBitmap yields false.
			return false;
		} 
		return true;
	}	
	
	public static SharedPreferences getSp(Context ctx,String SpName) {
		// Cached on first call, so SpName is used only then and is ignored on later calls.
		if(SharedObject.SpApp==null) 
			SharedObject.SpApp = ctx.getSharedPreferences(SpName, Context.MODE_PRIVATE);
		return SharedObject.SpApp;
	}
	public static String getCurrentImagePath(int ImageId) {
		// The file is named by the image id with no extension. For example, id 42 gives getDir() +
		// "/42".
		return getDir()+"/"+ImageId; 
	}


}
