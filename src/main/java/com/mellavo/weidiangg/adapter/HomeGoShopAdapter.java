/*
 * Shows the home list of goods. Each row has a half-screen-width image, the name with its period
 * number, the total count, and a progress bar with a whole-number percentage. A private Holder
 * kept in the row's tag stores the views, so they are looked up only when a row is inflated. The
 * buy button opens GoGoodsDetailsActivity and passes the item's id as "batchId".
 */
package com.mellavo.weidiangg.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.GoGoodsDetailsActivity;
import com.mellavo.weidiangg.activity.HomeActivity;
import com.mellavo.weidiangg.model.GoGoods;

import java.util.List;

/**
 * 夺宝商城首页商品列表adapter
 */
public class HomeGoShopAdapter extends BaseAdapter {

	private HomeActivity context;
	private List<GoGoods> listData;
	
	public HomeGoShopAdapter(HomeActivity context) {
		super();
		this.context = context;
	}

	public void setListData(List<GoGoods> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public GoGoods getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike getCount, this method and getItem read listData directly and return the goods id.
		return listData.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// The holder, the half-width image size and the visible oneText are set only on inflation,
		// and reused rows keep them.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_go_goods, null);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
			LayoutParams para = holder.goodsImage.getLayoutParams();
			para.height = BaseActivity.W / 2;
			para.width = BaseActivity.W / 2;
			holder.goodsImage.setLayoutParams(para);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.pbProgressbar = (ProgressBar) convertView.findViewById(R.id.pb_progressbar);
			holder.jindu = (TextView) convertView.findViewById(R.id.jindu);
			holder.buyNow = (TextView) convertView.findViewById(R.id.buy_now);
			holder.oneText = (TextView) convertView.findViewById(R.id.one_text);
			holder.oneText.setVisibility(View.VISIBLE);
			holder.zongRenCi = (TextView) convertView.findViewById(R.id.zong_ren_ci);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final GoGoods item = getItem(position);
		context.imageLoader.displayImage(item.goodsImage.replace("YM0000", BaseActivity.changeSize), holder.goodsImage);
		holder.goodsName.setText(("(第" + item.qishu + "期)" + item.goodsName));
		holder.zongRenCi.setText(item.zongcishu + "");
		// The bar's maximum is zongcishu and its progress is yicanyucishu.
		holder.pbProgressbar.setMax(item.zongcishu);
		holder.pbProgressbar.setProgress(item.yicanyucishu);
		// The ratio is taken in doubles, then the cast to int drops the fraction: 37 of 120 gives
		// 30.83, shown as "30%". A zongcishu of 0 gives NaN, which casts to 0 and shows "0%".
		holder.jindu.setText(((int)((Double.valueOf(item.yicanyucishu+"")/Double.valueOf(item.zongcishu+""))*100))+"%");
		holder.buyNow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, GoGoodsDetailsActivity.class);
				intent.putExtra("batchId", item.id);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's views in its tag, so getView skips findViewById when a row is reused.
	 */
	private class Holder {
		ImageView goodsImage;
		TextView goodsName;
		ProgressBar pbProgressbar;
		TextView zongRenCi;
		TextView jindu;
		TextView buyNow;
		TextView oneText;
	}
}
