/*
 * Shows SearchKey cells in a grid, each with a picture and a name. Pictures load through the
 * ImageLoader singleton. The cancel and clear methods act on that same singleton, so they reach
 * every load and cached picture that goes through getInstance(), not only this grid's.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.model.SearchKey;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Hot search keywords in a grid, each with its picture (by UniversalImageLoader) and name.
 */
public class HotSearchAdapter extends BaseListAdapter<SearchKey> {

	private Context context;

	/**
	 * KeySearchAdapter passes its grid here and attaches its own scroll listener to it.
	 */
	public HotSearchAdapter(Context context, GridView grid) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.key_search_cell, parent, false);
		}
		SearchKey item = getItem(position);
		ImageLoader.getInstance().displayImage(item.image, (ImageView) convertView.findViewById(R.id.key_image));
		((TextView) convertView.findViewById(R.id.key_name)).setText(item.name);
		return convertView;
	}

	/**
	 * Stops the picture loads still running.
	 */
	public void cancelAllTasks() {
		// stop() acts on the shared loader, so loads that other screens started through
		// getInstance() are halted too.
		ImageLoader.getInstance().stop();
	}

	/**
	 * Drops the pictures kept in memory.
	 */
	public void clearCache() {
		// Only the memory cache is cleared; pictures already saved by the loader's disk cache stay
		// there.
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Does the same as clearCache, so only memory is freed.
	 */
	public void clearTempCache() {
		clearCache();
	}
}
