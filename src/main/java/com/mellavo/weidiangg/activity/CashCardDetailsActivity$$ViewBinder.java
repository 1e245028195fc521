/*
 * Binds CashCardDetailsActivity's views. bind stores seven required views in the target's fields,
 * then gives back, layout4 and cash_details_use debouncing click listeners that all forward to
 * onViewClicked. Those three clickable ids have no field, so unbind only clears the seven stored
 * views.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class CashCardDetailsActivity$$ViewBinder<T extends CashCardDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted description, so the layout must
    // define every id bound here, including the cash_detals spellings.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cash_details_title, "field 'cashDetailsTitle'");
    target.cashDetailsTitle = finder.castView(view, R.id.cash_details_title, "field 'cashDetailsTitle'");
    view = finder.findRequiredView(source, R.id.cash_details_date, "field 'cashDetailsDate'");
    target.cashDetailsDate = finder.castView(view, R.id.cash_details_date, "field 'cashDetailsDate'");
    view = finder.findRequiredView(source, R.id.cash_details_value, "field 'cashDetailsValue'");
    target.cashDetailsValue = finder.castView(view, R.id.cash_details_value, "field 'cashDetailsValue'");
    view = finder.findRequiredView(source, R.id.cash_details_info, "field 'cashDetailsInfo'");
    target.cashDetailsInfo = finder.castView(view, R.id.cash_details_info, "field 'cashDetailsInfo'");
    view = finder.findRequiredView(source, R.id.cash_detals_shop_image, "field 'cashDetalsShopImage'");
    target.cashDetalsShopImage = finder.castView(view, R.id.cash_detals_shop_image, "field 'cashDetalsShopImage'");
    view = finder.findRequiredView(source, R.id.cash_detals_shop_name, "field 'cashDetalsShopName'");
    target.cashDetalsShopName = finder.castView(view, R.id.cash_detals_shop_name, "field 'cashDetalsShopName'");
    // These lookups only attach listeners: the view is found but never kept on the target.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // quick double tap opens ShopDetailsActivity once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cash_details_use, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls only the stored fields so the activity no longer references its views; the listeners
   * stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.cashDetailsTitle = null;
    target.cashDetailsDate = null;
    target.cashDetailsValue = null;
    target.cashDetailsInfo = null;
    target.cashDetalsShopImage = null;
    target.cashDetalsShopName = null;
  }
}
