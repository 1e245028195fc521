/*
 * Same row binding as the shop-details cash list, but clicks go to ShopIntroActivity.takeCashDoll.
 * Each CashDoll fills a cash_cell row with its value plus 元, its minimum payment and its due date.
 * Views are cached in a Holder kept in the row's tag.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ShopIntroActivity;
import com.mellavo.weidiangg.model.CashDoll;

import java.util.List;

public class ShopIntroCashAdapter extends BaseAdapter {

	private ShopIntroActivity context;
	private List<CashDoll> listData;
	
	public ShopIntroCashAdapter(ShopIntroActivity context) {
		this.context = context;
	}

	public void setListData(List<CashDoll> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// Returning 0 for a null list keeps getItem from being reached before data arrives. New
		// data needs setListData followed by notifyDataSetChanged.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public CashDoll getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cash_cell, null);
			holder.value = (TextView) convertView.findViewById(R.id.cash_value);
			holder.minPay = (TextView) convertView.findViewById(R.id.cash_miniPay);
			holder.dueDate = (TextView) convertView.findViewById(R.id.cash_due_date);
			holder.getIV = (ImageView) convertView.findViewById(R.id.cash_get_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CashDoll item = getItem(position);
		holder.value.setText(item.value+"元");
		holder.minPay.setText(item.miniPay+"");
		holder.dueDate.setText("到期时间：" + item.dueDate);
		// The listener is set again on each bind because rows are recycled, and it captures the
		// item for this position.
		holder.getIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				context.takeCashDoll(item);
			}
		});
		return convertView;
	}

	private class Holder {
		TextView value, minPay, dueDate;
		ImageView getIV;
	}

}
