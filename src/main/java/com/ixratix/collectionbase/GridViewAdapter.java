/*
 * Fills each grid cell with an ImageView that Glide loads from the hit's preview URL. The layout
 * passed to the constructor must have an ImageView as its root, since getView casts both recycled
 * and new views to it.
 */
package com.ixratix.collectionbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells of ActivityList: each hit's preview image, loaded with Glide.
 */
public class GridViewAdapter extends ArrayAdapter<PixImage> {
	private int layoutResourceId;

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<PixImage> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, and Glide's new load replaces its earlier image.
		ImageView image = (ImageView) convertView;
		if (image == null)
			image = (ImageView) LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		Glide.with(getContext()).load(getItem(position).getPreviewURL()).into(image);
		return image;
	}
}
