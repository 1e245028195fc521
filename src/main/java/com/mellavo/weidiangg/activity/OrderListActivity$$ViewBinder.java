/*
 * Wires OrderListActivity's annotated views to its layout and routes their taps to one click
 * handler. bind looks up each required id in the source, casts it into the matching field of the
 * target, and for the five tab layouts and the back button attaches a debouncing listener that
 * passes the tapped view to target.onViewClicked, which tells them apart by id. unbind clears the
 * twelve view fields again.
 */
package com.mellavo.weidiangg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

/**
 * Generic over subclasses of OrderListActivity, so one binder fills the fields they inherit; the
 * direct assignments below need those fields to be non-private and in this package.
 */
public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the source, and the quoted text names the field
    // in that error; castView then turns the plain View into the field's declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.all_num, "field 'allNum'");
    target.allNum = finder.castView(view, R.id.all_num, "field 'allNum'");
    view = finder.findRequiredView(source, R.id.pay_num, "field 'payNum'");
    target.payNum = finder.castView(view, R.id.pay_num, "field 'payNum'");
    view = finder.findRequiredView(source, R.id.send_num, "field 'sendNum'");
    target.sendNum = finder.castView(view, R.id.send_num, "field 'sendNum'");
    view = finder.findRequiredView(source, R.id.receive_num, "field 'receiveNum'");
    target.receiveNum = finder.castView(view, R.id.receive_num, "field 'receiveNum'");
    view = finder.findRequiredView(source, R.id.complete_num, "field 'completeNum'");
    target.completeNum = finder.castView(view, R.id.complete_num, "field 'completeNum'");
    // Each tab layout is both stored and made clickable; the cast result goes to the field and the
    // same view object gets the listener.
    view = finder.findRequiredView(source, R.id.all_linear, "field 'allLinear' and method 'onViewClicked'");
    target.allLinear = finder.castView(view, R.id.all_linear, "field 'allLinear'");
    // The debouncing listener drops a tap that follows too closely on the previous one, so a fast
    // double tap on a tab does not run onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener forwards to the same method, and the passed view's id is what selects
          // the branch there.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wait_pay_linear, "field 'waitPayLinear' and method 'onViewClicked'");
    target.waitPayLinear = finder.castView(view, R.id.wait_pay_linear, "field 'waitPayLinear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wait_send_linear, "field 'waitSendLinear' and method 'onViewClicked'");
    target.waitSendLinear = finder.castView(view, R.id.wait_send_linear, "field 'waitSendLinear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wait_receive_linear, "field 'waitReceiveLinear' and method 'onViewClicked'");
    target.waitReceiveLinear = finder.castView(view, R.id.wait_receive_linear, "field 'waitReceiveLinear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.complete_linear, "field 'completeLinear' and method 'onViewClicked'");
    target.completeLinear = finder.castView(view, R.id.complete_linear, "field 'completeLinear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The list view gets no listener here; the activity attaches its own item touch listener.
    view = finder.findRequiredView(source, R.id.order_list, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.order_list, "field 'orderList'");
    // The back button has no field, only a click handler, so the message names just the method and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners set in bind stay attached to their views.
    target.title = null;
    target.allNum = null;
    target.payNum = null;
    target.sendNum = null;
    target.receiveNum = null;
    target.completeNum = null;
    target.allLinear = null;
    target.waitPayLinear = null;
    target.waitSendLinear = null;
    target.waitReceiveLinear = null;
    target.completeLinear = null;
    target.orderList = null;
  }
}
