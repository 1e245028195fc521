/*
 * Lists the goods of one order in car_pro_cell rows with no click handling. Each row's picture
 * loads through the shared ImageLoader singleton. The price gets a ￥ prefix and the count gets an
 * x prefix, so a price of 12.5 and a carCount of 2 show as "￥12.5" and "x2". The string
 * concatenation also makes setText take text rather than a resource id.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.model.ContentInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The goods of one order: picture, name, spec, price and count.
 */
public class OrderDetailsAdapter extends BaseListAdapter<ContentInfo> {

	/**
	 * A plain Context is enough here because the rows call nothing back.
	 */
	private Context context;

	public OrderDetailsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.car_pro_cell, parent, false);
		}
		ContentInfo item = getItem(position);
		ImageLoader.getInstance().displayImage(item.image, (ImageView) convertView.findViewById(R.id.pro_image));
		((TextView) convertView.findViewById(R.id.pro_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.pro_spec)).setText(item.specVal);
		((TextView) convertView.findViewById(R.id.pro_price)).setText("￥" + item.price);
		((TextView) convertView.findViewById(R.id.pro_num)).setText("x" + item.carCount);
		return convertView;
	}
}
