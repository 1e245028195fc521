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
 * cell at the selected position is marked selected.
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
		((ImageView) convertView.findViewById(R.id.grid_image)).setImageResource(item.getImageIndex());
		((TextView) convertView.findViewById(R.id.grid_name)).setText(item.getImageName());
		convertView.setSelected(position == selected);
		return convertView;
	}
}
