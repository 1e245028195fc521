/*
 * Binds CashDoll coupons to cash_cell rows and sends a tap on a row's take icon to
 * ProductActivity.takeCashDoll with that row's coupon. The click handler is set again on every
 * bind, so a recycled row takes the coupon it now shows.
 */
package com.mellavo.weidiangg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ProductActivity;
import com.mellavo.weidiangg.model.CashDoll;

/**
 * The shop's coupons in ProductActivity's coupon window; a row's take button takes that coupon.
 */
public class CashAdapter extends BaseListAdapter<CashDoll> {

	/**
	 * Needs the ProductActivity type because the handler calls its takeCashDoll.
	 */
	private ProductActivity context;

	public CashAdapter(ProductActivity context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cash_cell, parent, false);
		}
		// In the texts below, a value of 10 shows as "10元". miniPay has "" appended so that
		// setText gets a string; a bare int would be read as a string resource id.
		final CashDoll item = getItem(position);
		((TextView) convertView.findViewById(R.id.cash_value)).setText(item.value + "元");
		((TextView) convertView.findViewById(R.id.cash_miniPay)).setText(item.miniPay + "");
		((TextView) convertView.findViewById(R.id.cash_due_date)).setText("到期时间：" + item.dueDate);
		convertView.findViewById(R.id.cash_get_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.takeCashDoll(item);
			}
		});
		return convertView;
	}
}
