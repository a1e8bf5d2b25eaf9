/*
 * Base activity that ties the static banner ad in rAdView to the activity lifecycle. When the
 * shared static state has been lost, it sends the user back through the loader activity. Each
 * activity of the app extends it, so these hooks run on every screen.
 */
package com.ixratix.collectionbase;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class ActivityBase extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/*change orientation*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Ads are added again with true after a rotation, whereas onResume passes false.
        rAdView.AddAds(this, true);
    }
    
	@Override
	protected void onPause() {
			if(rAdView.adView!=null)
				rAdView.adView.pause();	    	
	    	super.onPause();	    	
	}

	@Override
	protected void onResume() {
		super.onResume();
    	// A null AppName means the loader has not run in this process. The loader's component name
    	// is built as the package name resource plus ".loader".
    	if(SharedObject.AppName==null){
    		// Shared state was lost, restart from the app's loader activity
    		Intent intent = new Intent();
    		intent.setComponent(new ComponentName(getString(R.string.pkg_name), getString(R.string.pkg_name)+".loader"));
    		startActivity(intent);     		
    		// Finishing this screen leaves only the restarted loader flow on the back stack.
    		finish();  		
    	}
    	else{
    		rAdView.AddAds(this, false);
    		if(rAdView.adView!=null)
    			rAdView.adView.resume();
    	}
	}

  @Override
  protected void onDestroy() {
    	if(rAdView.adView!=null)
    	    rAdView.adView.destroy();
    	super.onDestroy();
	}

}
