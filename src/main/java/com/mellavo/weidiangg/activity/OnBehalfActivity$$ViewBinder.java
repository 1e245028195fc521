/*
 * Binds an OnBehalfActivity to its layout. Each required view is looked up by id and cast into the
 * matching target field. The product tab, shop tab and back views are routed to the target's
 * onViewClicked through debouncing click listeners. bind needs the layout already set on the
 * source, because a missing id makes the lookup fail with the given description in its message.
 * unbind clears the seven view fields but leaves the click listeners on the views.
 */
package com.mellavo.weidiangg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.views.HorizontialListView;

public class OnBehalfActivity$$ViewBinder<T extends com.mellavo.weidiangg.activity.OnBehalfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, and the listeners capture target rather than view, so
    // reassigning view does not affect them.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.pro_btn, "field 'proBtn' and method 'onViewClicked'");
    target.proBtn = finder.castView(view, R.id.pro_btn, "field 'proBtn'");
    // A debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_btn, "field 'shopBtn' and method 'onViewClicked'");
    target.shopBtn = finder.castView(view, R.id.shop_btn, "field 'shopBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_type, "field 'horList'");
    target.horList = finder.castView(view, R.id.top_type, "field 'horList'");
    view = finder.findRequiredView(source, R.id.behalf_pro, "field 'proGrid'");
    target.proGrid = finder.castView(view, R.id.behalf_pro, "field 'proGrid'");
    view = finder.findRequiredView(source, R.id.behalf_shop, "field 'shopList'");
    target.shopList = finder.castView(view, R.id.behalf_shop, "field 'shopList'");
    // The back view is only wired for clicks and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.right = null;
    target.proBtn = null;
    target.shopBtn = null;
    target.horList = null;
    target.proGrid = null;
    target.shopList = null;
  }
}
