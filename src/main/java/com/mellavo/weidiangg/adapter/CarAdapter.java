/*
 * Builds the cart as one row per shop, each row holding a nested list of that shop's products
 * driven by CarProAdapter. Every row shows the shop name, total quantity, total money, a delete
 * button, a shop-wide select toggle and a checkout toggle. References to each row's nested
 * adapter, toggles and total view are kept in parallel lists indexed by row position. This lets
 * update(int), called back by CarProAdapter when a product's canPay flag changes, redraw the right
 * row. The nested list view is also handed to CarActivity through context.listView.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.CarActivity;
import com.mellavo.weidiangg.activity.LoginActivity;
import com.mellavo.weidiangg.activity.ProductActivity;
import com.mellavo.weidiangg.activity.SubmitOrderActivity;
import com.mellavo.weidiangg.model.CarBean;
import com.mellavo.weidiangg.model.ProductInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算清单(订单)
 * 
 */
public class CarAdapter extends BaseAdapter {

	private List<CarBean> listData;
	private CarProAdapter adapter;	// 商品适配器
	/**
	 * This list and the three below are parallel: index i in each belongs to row i.
	 */
	private List<CarProAdapter> adapters;
	private List<ImageView> carSelects;	// 购物车全选
	private List<ImageView> paySelects;	// 商品结算全选
	private List<TextView> totalMoneys;
	private CarActivity context;

	/**
	 * The parallel lists start empty and are filled by getView.
	 */
	public CarAdapter(CarActivity context) {
		this.adapters = new ArrayList<CarProAdapter>();
		this.carSelects = new ArrayList<ImageView>();
		this.paySelects = new ArrayList<ImageView>();
		this.totalMoneys = new ArrayList<TextView>();
		this.context = context;
	}

	public void setListData(List<CarBean> listData) {
		// This does not call notifyDataSetChanged; the caller must refresh the list.
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public CarBean getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.car_cell, null);

			holder.shopName = (TextView) convertView.findViewById(R.id.car_shop_name);
			holder.buyCount = (TextView) convertView.findViewById(R.id.car_cell_num);
			holder.orderDelete = (ImageView) convertView.findViewById(R.id.car_cell_detele);
			holder.totalMoney = (TextView) convertView.findViewById(R.id.car_total_money);
			holder.carSelect = (ImageView) convertView.findViewById(R.id.car_all_select);
			holder.paySelect = (ImageView) convertView.findViewById(R.id.car_pay_select);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// context.listView is reassigned on every bind, so it ends up pointing at the list of the
		// row bound last.
		context.listView = (MyListView) convertView.findViewById(R.id.car_pro_list);

		final CarBean item = getItem(position);

		holder.shopName.setText(item.getShopInfo().name);
		int num = 0;
		double money = 0;
		// The count and total sum every product whether or not it is selected. For example, buyNum
		// values 1 and 3 give 4. Later updates through update() and the shop toggle count only
		// selected products.
		for (int i = 0; i < item.getProductInfos().size(); i++) {
			num += item.getProductInfos().get(i).getBuyNum();
			money += item.getProductInfos().get(i).getTotalPrice();
		}
		holder.buyCount.setText(num + "");
		holder.totalMoney.setText("￥" + money);

