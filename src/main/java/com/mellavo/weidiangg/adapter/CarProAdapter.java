/*
 * Lists the products inside one shop row of the cart. Each row shows an image, name, spec, a
 * struck-through original price, the price, the quantity, a select toggle bound to the product's
 * canPay flag and a link line between items. Toggling a product flips its flag and calls
 * CarAdapter.update with the shop position given at construction, so the shop's toggles and total
 * follow. Images fade in only the first time each URI finishes loading. That record is a static
 * list shared by every instance and cleared by onBackPressed.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.CarActivity;
import com.mellavo.weidiangg.model.ProductInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 结算清单(商品)
 * 
 */
public class CarProAdapter extends BaseAdapter {

	private List<ProductInfo> listData;
	private CarAdapter adapter;		// 订单适配器
	private CarActivity context;	// 订单界面
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * This is the position of the parent shop row in CarAdapter, passed back through update.
	 */
	private int _position; 			// 当前数据下标

	public CarProAdapter(CarActivity context, CarAdapter adapter, int _position) {
		this.context = context;
		this.adapter = adapter;
		this._position = _position;
		// ic_empty shows while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	public void setListData(List<ProductInfo> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public ProductInfo getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.car_pro_cell, null);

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

		final ProductInfo item = getItem(position);

		// The "YM0000" token in the URL is replaced with "100X100".
		context.imageLoader.displayImage(item.image.replace("YM0000", "100X100"), holder.proImage, options,
				animateFirstListener);
		holder.proName.setText(item.name);
		holder.proSpec.setText(item.getSpecVal());
		// A value of 0 means there is no original price. The text is blanked so a recycled view
		// does not keep an earlier row's price.
		if (item.value != 0) {
			String origin = "￥" + item.value;
			Spannable originSpan = new SpannableString(origin);
			// The strikethrough spans the whole string, including the ￥ sign.
			originSpan.setSpan(new StrikethroughSpan(), 0, origin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.proValue.setText(originSpan);
		} else {
			holder.proValue.setText("");
		}
		holder.proPrice.setText("￥" + item.price);
		holder.proNum.setText("数量：" + item.getBuyNum());

		// The check mark is reset from canPay on every bind because the view may be recycled.
		if (item.isCanPay()) {
			holder.proSelect.setSelected(true);
		} else {
			holder.proSelect.setSelected(false);
		}

		// A final copy is needed so the anonymous listener can reach this row's views.
		final Holder holder1 = holder;
		holder.proSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.isCanPay()) {
					item.setCanPay(false);
					holder1.proSelect.setSelected(false);
				} else {
					item.setCanPay(true);
					holder1.proSelect.setSelected(true);
				}
				// The parent recounts the selected products of this shop and redraws its toggles
				// and total.
				adapter.update(_position);
			}
		});

		// The link line shows under every item but the last: with 3 items it is visible on
		// positions 0 and 1 and gone on 2. A single item never shows it.
		if (listData.size() > 1) {
			if (position == listData.size() - 1) {
				holder.proLink.setVisibility(View.GONE);
			} else {
				holder.proLink.setVisibility(View.VISIBLE);
			}
		} else {
			holder.proLink.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class Holder {
		ImageView proSelect;
		ImageView proImage;
		ImageView proLink;
		TextView proName;
		TextView proSpec;
		TextView proValue;
		TextView proNum;
		TextView proPrice;
	}

	public void onBackPressed() {
		// Clearing the shared record makes every image fade in again the next time it loads.
		AnimateFirstDisplayListener.displayedImages.clear();
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list is static and synchronized, so one record is shared by all instances and the
		 * loader's callbacks.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap gets no animation and is not recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The fade lasts 3000 ms, and the URI is recorded so later loads of the same
					// image skip it.
					FadeInBitmapDisplayer.animate(imageView, 3000);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
