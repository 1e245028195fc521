/*
 * Wires the coupon list screen's views to its fields after the layout is inflated, and clears them
 * again. bind looks up each required view by id and casts it into the matching field. It also
 * sends clicks on the back view to onViewClicked through a debouncing listener. unbind nulls the
 * three fields but leaves that listener on the view.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class CashCardListActivity$$ViewBinder<T extends CashCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so every listed id
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cash_card_info, "field 'cashCardInfo'");
    target.cashCardInfo = finder.castView(view, R.id.cash_card_info, "field 'cashCardInfo'");
    view = finder.findRequiredView(source, R.id.cash_card_list, "field 'cashCardList'");
    target.cashCardList = finder.castView(view, R.id.cash_card_list, "field 'cashCardList'");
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
    target.cashCardInfo = null;
    target.cashCardList = null;
  }
}
