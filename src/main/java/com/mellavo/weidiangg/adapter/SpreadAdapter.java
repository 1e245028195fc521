/*
 * Shows Spread records as rows with their content text and a validity line built from the start
 * and end dates. Rows reuse their views through a Holder kept in the view tag.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.model.Spread;

import java.util.List;

public class SpreadAdapter extends BaseAdapter {
	private Context context;
	private List<Spread> listData; 
	
	public SpreadAdapter(Context context) {
		this.context = context;
	}

	public void setListData(List<Spread> listData) {
		this.listData = listData;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Spread getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder =  null;
		// First use inflates spread_cell and stores its two text views in the tag; recycled views
		// take them from there.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.spread_cell, null);
			holder.spread_content = (TextView) convertView.findViewById(R.id.spread_content);
			holder.spread_date = (TextView) convertView.findViewById(R.id.spread_date);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Spread item = getItem(position);
		holder.spread_content.setText(item.content);
		// Label 有效日期 ("valid dates") then the range: start A and end B give "有效日期：A ~ B". A null
		// date prints as "null" through string concatenation.
		holder.spread_date.setText("有效日期："+item.startDate+" ~ "+item.endDate);
		return convertView;
	}

	private class Holder {
		TextView spread_content;
		TextView spread_date;
	}
}
