/*
 * Lists a product's specs, each row showing the spec name above a grid of its values. Each row
 * gets its own SpecValueAdapter, and tapping a value highlights it within that row and passes its
 * id to ProductActivity.getGoods. The context given to the constructor must be a ProductActivity,
 * because it is cast to one whenever a row is built.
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
import com.mellavo.weidiangg.activity.ProductActivity;
import com.mellavo.weidiangg.model.ProductSpecBean;
import com.mellavo.weidiangg.model.SpecValeBean;
import com.pelvano.ymhttp.views.MyGridView;

import java.util.List;

public class SpecAdapter extends BaseAdapter {
	private Context context;
	private List<ProductSpecBean> listData;
	/**
	 * Holds only the value adapter of the most recently built row; earlier rows keep theirs
	 * through their own grids.
	 */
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
		// convertView is ignored, so a new view and value adapter are built on every call.
		// Rebuilding a row therefore loses its highlighted value and returns it to nothing
		// selected.
		Holder holder = new Holder();
		ProductSpecBean item = getItem(position);
		convertView = LayoutInflater.from(context).inflate(R.layout.item_spec, null);
		holder.specName = (TextView) convertView.findViewById(R.id.item_spec_name);
		holder.specValue = (MyGridView) convertView.findViewById(R.id.item_spec_value);
		
		holder.specName.setText(item.name);
		
		// Throws ClassCastException if the context is not a ProductActivity.
		adapter = new SpecValueAdapter((ProductActivity) context);
		holder.specValue.setAdapter(adapter);
		adapter.setListData(item.specValueList);
		
		return convertView;
	}

	private class Holder {
		TextView specName;
		MyGridView specValue;
	}

	/**
	 * The values of one spec; a tapped value is marked and its id handed to ProductActivity.
	 */
	private class SpecValueAdapter extends BaseListAdapter<SpecValeBean> {
		private ProductActivity activity;
		/**
		 * Position of the tapped value, -1 while none is tapped; each spec row has its own, so
		 * each spec keeps one highlighted value.
		 */
		private int selected = -1;

		SpecValueAdapter(ProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView value = (TextView) LayoutInflater.from(context).inflate(R.layout.text_type, parent, false);
			value.setText(getItem(position).value);
			// Only the stored position gets the selected state, which the text_type view uses for
			// its look.
			value.setSelected(position == selected);
			value.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Storing the position and notifying redraws the grid with just this value
					// highlighted. The activity is then asked for goods by the value's id, cast to
					// int.
					selected = position;
					notifyDataSetChanged();
					activity.getGoods((int) getItem(position).id);
				}
			});
			return value;
		}
	}
}
