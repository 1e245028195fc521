/*
 * Shows a list of picture addresses. Each row is a bare ImageView built in code rather than
 * inflated from a layout, and it is filled by the ImageLoader given to the constructor.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A product's pictures one below the other, each as wide as the list.
 */
public class ImagesAdapter extends BaseListAdapter<String> {

	private Context context;
	private ImageLoader imageLoader;

	public ImagesAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every row this adapter returns is an ImageView, so any recycled
		// view is one.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// With a full-width, wrap-content layout, adjustViewBounds lets the row's height
			// follow the picture's proportions.
			image.setAdjustViewBounds(true);
			// A ListView child needs AbsListView.LayoutParams; other LayoutParams types do not fit
			// here.
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		imageLoader.displayImage(getItem(position), image);
		return image;
	}
}
