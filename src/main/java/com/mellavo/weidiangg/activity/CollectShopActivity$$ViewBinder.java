/*
 * Binds the collected-shops screen's title and list fields from the inflated layout. Clicks on the
 * back view are debounced and routed to onViewClicked. unbind clears only the two fields; the
 * click listener stays on the view.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class CollectShopActivity$$ViewBinder<T extends CollectShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the layout, so binding fails early rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.collect_list, "field 'collectList'");
    target.collectList = finder.castView(view, R.id.collect_list, "field 'collectList'");
    // The back view is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.collectList = null;
  }
}
