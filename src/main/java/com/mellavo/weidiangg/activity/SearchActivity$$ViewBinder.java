/*
 * Wires the search screen's layout views to SearchActivity: bind looks up each view by id, casts
 * it into the matching field, and attaches click handlers that all forward to the single
 * onViewClicked(View) method, which branches on the clicked view's id. unbind later clears the
 * five view fields, while the click listeners stay attached to the views.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so every id
    // bound here must exist in the layout the target inflates.
    view = finder.findRequiredView(source, R.id.search_key, "field 'searchKey'");
    target.searchKey = finder.castView(view, R.id.search_key, "field 'searchKey'");
    // The product tab row is both stored as a field and made clickable; the shop tab row further
    // down is only clickable, so the activity reaches it through the click argument.
    view = finder.findRequiredView(source, R.id.product_key_linear, "field 'productKeyLinear' and method 'onViewClicked'");
    target.productKeyLinear = finder.castView(view, R.id.product_key_linear, "field 'productKeyLinear'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, which limits
    // rapid double taps on any of these four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_key, "field 'productKey'");
    target.productKey = finder.castView(view, R.id.product_key, "field 'productKey'");
    view = finder.findRequiredView(source, R.id.shop_key, "field 'shopKey'");
    target.shopKey = finder.castView(view, R.id.shop_key, "field 'shopKey'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_key_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.searchKey = null;
    target.productKeyLinear = null;
    target.productKey = null;
    target.shopKey = null;
    target.searchList = null;
  }
}
