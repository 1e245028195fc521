/*
 * Wires CarActivity's views and clicks. bind looks up each required view by id in the source and
 * stores it in the target's matching field. For back, right, select_all, pay_delete and goto_buy
 * it also attaches a debouncing listener that forwards to the target's single onViewClicked.
 * unbind nulls the nine stored view fields; goto_buy has no field, so it only gets a listener.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class CarActivity$$ViewBinder<T extends CarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the layout,
    // so the layout must contain every id used here; the same view reference is reused for the
    // listener below.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_list, "field 'carList'");
    target.carList = finder.castView(view, R.id.car_list, "field 'carList'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onViewClicked'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_delete, "field 'payDelete' and method 'onViewClicked'");
    target.payDelete = finder.castView(view, R.id.pay_delete, "field 'payDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_linear, "field 'carLinear'");
    target.carLinear = finder.castView(view, R.id.car_linear, "field 'carLinear'");
    view = finder.findRequiredView(source, R.id.empty_linear, "field 'emptyLinear'");
    target.emptyLinear = finder.castView(view, R.id.empty_linear, "field 'emptyLinear'");
    // goto_buy is looked up only to attach its listener; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.goto_buy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.right = null;
    target.carList = null;
    target.totalPrice = null;
    target.selectAll = null;
    target.payDelete = null;
    target.carLinear = null;
    target.emptyLinear = null;
  }
}
