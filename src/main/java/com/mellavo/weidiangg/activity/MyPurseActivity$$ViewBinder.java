/*
 * Wires MyPurseActivity's views for ButterKnife. The title, balance text, empty-data text, record
 * list and four history header cells become target fields. The back, withdrawals and recharge
 * views all send clicks to onViewClicked with the clicked view. unbind nulls all eight view
 * fields, while the click listeners stay on their views.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class MyPurseActivity$$ViewBinder<T extends MyPurseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.my_purse, "field 'myPurse'");
    target.myPurse = finder.castView(view, R.id.my_purse, "field 'myPurse'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.purse_list, "field 'purseList'");
    target.purseList = finder.castView(view, R.id.purse_list, "field 'purseList'");
    // The header cells use history_* ids but are bound to fields named date, money, type and
    // state, which MyPurseActivity sizes to a quarter of W each.
    view = finder.findRequiredView(source, R.id.history_date, "field 'date'");
    target.date = finder.castView(view, R.id.history_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.history_money, "field 'money'");
    target.money = finder.castView(view, R.id.history_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.history_type, "field 'type'");
    target.type = finder.castView(view, R.id.history_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.history_state, "field 'state'");
    target.state = finder.castView(view, R.id.history_state, "field 'state'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // one tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The withdrawals view gets a listener too, so its clicks reach onViewClicked, which chooses
    // what to do by view id.
    view = finder.findRequiredView(source, R.id.withdrawals, "method 'onViewClicked'");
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
    target.title = null;
    target.myPurse = null;
    target.noData = null;
    target.purseList = null;
    target.date = null;
    target.money = null;
    target.type = null;
    target.state = null;
  }
}
