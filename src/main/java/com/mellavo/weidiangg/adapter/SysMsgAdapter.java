/*
 * Lists system messages, each row showing a read or unread marker plus the sender, send date and
 * title from the message's nested msgContent. Rows reuse their views through a Holder stored in
 * the view tag.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.model.MsgBean;

import java.util.List;

public class SysMsgAdapter extends BaseAdapter {
	private Context context;
	private List<MsgBean> listData; 
	
	public SysMsgAdapter(Context context) {
		this.context = context;
	}

	public void setListData(List<MsgBean> listData) {
		this.listData = listData;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public MsgBean getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.sys_msg_cell, null);
			holder.readTag = (ImageView) convertView.findViewById(R.id.sys_msg_read_tag);
			holder.sender = (TextView) convertView.findViewById(R.id.sys_msg_sender);
			holder.date = (TextView) convertView.findViewById(R.id.sys_msg_date);
			holder.title = (TextView) convertView.findViewById(R.id.sys_msg_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MsgBean item = getItem(position);
		
		// Only the exact string "1" counts as read; any other value, such as "0" or empty, shows
		// the unread marker. readFlag must not be null, or equals throws NullPointerException.
		if(item.readFlag.equals("1")){
			holder.readTag.setImageResource(R.drawable.weidian_msg_read);
		} else {
			holder.readTag.setImageResource(R.drawable.weidian_msg_unread);
		}
		// msgContent must be non-null, since all three fields are read from it.
		holder.sender.setText(item.msgContent.sender);
		holder.date.setText(item.msgContent.sendDate);
		holder.title.setText(item.msgContent.title);
		
		return convertView;
	}

	private class Holder {
		
		ImageView readTag;
		TextView sender;
		TextView date;
		TextView title;
	}
}
