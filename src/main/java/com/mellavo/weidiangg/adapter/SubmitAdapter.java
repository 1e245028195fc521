/*
 * Lists products as read-only rows, reusing the car_pro_cell layout with its selection control
 * hidden and its background transparent. Each row shows a 100X100 image loaded through Universal
 * Image Loader, plus name, spec text, quantity, price and, when nonzero, a struck-through original
 * price. A link icon appears on every row except the last.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.model.ProductInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubmitAdapter extends BaseAdapter {
	private Context context;
	private List<ProductInfo> listData; 
	
	public SubmitAdapter(Context context) {
		this.context = context;
	}

	public void setListData(List<ProductInfo> listData) {
		this.listData = listData;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public ProductInfo getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.car_pro_cell, null);
			holder.carLayout = (LinearLayout) convertView.findViewById(R.id.car_layout);
			// ColorDrawable(0) is fully transparent; it is set only at inflation because recycled
			// cells keep it.
			holder.carLayout.setBackgroundDrawable(new ColorDrawable(0));
			holder.proSelect = (ImageView) convertView.findViewById(R.id.car_pro_select);
			holder.proImage = (ImageView) convertView.findViewById(R.id.pro_image);
			holder.proName = (TextView) convertView.findViewById(R.id.pro_name);
			holder.proSpec = (TextView) convertView.findViewById(R.id.pro_spec);
			holder.proValue = (TextView) convertView.findViewById(R.id.pro_value);
			holder.proNum = (TextView) convertView.findViewById(R.id.pro_num);
			holder.proPrice = (TextView) convertView.findViewById(R.id.pro_price);
			holder.proLink = (ImageView) convertView.findViewById(R.id.pro_link);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ProductInfo item = getItem(position);
		
		// Hidden on every bind, so no row offers selection.
		holder.proSelect.setVisibility(View.GONE);
		
		// Only the "YM0000" size placeholder is replaced. Unlike ShopProAdapter, no base path is
		// added, so item.image otherwise reaches the loader as is.
		ImageLoader.getInstance().displayImage(item.image.replace("YM0000", "100X100"), holder.proImage);
		
		holder.proName.setText(item.name);
		holder.proSpec.setText(item.getSpecVal());
		// A value of 0 means no original price; the else branch clears text left over from a
		// recycled cell.
		if(item.value != 0){
			String origin = "￥"+item.value;
			Spannable originSpan = new SpannableString(origin);
			originSpan.setSpan(new StrikethroughSpan(), 0, origin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.proValue.setText(originSpan);
		} else {
			holder.proValue.setText("");
		}
		holder.proPrice.setText("￥"+item.price);
		// 数量 means quantity.
		holder.proNum.setText("数量：" + item.getBuyNum());

		// With 3 items, positions 0 and 1 show the link and 2 hides it; a one-item list never
		// shows it. Each branch sets visibility explicitly because cells are recycled.
		if(listData.size()>1){
			if(position==listData.size()-1){
				holder.proLink.setVisibility(View.GONE);
			} else {
				holder.proLink.setVisibility(View.VISIBLE);
			}
		}else{
			holder.proLink.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private class Holder {
		LinearLayout carLayout;
		ImageView proSelect;
		ImageView proImage;
		TextView proNum;
		TextView proName;
		TextView proSpec;
		TextView proValue;
		TextView proPrice;
		ImageView proLink;
	}
}
