package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.model.BottomItem;

/**
 * The bottom tabs of MainGroupActivity: each cell shows its selector drawable and label, and the
 * selected position's icon and label are marked selected (GridView resets the cells' own selected
 * state when it lays them out).
 */
public class MainGridAdapter extends BaseListAdapter<BottomItem> {

	private Context context;
	private int selected = 0;

	public MainGridAdapter(Context context) {
		this.context = context;
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_grid_cell, parent, false);
		}
		BottomItem item = getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.grid_image);
		TextView name = (TextView) convertView.findViewById(R.id.grid_name);
		image.setImageResource(item.getImageIndex());
		name.setText(item.getImageName());
		image.setSelected(position == selected);
		name.setSelected(position == selected);
		return convertView;
	}
}
