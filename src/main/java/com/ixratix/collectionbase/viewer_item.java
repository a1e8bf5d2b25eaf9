package com.ixratix.collectionbase;

import Raaf.raafIO;
import Raaf.raafImaging;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * One pager page. Its position is set through view() before the page is shown.
 */
public class viewer_item extends Fragment {
	TouchImageView ImgViewer;
	ProgressBar PbLoaderImage;
	/**
	 * Becomes true once an image is shown. Playback on becoming visible waits for it.
	 */
	Boolean isloaded=false;
	View rootView;
	ImageView img;
	Bitmap bp;
	int Pos;

	Boolean isCentre = false;
	MediaPlayer mp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.viewer_item, container, false);
		ImgViewer = (TouchImageView) rootView.findViewById(R.id.ImgViewer);
		PbLoaderImage = (ProgressBar) rootView.findViewById(R.id.PbLoadImage);
		return rootView;
	}

	public void view(int pos) {
		Pos = pos;
	}

	// Called by the pager when this page becomes the visible one
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// The pager calls this before onPageSelected, and reports no selection for its start page
		// 0, so the page on screen is recorded here for play_item, share and wallpaper.
		if (menuVisible)
			SharedObject.current_item = Pos;

		// This can run before onResume has loaded anything. isloaded keeps audio from starting for
		// an empty page.
		if (menuVisible && isloaded) {
			Util.play_item(getActivity(),Pos);

		}

	}

	@Override
	public void onResume() {
		// Pos must be a valid index into PixImages.
		final PixImage item = SharedObject.PixImages.get(Pos);
		final String imagePath = Util.getCurrentImagePath(item.getId());
		// The cached file is preferred. The network is used only when the file is missing.
		if (Util.CheckImage(imagePath)) {			
			ImgViewer.setImageBitmap(raafImaging
					.getImageFromFile(imagePath));
			PbLoaderImage.setVisibility(View.GONE);	
			Util.play_item(getActivity(),Pos);	
			isloaded=true;
		}else if (Util.CekInet(getActivity())){
		// Download the image, show it and cache it to disk
		// The target is sized from the webformat dimensions, so the bitmap is delivered at that
		// size.
		Glide.with(this)
		.load(item.getWebformatURL())
		.asBitmap()
		.into(new SimpleTarget<Bitmap>(item.getWebformatWidth(), item.getWebformatHeight()) {
		    @Override
		    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
		    	ImgViewer.setImageBitmap(bitmap);	
				// Saved to the same path that CheckImage tests, so later visits and the share and
				// wallpaper actions use the disk copy. JPEG quality is 90.
				raafIO.SaveImageToFile(bitmap, imagePath,
						Bitmap.CompressFormat.JPEG, 90);
				PbLoaderImage.setVisibility(View.GONE);
				Util.play_item(getActivity(),Pos);
				isloaded=true;
		    }
		});
		
		}
		super.onResume();
	}

}
