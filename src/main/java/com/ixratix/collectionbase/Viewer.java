/*
 * Shows the collection's images as swipeable full-screen pages, with buttons for music, sharing,
 * setting the wallpaper and an about dialog. The pager adapter builds one viewer_item per entry of
 * SharedObject.PixImages. Page changes write SharedObject.current_item, which the share and
 * wallpaper actions read to find the image file cached on disk. The shared music player is paused
 * in onPause and restarted in onResume only if it was playing, and the ad banner is attached
 * through rAdView on create, on configuration change and on resume.
 */
package com.ixratix.collectionbase;

import Raaf.raafDialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class Viewer extends FragmentActivity implements ViewPager.OnPageChangeListener {

	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;
	Integer curPage = 0;
	ImageView BtSpeaker;
	// Runs when the wallpaper confirmation dialog is accepted
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			int id = SharedObject.PixImages.get(SharedObject.current_item)
					.getId();
			if (Util.CheckImage(Util.getCurrentImagePath(id))) {
				if (Util.setWallpaper(Viewer.this,
						Util.getCurrentImagePath(id))) {
					raafDialog.SetToast(
							Viewer.this,
							Viewer.this
									.getString(R.string.msg_wallpaper_success));
				} else {
					raafDialog.SetToast(Viewer.this,
							Viewer.this.getString(R.string.msg_wallpaper_failed));
				}
			} else {
				raafDialog.SetToast(Viewer.this,
						Viewer.this.getString(R.string.msg_no_image));
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewer);
		// Stores this activity in shared state for other code that needs a context.
		SharedObject.ctx = this;
		ImageView INbg = (ImageView) findViewById(R.id.imgg);
		INbg.setImageDrawable(SharedObject.DrBg);
		Intent intent = getIntent();
		// The starting page comes from the caller's "pos" extra and defaults to the first image.
		curPage = intent.getIntExtra("pos", 0);
		BtSpeaker = (ImageView) findViewById(R.id.BtSpeaker);

		BtSpeaker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedObject.player.isPlaying()) {
					SharedObject.player.pause();
				} else {
					SharedObject.player.start();
				}

				// The icon is refreshed after the toggle, so it shows pause while music plays and
				// play while it is paused.
				cekSpeakerImage();
			}
		});
		ImageView BtShare = (ImageView) findViewById(R.id.BtShare);
		BtShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = SharedObject.PixImages.get(SharedObject.current_item).getId();
				// Sharing needs the cached file, since it is sent as a file Uri with a JPEG type.
				// The chooser title is formatted with SharedObject.FileName.
				if (Util.CheckImage(Util.getCurrentImagePath(id))) {
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(Util.getCurrentImagePath(id))));
					shareIntent.setType("image/jpeg");
					startActivity(Intent.createChooser(shareIntent, String
							.format(getString(R.string.msg_share_image),
									SharedObject.FileName)));
				} else
					raafDialog.SetToast(Viewer.this,
							getString(R.string.msg_no_image));

			}
		});
		final ImageView BtSetWallpaper = (ImageView) findViewById(R.id.BtSetWallpaper);
		BtSetWallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The confirm dialog is given the handler above, so the wallpaper work runs only
				// from that handler's message.
				raafDialog.ConfirmDialog(Viewer.this, getString(R.string.msg_wallpaper_title),
						getString(R.string.msg_wallpaper_ask), "Yes", "No",handler);

			}
		});
		ImageView BtAbout = (ImageView) findViewById(R.id.BtAbout);
		BtAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(Viewer.this);
				dialog.setContentView(R.layout.activity_about);
				dialog.setTitle(String.format(
						getString(R.string.layout_about_title),
						SharedObject.AppName));
				TextView tv = (TextView) dialog.findViewById(R.id.TvAbout);
				tv.setText(String.format(getString(R.string.layout_about),
						SharedObject.FileName));
				ImageView ImgPixa = (ImageView) dialog.findViewById(R.id.ImgPixa);
				ImgPixa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://pixabay.com/"));
						startActivity(browserIntent);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager.setOnPageChangeListener(this);

		// The pager already opens on page 0, so only a later position needs selecting; pos 3, for
		// example, opens on the fourth image.
		if (curPage > 0)
			mViewPager.setCurrentItem(curPage);

		// Passing true makes AddAds request a fresh ad even when it reuses the existing banner.
		rAdView.AddAds(this, true);
	}

	/**
	 * Does nothing when no player exists.
	 */
	private void cekSpeakerImage() {
		if (SharedObject.player != null) {
			if (SharedObject.player.isPlaying()) {
				BtSpeaker.setImageDrawable(getResources().getDrawable(
						android.R.drawable.ic_media_pause));
			} else {
				BtSpeaker.setImageDrawable(getResources().getDrawable(
						android.R.drawable.ic_media_play));
			}
		}
	}

	/**
	 * Supplies the pages for mViewPager.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The page index is handed over through view() before the fragment is attached. The
			// fragment later looks up PixImages at that index when it resumes.
			viewer_item fragment = new viewer_item();
			fragment.view(position);
			return fragment;
		}

		@Override
		public int getCount() {

			// The page count follows the shared list size, so an empty list shows no pages.
			return SharedObject.PixImages.size();
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the shared current item in step with swipes, for the share and wallpaper actions.
		SharedObject.current_item = position;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// On rotation AddAds sees a new orientation, rebuilds the banner and loads an ad.
		rAdView.AddAds(this, true);
	}

	@Override
	protected void onPause() {
		if (rAdView.adView != null) {
			rAdView.adView.pause();
		}
		if (SharedObject.player != null) {
			if (SharedObject.player.isPlaying()) {
				// LasOn records whether the music was playing, so onResume restarts it only in
				// that case. Music the user had paused stays paused.
				SharedObject.LasOn = true;
				SharedObject.player.pause();
			} else
				SharedObject.LasOn = false;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (SharedObject.player != null) {
			if (SharedObject.LasOn)
				SharedObject.player.start();
		}
		// Passing false reuses the loaded banner without a new request, unless AddAds had to
		// rebuild it.
		rAdView.AddAds(this, false);
		if (rAdView.adView != null) {
			rAdView.adView.resume();
		}
		// Refreshes the speaker icon after the player may have been restarted.
		cekSpeakerImage();
		if (rAdView.adView != null) {
			rAdView.adView.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
