/*
 * Binds the views of PayProductActivity's layout to the activity's fields and routes their clicks
 * to its onViewClicked method. bind looks up each required view in source by id, casts it into the
 * matching field of target, and for eight ids attaches a DebouncingOnClickListener that forwards
 * the click to target.onViewClicked. Five of those eight ids are only click targets and are never
 * stored in a field. unbind clears the 23 stored view fields and leaves the click listeners on the
 * views.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.views.MyListView;

/**
 * T is bounded by PayProductActivity so bind and unbind can write its package-private view fields
 * directly, which works because this class sits in the same package.
 */
public class PayProductActivity$$ViewBinder<T extends PayProductActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local is reused for every lookup; each view is found, assigned and given its
        // listener before the next id is looked up.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field or method in that error, so a layout missing any of these ids fails here rather
        // than later with a null field.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        // castView casts to the declared type of the field; a layout element of a different widget
        // type makes this call throw.
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.no_linear, "field 'noLinear'");
        target.noLinear = finder.castView(view, R.id.no_linear, "field 'noLinear'");
        view = finder.findRequiredView(source, R.id.addr_tag, "field 'addrTag'");
        target.addrTag = finder.castView(view, R.id.addr_tag, "field 'addrTag'");
        view = finder.findRequiredView(source, R.id.has_linear, "field 'hasLinear'");
        target.hasLinear = finder.castView(view, R.id.has_linear, "field 'hasLinear'");
        view = finder.findRequiredView(source, R.id.addr_name, "field 'addrName'");
        target.addrName = finder.castView(view, R.id.addr_name, "field 'addrName'");
        view = finder.findRequiredView(source, R.id.addr_phone, "field 'addrPhone'");
        target.addrPhone = finder.castView(view, R.id.addr_phone, "field 'addrPhone'");
        view = finder.findRequiredView(source, R.id.addr_address, "field 'addrAddress'");
        target.addrAddress = finder.castView(view, R.id.addr_address, "field 'addrAddress'");
        // wx_pay_relative is both stored and clickable, so the description mentions the field and
        // the method together for the error message.
        view = finder.findRequiredView(source, R.id.wx_pay_relative, "field 'wxPayRelative' and method 'onViewClicked'");
        target.wxPayRelative = finder.castView(view, R.id.wx_pay_relative, "field 'wxPayRelative'");
        // Each listener forwards to the same onViewClicked, which tells the views apart by id; the
        // debouncing base class filters rapid repeated taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_purse, "field 'myPurse'");
        target.myPurse = finder.castView(view, R.id.my_purse, "field 'myPurse'");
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
        view = finder.findRequiredView(source, R.id.delivery_relative, "field 'deliveryRelative'");
        target.deliveryRelative = finder.castView(view, R.id.delivery_relative, "field 'deliveryRelative'");
        view = finder.findRequiredView(source, R.id.delivery_name, "field 'deliveryName' and method 'onViewClicked'");
        target.deliveryName = finder.castView(view, R.id.delivery_name, "field 'deliveryName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cash_name, "field 'cashName' and method 'onViewClicked'");
        target.cashName = finder.castView(view, R.id.cash_name, "field 'cashName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.order_mark, "field 'orderMark'");
        target.orderMark = finder.castView(view, R.id.order_mark, "field 'orderMark'");
        view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
        target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
        view = finder.findRequiredView(source, R.id.handle_price, "field 'handlePrice'");
        target.handlePrice = finder.castView(view, R.id.handle_price, "field 'handlePrice'");
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.back_relative, "field 'backRelative'");
        target.backRelative = finder.castView(view, R.id.back_relative, "field 'backRelative'");
        view = finder.findRequiredView(source, R.id.back_money, "field 'backMoney'");
        target.backMoney = finder.castView(view, R.id.back_money, "field 'backMoney'");
        // back, addr_relative, ali_pay_relative, purse_pay_relative and submit_order only get
        // listeners; the activity keeps no field for them, so nothing about them is cleared in
        // unbind.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.addr_relative, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ali_pay_relative, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.purse_pay_relative, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // submit_order's click leads to order creation or payment, so the debouncing here keeps a
        // double tap from reaching onViewClicked twice in quick succession.
        view = finder.findRequiredView(source, R.id.submit_order, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the same 23 fields that bind filled; the listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.noLinear = null;
        target.addrTag = null;
        target.hasLinear = null;
        target.addrName = null;
        target.addrPhone = null;
        target.addrAddress = null;
        target.wxPayRelative = null;
        target.myPurse = null;
        target.shopImage = null;
        target.shopName = null;
        target.postPay = null;
        target.proList = null;
        target.whiteText = null;
        target.deliveryRelative = null;
        target.deliveryName = null;
        target.cashName = null;
        target.orderMark = null;
        target.totalPrice = null;
        target.handlePrice = null;
        target.sv = null;
        target.backRelative = null;
        target.backMoney = null;
    }
}