		holder.orderDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.deleteOrder(item);
			}
		});

		// A fresh nested adapter is made on each bind and given this row's position, so its toggle
		// callbacks reach update(position).
		adapter = new CarProAdapter(context, this, position);
		adapter.setListData(item.getProductInfos());
		context.listView.setAdapter(adapter);
		context.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		context.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The clicked product comes from the nested adapter; opening its page also
				// finishes the cart screen.
				ProductInfo productInfo = (ProductInfo) arg0.getAdapter().getItem(arg2);
				Intent intent = new Intent(context, ProductActivity.class);
				intent.putExtra("productInfo", productInfo);
				context.startActivity(intent);
				context.finish();
			}
		});

		// If the position is already known, the stored references are replaced with this bind's
		// views. Otherwise the entries are appended and both toggles start selected. Appending
		// lands at index position only when positions are first bound in order 0, 1, 2 and so on.
		if (position < adapters.size()) {
			totalMoneys.set(position, holder.totalMoney);
			adapters.set(position, adapter);
			carSelects.set(position, holder.carSelect);
			paySelects.set(position, holder.paySelect);
		} else {
			totalMoneys.add(holder.totalMoney);
			holder.carSelect.setTag(position);
			holder.carSelect.setSelected(true);
			holder.paySelect.setSelected(true);
			adapters.add(adapter);
			carSelects.add(holder.carSelect);
			paySelects.add(holder.paySelect);
		}

		// The tag carries the row position so the listener reads the right index from the parallel
		// lists.
		carSelects.get(position).setTag(position);
		carSelects.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				double money = 0;
				int _position = (Integer) v.getTag();
				boolean select = false;
				// Both toggles flip together.
				if (carSelects.get(_position).isSelected()) {
					carSelects.get(_position).setSelected(false);
					paySelects.get(_position).setSelected(false);
					select = false;
				} else {
					carSelects.get(_position).setSelected(true);
					paySelects.get(_position).setSelected(true);
					select = true;
				}

				// Every product of the shop gets the new state, so the total becomes either the
				// sum of all prices or 0.
				for (int i = 0; i < item.getProductInfos().size(); i++) {
					item.getProductInfos().get(i).setCanPay(select);

					if (item.getProductInfos().get(i).isCanPay()) {
						money += item.getProductInfos().get(i).getTotalPrice();
					}
				}
				totalMoneys.get(_position).setText("￥" + money);
				// The nested list is refreshed so each product's check mark matches its new canPay
				// flag.
				adapters.get(_position).notifyDataSetChanged();
			}
		});

		paySelects.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean toPay = false;
				// One selected product is enough to allow checkout.
				for (int i = 0; i < item.getProductInfos().size(); i++) {
					if (item.getProductInfos().get(i).isCanPay()) {
						toPay = true;
					}
				}

				// 去结算
				if (toPay) {
					// With no stored userInfo, the login screen opens instead of the order screen.
					if (null == PreferenceUtil.readObject(context, "userInfo")) {
						context.startActivity(new Intent(context, LoginActivity.class));
					} else {
						Intent intent = new Intent(context, SubmitOrderActivity.class);
						intent.putExtra("carBean", item);
						context.startActivity(intent);
					}
				} else {
					SCToastUtil.showToast(context, "请选择结算商品！");
				}
			}
		});

		return convertView;
	}

	private class Holder {
		TextView shopName;
		TextView buyCount;
		ImageView orderDelete;
		TextView totalMoney;
		ImageView carSelect;
		ImageView paySelect;
	}

	// 改变选中状态
	public void update(int _position) {
		// Both toggles show selected when at least one product is selected, and money sums only
		// selected products. For example, prices 10 and 5 with only the first selected show
		// "￥10.0" with both toggles on.
		boolean allShow = false;
		double money = 0;

		CarBean item = getItem(_position);	// 商品条目

		for (int i = 0; i < item.getProductInfos().size(); i++) {
			if (item.getProductInfos().get(i).isCanPay()) {
				allShow = true;
				money += item.getProductInfos().get(i).getTotalPrice();
			}
		}

		if (allShow) {
			carSelects.get(_position).setSelected(true);
			paySelects.get(_position).setSelected(true);
		} else {
			carSelects.get(_position).setSelected(false);
			paySelects.get(_position).setSelected(false);
		}

		totalMoneys.get(_position).setText("￥" + money);
	}

	// 返回时清除各商品适配器的图片显示记录
	public void onBackPressed() {
		// Each nested adapter clears its image fade-in record.
		for (int i = 0; i < adapters.size(); i++) {
			adapters.get(i).onBackPressed();
		}
	}
}
