/*
 * Binds sign-in records to rows of the sign_history_cell layout, showing each record's creation
 * date and days count, with cell sizes derived from the screen dimensions held in BaseActivity.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.model.SignIn;

import java.util.List;

public class SignHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<SignIn> listData; 
	/**
	 * Screen width and height, copied from BaseActivity once when the adapter is built; later
	 * changes there are not picked up.
	 */
	private int W;
	private int H;
	
	public SignHistoryAdapter(Context context) {
		this.context = context;
		W = BaseActivity.W;
		H = BaseActivity.H;
	}

	public void setListData(List<SignIn> listData) {
		this.listData = listData;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public SignIn getItem(int position) {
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sign_history_cell, null);
			holder.tv1 = (LinearLayout) convertView.findViewById(R.id.tv1);
			holder.tv2 = (LinearLayout) convertView.findViewById(R.id.tv2);
			holder.tv3 = (LinearLayout) convertView.findViewById(R.id.tv3);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.days = (TextView) convertView.findViewById(R.id.days);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SignIn item = getItem(position);
		// Applied on every bind, new or recycled: two halves plus a 1 px strip, all H/15 tall. On
		// a 1080x1920 screen that gives widths 540, 539 and 1, summing to 1080, each 128 px high.
		holder.tv1.setLayoutParams(new LinearLayout.LayoutParams(W / 2, H / 15));
		holder.tv2.setLayoutParams(new LinearLayout.LayoutParams(W / 2 -1, H / 15));
		holder.tv3.setLayoutParams(new LinearLayout.LayoutParams(1, H / 15));
		holder.date.setText(item.createDate);
		// Concatenating "" builds a string, so setText never receives a bare int, which it would
		// treat as a resource id.
		holder.days.setText(item.days+"");
		return convertView;
	}

	private class Holder {
		LinearLayout tv1;
		LinearLayout tv2;
		LinearLayout tv3;
		TextView date;
		TextView days;
	}
}
