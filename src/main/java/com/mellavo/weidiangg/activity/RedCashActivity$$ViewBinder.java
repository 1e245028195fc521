/*
 * Connects the scratch-card screen's layout to RedCashActivity: six views are stored into fields,
 * and six clickable views forward clicks to the shared onViewClicked through debouncing listeners.
 * Each lookup is required, so a layout without one of these ids fails during binding, with an
 * error that carries the description string. unbind clears the stored fields.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class RedCashActivity$$ViewBinder<T extends com.mellavo.weidiangg.activity.RedCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.top_image, "field 'topImage'");
    target.topImage = finder.castView(view, R.id.top_image, "field 'topImage'");
    // castView checks the found view against the custom RubberView field type and reports the
    // description string if the types do not match.
    view = finder.findRequiredView(source, R.id.rubber_view, "field 'rubberView'");
    target.rubberView = finder.castView(view, R.id.rubber_view, "field 'rubberView'");
    view = finder.findRequiredView(source, R.id.btn_cash_linear, "field 'btnCashLinear'");
    target.btnCashLinear = finder.castView(view, R.id.btn_cash_linear, "field 'btnCashLinear'");
    view = finder.findRequiredView(source, R.id.middle_linear, "field 'middleLinear'");
    target.middleLinear = finder.castView(view, R.id.middle_linear, "field 'middleLinear'");
    view = finder.findRequiredView(source, R.id.btn_linear, "field 'btnLinear'");
    target.btnLinear = finder.castView(view, R.id.btn_linear, "field 'btnLinear'");
    // The back, scratch, record, share, claim and next-card views get listeners only; none of them
    // has a field on the activity.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Each listener is debounced, so a quick double tap on a button such as get_cash triggers only
    // one claim request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shave, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shave_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shave_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_cash, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agent_cash, "method 'onViewClicked'");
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
    // Only the six fields are cleared; listener-only views were never stored.
    target.title = null;
    target.topImage = null;
    target.rubberView = null;
    target.btnCashLinear = null;
    target.middleLinear = null;
    target.btnLinear = null;
  }
}
