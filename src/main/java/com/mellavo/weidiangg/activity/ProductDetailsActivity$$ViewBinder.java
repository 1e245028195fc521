/*
 * Binds ProductDetailsActivity's views and click handlers. bind looks up each view by id in the
 * source and stores five of them in the target's fields. It routes clicks on eight views to the
 * target's single onViewClicked, and unbind clears the five fields again.
 */
package com.mellavo.weidiangg.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so the layout must
    // contain every id below. The description string names the field and method affected in that
    // failure.
    view = finder.findRequiredView(source, R.id.product_linear, "field 'productLinear' and method 'onViewClicked'");
    // castView casts the found view to the field's declared type, and the string names the field
    // if that cast fails.
    target.productLinear = finder.castView(view, R.id.product_linear, "field 'productLinear'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details_linear, "field 'detailsLinear' and method 'onViewClicked'");
    target.detailsLinear = finder.castView(view, R.id.details_linear, "field 'detailsLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pro_collect, "field 'proCollect' and method 'onViewClicked'");
    target.proCollect = finder.castView(view, R.id.pro_collect, "field 'proCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.car_red, "field 'carRed'");
    target.carRed = finder.castView(view, R.id.car_red, "field 'carRed'");
    // back, pro_share, car_relative, join_car and buy only get listeners; the activity keeps no
    // field for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pro_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.join_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.productLinear = null;
    target.detailsLinear = null;
    target.proCollect = null;
    target.viewPager = null;
    target.carRed = null;
  }
}
