/*
 * Connects the splash screen's logo and countdown text to their fields and sends debounced taps on
 * the skip area to onViewClicked. unbind clears both fields.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_logo, "field 'loadingLogo'");
    target.loadingLogo = finder.castView(view, R.id.loading_logo, "field 'loadingLogo'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // The skip area is bound only for its click, so it has no field to clear.
    view = finder.findRequiredView(source, R.id.loading_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loadingLogo = null;
    target.time = null;
  }
}
