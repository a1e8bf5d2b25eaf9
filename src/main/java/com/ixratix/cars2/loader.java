/*
 * Entry activity that fills the static fields of SharedObject with the app name, search settings
 * and ad unit ids. It then makes sure the storage folder exists, loads the two shared drawables,
 * and hands off to ActivitySplash.
 */
package com.ixratix.cars2;

import android.content.Intent;

import com.ixratix.collectionbase.ActivityBase;
import com.ixratix.collectionbase.ActivitySplash;
import com.ixratix.collectionbase.SharedObject;
import com.ixratix.collectionbase.Util;
import com.ixratix.collectionbase.rAdView;

public class loader extends ActivityBase {
	@Override
	protected void onStart() {
		super.onStart();
		// Util's static handler reads this context to show its network error toast.
		SharedObject.ctx = getBaseContext();
		SharedObject.AppName=getString(R.string.app_name);
		SharedObject.FileName="Car";
		SharedObject.PixaUrl = "https://pixabay.com/api/?";
		SharedObject.PixaUser = "sample_user";
		SharedObject.PixaKey = "YOUR_PIXABAY_API_KEY";
		SharedObject.PixaSearch="cars";
		SharedObject.INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";	/*changeable*/
		rAdView.AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";						/*changeable*/
		
		// CheckDir builds its path from SharedObject.AppName, so it must run after AppName is set
		// above.
		Util.CheckDir();
		
		SharedObject.DrBg=getResources().getDrawable(R.drawable.background);
		SharedObject.DrSplash=getResources().getDrawable(R.drawable.splash);		
		
		Intent it = new Intent(this, ActivitySplash.class);
		startActivity(it);
		// Finishing here keeps Back on the splash screen from returning to this launcher.
		finish();	
	}	
}
