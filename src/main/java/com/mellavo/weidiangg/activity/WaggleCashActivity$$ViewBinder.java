/*
 * Binds WaggleCashActivity's four image views into its fields by id and sends clicks on the rule
 * image and the back view to its single onViewClicked handler. unbind clears only the fields.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class WaggleCashActivity$$ViewBinder<T extends com.mellavo.weidiangg.activity.WaggleCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.waggle_white, "field 'waggleWhite'");
    target.waggleWhite = finder.castView(view, R.id.waggle_white, "field 'waggleWhite'");
    view = finder.findRequiredView(source, R.id.waggle_circle, "field 'waggleCircle'");
    target.waggleCircle = finder.castView(view, R.id.waggle_circle, "field 'waggleCircle'");
    view = finder.findRequiredView(source, R.id.waggle_banner, "field 'waggleBanner'");
    target.waggleBanner = finder.castView(view, R.id.waggle_banner, "field 'waggleBanner'");
    // waggle_rule serves as both a field and a click target. The one looked-up view is cast into
    // waggleRule and also gets a listener, and the description names both uses for the
    // missing-view error.
    view = finder.findRequiredView(source, R.id.waggle_rule, "field 'waggleRule' and method 'onViewClicked'");
    target.waggleRule = finder.castView(view, R.id.waggle_rule, "field 'waggleRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // back only receives a click listener; no field holds it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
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
    // Resets the four fields; the two click listeners stay on their views.
    target.waggleWhite = null;
    target.waggleCircle = null;
    target.waggleBanner = null;
    target.waggleRule = null;
  }
}
