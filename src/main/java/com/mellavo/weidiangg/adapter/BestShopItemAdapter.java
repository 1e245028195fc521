/*
 * Fills a grid of a shop's products, each cell showing a square image and a price. Views are found
 * and sized only when a cell is inflated; a Holder in the view tag carries them for reuse.
 * setListData does not refresh the grid, so the caller must call notifyDataSetChanged after it.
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
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.GoodShopItemActivity;
import com.mellavo.weidiangg.model.ProductInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 精品店商品
 * 
 */
public class BestShopItemAdapter extends BaseAdapter {

	private List<ProductInfo> listData;
	private GoodShopItemActivity context;
	private DisplayImageOptions options;

	public BestShopItemAdapter(GoodShopItemActivity context) {
		this.context = context;
		// A stub image shows while each image loads, and loaded images are cached in memory and on
		// disk.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).showStubImage(R.drawable.ic_empty)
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
		// Only freshly inflated cells are sized; recycled cells keep the size they already have.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_pro_cell, null);

			holder.proImage = (ImageView) convertView.findViewById(R.id.pro_image);

			ViewGroup.LayoutParams para = holder.proImage.getLayoutParams();
			// This uses integer division, so W = 1080 gives 360-pixel squares.
			para.height = BaseActivity.W / 3;
			para.width = BaseActivity.W / 3;
			holder.proImage.setLayoutParams(para);

			holder.proPrice = (TextView) convertView.findViewById(R.id.pro_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ProductInfo item = getItem(position);

		// The "YM0000" token in the URL is replaced with the size string from
		// BaseActivity.changeSize.
		context.imageLoader.displayImage(item.image.replace("YM0000", BaseActivity.changeSize), holder.proImage,
				options);
		holder.proPrice.setText("￥" + item.price);

		return convertView;
	}

	private class Holder {
		ImageView proImage;
		TextView proPrice;
	}
}
