/*
 * Connects the recharge screen's layout to RechargeActivity: each view is looked up by id as a
 * required view, stored into a field where the activity has one, and given a click listener where
 * the activity handles clicks. The clickable views all forward to the same onViewClicked, which
 * tells them apart by view id. unbind clears the three stored fields.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class RechargeActivity$$ViewBinder<T extends com.mellavo.weidiangg.activity.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The WeChat row is the one view that is both stored in a field and clickable; one looked-up
    // view receives the field and the listener.
    view = finder.findRequiredView(source, R.id.wx_pay_relative, "field 'wxPayRelative' and method 'onViewClicked'");
    target.wxPayRelative = finder.castView(view, R.id.wx_pay_relative, "field 'wxPayRelative'");
    // DebouncingOnClickListener ignores a second click that lands before the main thread
    // re-enables clicks, so a quick double tap on a payment row calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_money, "field 'rechargeMoney'");
    target.rechargeMoney = finder.castView(view, R.id.recharge_money, "field 'rechargeMoney'");
    // The back button, the Alipay row and the recharge button have no field on the activity, only
    // a listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ali_pay_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners stay attached to their views.
    target.title = null;
    target.wxPayRelative = null;
    target.rechargeMoney = null;
  }
}
