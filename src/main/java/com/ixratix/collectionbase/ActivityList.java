/*
 * Main screen: a grid of the PixImages gathered by the search, looping background music from the
 * assets, a speaker button that toggles it, and an interstitial ad shown when leaving. Music state
 * is kept in SharedObject.player and SharedObject.LasOn. That lets onPause record whether music
 * was on, and lets onResume restore it. A tap on a grid cell opens Viewer with the cell's
 * position.
 */
package com.ixratix.collectionbase;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class ActivityList extends ActivityBase {
	GridView gridView;
	ImageView BtSpeaker;
	private InterstitialAd interstitial;
  private static final int WAIT_TIME = 5000;
  private boolean interstitialCanceled = false;
  boolean interstitialLoaded = false;

	String lo="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		((ImageView)findViewById(R.id.ImgBgList)).setImageDrawable(SharedObject.DrBg);
		BtSpeaker = (ImageView) findViewById(R.id.BtSpeaker);
		BtSpeaker.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Toggles playback, then cekSpeakerImage swaps the icon to match the new
					// state.
					if(SharedObject.player.isPlaying())
						SharedObject.player.pause();
					else
						SharedObject.player.start();						
					cekSpeakerImage();
				}
		});						
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent it = new Intent(ActivityList.this, Viewer.class);
				// The position indexes SharedObject.PixImages, because the grid adapter is built
				// on that list.
				it.putExtra("pos", position);
				startActivity(it);
			}
		});

		gridView.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });
		
		// The adapter is stored statically and wraps the same PixImages list that Util.doResponse
		// appends to.
		SharedObject.customGridAdapter = new GridViewAdapter(this, R.layout.item_image, SharedObject.PixImages);
		gridView.setAdapter(SharedObject.customGridAdapter);
		
		try {
		    AssetFileDescriptor afd = getAssets().openFd("music.mp3");
		    SharedObject.player = new MediaPlayer();
		    SharedObject.player.setLooping(true);
		    SharedObject.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());		    
		    afd.close();
		    // The player is only prepared here and does not start. Playback starts in onResume
		    // when LasOn is true, which is its default, so music plays on first arrival.
		    SharedObject.player.prepare();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		
		// Create the interstitial.		
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(SharedObject.INTERSTITIAL_AD_UNIT_ID);

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);		
	}
	
	/**
	 * Shows the pause icon while music plays and the play icon otherwise. With a null player the
	 * icon is left as is.
	 */
	private void cekSpeakerImage() {
		if(SharedObject.player!=null){
			if(SharedObject.player.isPlaying())
				BtSpeaker.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));				
			else
				BtSpeaker.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
		}	
	}

	@Override
	protected void onPause() {
			// Records whether music was playing before pausing it. For example, if the user had
			// muted it, LasOn becomes false and onResume keeps it silent.
			if(SharedObject.player!=null){				
				if(SharedObject.player.isPlaying()){
					SharedObject.LasOn=true;
					SharedObject.player.pause();
				}
				else
					SharedObject.LasOn=false;
			}
			super.onPause();	    	
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(SharedObject.player!=null)
			if(SharedObject.LasOn)			
				SharedObject.player.start();
		cekSpeakerImage();
	}

  @Override
  protected void onDestroy() {
    	// The player is stopped but stays referenced in SharedObject.
    	if(SharedObject.player!=null)
    		SharedObject.player.stop();
    	super.onDestroy();	    	
	}  
  
	@Override
	public void onBackPressed() {
		cekBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so Back goes only through cekBack, as onBackPressed
		// also does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cekBack();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);		
	}

	private void cekBack() {
		
	    // The ad is shown only if it has finished loading. The activity finishes either way, so
	    // Back never waits for an ad.
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }		
		tutup();
	}
	
	private void tutup() {
		finish();
	}
	
}
