/*
 * Splash screen that fetches two pages of image search results into SharedObject.PixImages and
 * then opens ActivityList. Each response comes back to the handler, which parses it and either
 * asks for the next page or moves on.
 */
package com.ixratix.collectionbase;

import Raaf.raafDialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivitySplash extends ActivityBase {
	final Handler handler = new Handler() { 
		@Override 
		public void handleMessage(Message msg) { 
			String aResponse = msg.getData().getString("message");
			// Only a response containing "totalHits" counts as success. Anything else shows a
			// timeout toast and leaves the user on the splash. Trace: page 1 triggers Search(2);
			// page 2 calls openlist.
			if (aResponse.contains("totalHits")) {
				int page = msg.getData().getInt("page");
				Util.doResponse(aResponse, page);
				// Load two result pages before opening the list
				if(page<2)
					Util.Search(page+1, handler);
				else
					openlist();
				
			} else { 
				raafDialog.SetToast(ActivitySplash.this, getString(R.string.msg_connection_timeout));
			}
		} 
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		((ImageView)findViewById(R.id.ImgSplash)).setImageDrawable(SharedObject.DrBg);
		((ImageView)findViewById(R.id.ImgLogo)).setImageDrawable(SharedObject.DrSplash);
		((TextView)findViewById(R.id.TvBanner)).setText(SharedObject.AppName);

		// Without a network, CekInet shows its own toast and no search starts, so the splash stays
		// up.
		if(Util.CekInet(this))
			Util.Search(1,handler);
		
	}

	protected void openlist() {
		Intent i=new Intent(this, ActivityList.class);
		startActivity(i);
		// Finishing keeps Back in the list from returning to the splash.
		finish();
	}

}
