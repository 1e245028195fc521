package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ProductActivity;
import com.mellavo.weidiangg.model.ProductSpecBean;
import com.pelvano.ymhttp.views.MyGridView;

import java.util.List;

/**
 * Lists product specs, each with a nested grid of its values.
 */
public class SpecAdapter extends BaseAdapter {
	private Context context;
	private List<ProductSpecBean> listData;
	private SpecValueAdapter adapter;
	
	public SpecAdapter(Context context) {
		this.context = context;
	}

	public void setListData(List<ProductSpecBean> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public ProductSpecBean getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every row is inflated fresh with its own SpecValueAdapter.
		Holder holder = new Holder();
		ProductSpecBean item = getItem(position);
		convertView = LayoutInflater.from(context).inflate(R.layout.item_spec, null);
		holder.specName = (TextView) convertView.findViewById(R.id.item_spec_name);
		holder.specValue = (MyGridView) convertView.findViewById(R.id.item_spec_value);
		
		holder.specName.setText(item.name);
		
		// The context must be a ProductActivity or the cast throws. adapter only keeps the adapter
		// of the row built last.
		adapter = new SpecValueAdapter((ProductActivity) context);
		holder.specValue.setAdapter(adapter);
		adapter.setListData(item.specValueList);
		
		return convertView;
	}

	private class Holder {
		TextView specName;
		MyGridView specValue;
	}
}
