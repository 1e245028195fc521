/*
 * Lists purse records, recharges and spending, each row giving date, amount, way and a state text.
 * Rows are recycled through Holder and the four column layouts are resized on every bind.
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
import com.mellavo.weidiangg.model.PruseBean;

import java.util.List;

public class RechargeHistoryAdapter extends BaseAdapter{

	private List<PruseBean> listData;
	private Context context;
	/**
	 * Copied from BaseActivity when constructed, so later changes to those statics are not seen.
	 */
	private int W;
	private int H;
	
	public RechargeHistoryAdapter(Context context) {
		super();
		this.context = context;
		W = BaseActivity.W;
		H = BaseActivity.H;
		
	}

	public void setListData(List<PruseBean> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public PruseBean getItem(int position) {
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
		if(convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_history_cell,
					null);
			holder.date = (TextView)convertView.findViewById(R.id.history_date);
			holder.money = (TextView)convertView.findViewById(R.id.history_money);
			holder.type = (TextView)convertView.findViewById(R.id.history_type);
			holder.state = (TextView)convertView.findViewById(R.id.history_state);
			holder.link = (TextView)convertView.findViewById(R.id.link);
			holder.layout1 = (LinearLayout)convertView.findViewById(R.id.tv1);
			holder.layout2 = (LinearLayout)convertView.findViewById(R.id.tv2);
			holder.layout3 = (LinearLayout)convertView.findViewById(R.id.tv3);
			holder.layout4 = (LinearLayout)convertView.findViewById(R.id.tv4);
			
			 
			// Set once per inflation; binding never hides it.
			holder.link.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		PruseBean item = getItem(position);
		// Each of the four columns gets BaseActivity.W / 4 by BaseActivity.H / 20, reapplied to
		// every recycled row.
		holder.layout1.setLayoutParams(new LinearLayout.LayoutParams(W / 4, H / 20));
		holder.layout2.setLayoutParams(new LinearLayout.LayoutParams(W / 4, H / 20));
		holder.layout3.setLayoutParams(new LinearLayout.LayoutParams(W / 4, H / 20));
		holder.layout4.setLayoutParams(new LinearLayout.LayoutParams(W / 4, H / 20));
		
		holder.date.setText(item.dateTime);
		holder.money.setText("￥" + item.money);
		holder.type.setText(item.way);
		// type 0 means a recharge; any other value is shown as spending.
		if(item.type == 0) {//充值
			// succss 0 marks the transaction as still processing; any other value is shown as
			// finished.
			if(item.succss == 0) {//交易中
				holder.state.setText("充值处理中");
			} else {
				holder.state.setText("充值完成");
			}
		} else {//消费
			if(item.succss == 0) {//交易中
				holder.state.setText("消费处理中");
			} else {
				holder.state.setText("消费完成");
			}
		}
		return convertView;
	}
	
	private class Holder{
		TextView date;
		TextView money;
		TextView type;
		TextView state;
		LinearLayout layout1;
		LinearLayout layout2;
		LinearLayout layout3;
		LinearLayout layout4;
		TextView link;
	}

}
