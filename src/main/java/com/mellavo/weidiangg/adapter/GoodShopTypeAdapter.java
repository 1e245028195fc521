/*
 * Binds Category names to cells of the search_key_cell layout and highlights the cell whose id
 * equals the selected index. selectIndex stores the id and refreshes the list. getView then marks
 * the matching cell as selected and colours its underline pink, and every other underline white.
 * The underline's width grows with the length of the name.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.model.Category;

import java.util.List;

public class GoodShopTypeAdapter extends BaseAdapter {
	
	private Context context;
	private List<Category> listData;
	/**
	 * The selected category id. It is 0 until selectIndex is called, so a category with id 0
	 * starts out selected.
	 */
	private long index = 0;
	
	public GoodShopTypeAdapter(Context context){
		this.context = context;
	}
	
	public void setListData(List<Category> listData){
		// Unlike selectIndex, this does not call notifyDataSetChanged, so by itself it does not
		// redraw the list.
		this.listData = listData;
	}
	
	@Override
	public int getCount() {
		return listData == null? 0:listData.size();
	}

	@Override
	public Category getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; selection compares Category.id instead.
		return 0;
	}
	
	public void selectIndex(long id){
		this.index = id;
		notifyDataSetChanged();
	}

	private class Holder{
		LinearLayout layout, bottom_layout;
		TextView name;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_key_cell, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.link_keys_layout);
			holder.bottom_layout = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
			holder.name = (TextView) convertView.findViewById(R.id.link_key);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		Category item = getItem(position);
		holder.name.setText(item.name);
		// The underline is 2 px tall, and its width uses integer division: with W 1080 and a
		// 4-character name, 67 + 22 × 4 = 155 px.
		holder.bottom_layout.setLayoutParams(
				new LinearLayout.LayoutParams(BaseActivity.W / 16 + BaseActivity.W / 3 / 16 * item.name.length(), 2));
		
		// Both branches set the selected state and the colour, so a recycled cell never keeps the
		// previous row's highlight.
		if(index == item.id){
			holder.layout.setSelected(true);
			holder.bottom_layout.setBackgroundColor(Color.rgb(255, 140, 179));
		}else{
			holder.layout.setSelected(false);
			holder.bottom_layout.setBackgroundColor(Color.rgb(255, 255, 255));
		}
		return convertView;
	}
}
