/*
 * Wires the views of OrderDetailsActivity's layout into its fields and its click handler at bind
 * time, and clears those fields at unbind. bind looks up each view id in source through the finder
 * and casts it into the matching target field. For the clickable ids it attaches a listener that
 * forwards to target.onViewClicked, where the view id decides the action. unbind runs after bind;
 * it nulls the fields but leaves the click listeners on the views.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.views.MyListView;

/**
 * The type parameter lets the same binder serve OrderDetailsActivity or a subclass of it, since
 * every assignment goes through fields declared there.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field or method when an id is absent,
   * so every id listed here must exist in the view tree before bind is called. The local view is
   * reused for each lookup, so each setOnClickListener call must directly follow its own
   * findRequiredView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView converts the found View to the field's declared type; a layout view of an
    // incompatible type fails here, reported with the same description text.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_remind, "field 'orderRemind'");
    target.orderRemind = finder.castView(view, R.id.order_remind, "field 'orderRemind'");
    view = finder.findRequiredView(source, R.id.status_logo, "field 'statusLogo'");
    target.statusLogo = finder.castView(view, R.id.status_logo, "field 'statusLogo'");
    view = finder.findRequiredView(source, R.id.addr_name, "field 'addrName'");
    target.addrName = finder.castView(view, R.id.addr_name, "field 'addrName'");
    view = finder.findRequiredView(source, R.id.addr_phone, "field 'addrPhone'");
    target.addrPhone = finder.castView(view, R.id.addr_phone, "field 'addrPhone'");
    view = finder.findRequiredView(source, R.id.addr_address, "field 'addrAddress'");
    target.addrAddress = finder.castView(view, R.id.addr_address, "field 'addrAddress'");
    view = finder.findRequiredView(source, R.id.delivery_linear, "field 'deliveryLinear'");
    target.deliveryLinear = finder.castView(view, R.id.delivery_linear, "field 'deliveryLinear'");
    // The description names both a field and a method because this one view is stored in
    // deliveryInfo and also gets a click listener.
    view = finder.findRequiredView(source, R.id.delivery_info, "field 'deliveryInfo' and method 'onViewClicked'");
    target.deliveryInfo = finder.castView(view, R.id.delivery_info, "field 'deliveryInfo'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // dispatched, so a double tap calls onViewClicked once. p0 is the clicked view, whose id
    // onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_image, "field 'shopImage'");
    target.shopImage = finder.castView(view, R.id.shop_image, "field 'shopImage'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.post_pay, "field 'postPay'");
    target.postPay = finder.castView(view, R.id.post_pay, "field 'postPay'");
    view = finder.findRequiredView(source, R.id.pro_list, "field 'proList'");
    target.proList = finder.castView(view, R.id.pro_list, "field 'proList'");
    view = finder.findRequiredView(source, R.id.white_text, "field 'whiteText'");
    target.whiteText = finder.castView(view, R.id.white_text, "field 'whiteText'");
    view = finder.findRequiredView(source, R.id.buy_number, "field 'buyNumber'");
    target.buyNumber = finder.castView(view, R.id.buy_number, "field 'buyNumber'");
    view = finder.findRequiredView(source, R.id.order_mark, "field 'orderMark'");
    target.orderMark = finder.castView(view, R.id.order_mark, "field 'orderMark'");
    view = finder.findRequiredView(source, R.id.cash_remind, "field 'cashRemind'");
    target.cashRemind = finder.castView(view, R.id.cash_remind, "field 'cashRemind'");
    view = finder.findRequiredView(source, R.id.post_price, "field 'postPrice'");
    target.postPrice = finder.castView(view, R.id.post_price, "field 'postPrice'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.order_number, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.pay_number, "field 'payNumber'");
    target.payNumber = finder.castView(view, R.id.pay_number, "field 'payNumber'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.create_time, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.pay_time, "field 'payTime'");
    target.payTime = finder.castView(view, R.id.pay_time, "field 'payTime'");
    view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime'");
    target.sendTime = finder.castView(view, R.id.send_time, "field 'sendTime'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.red_btn, "field 'redBtn' and method 'onViewClicked'");
    target.redBtn = finder.castView(view, R.id.red_btn, "field 'redBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back, shop_relative and link_shop are only click targets: no field receives them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.link_shop, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields assigned in bind, so the activity holds no view references
   * afterwards. The listeners set in bind stay on the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.orderStatus = null;
    target.orderRemind = null;
    target.statusLogo = null;
    target.addrName = null;
    target.addrPhone = null;
    target.addrAddress = null;
    target.deliveryLinear = null;
    target.deliveryInfo = null;
    target.shopImage = null;
    target.shopName = null;
    target.postPay = null;
    target.proList = null;
    target.whiteText = null;
    target.buyNumber = null;
    target.orderMark = null;
    target.cashRemind = null;
    target.postPrice = null;
    target.totalPrice = null;
    target.orderNumber = null;
    target.payType = null;
    target.payNumber = null;
    target.createTime = null;
    target.payTime = null;
    target.sendTime = null;
    target.backBtn = null;
    target.redBtn = null;
  }
}
