/*
 * Connects MainCarFrag's annotated view fields to the views in its layout, looking each one up by
 * resource id and casting it to the field's type. Clicks on right, select_all, pay_delete and
 * goto_buy all go to the fragment's single onViewClicked method, which tells them apart by view
 * id. unbind clears the field references, so bind must run first and unbind afterwards.
 */
package com.mellavo.weidiangg.fargment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

/**
 * T is bound to MainCarFrag, so the fragment's package-visible fields can be assigned directly.
 */
public class MainCarFrag$$ViewBinder<T extends com.mellavo.weidiangg.fargment.MainCarFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the shared view variable and then reassigns it, so a click listener is always
   * attached to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and its message includes the
    // description string, such as field 'title'.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, which
    // passes the clicked view on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_delete, "field 'payDelete' and method 'onViewClicked'");
    target.payDelete = finder.castView(view, R.id.pay_delete, "field 'payDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_linear, "field 'carLinear'");
    target.carLinear = finder.castView(view, R.id.car_linear, "field 'carLinear'");
    view = finder.findRequiredView(source, R.id.empty_linear, "field 'emptyLinear'");
    target.emptyLinear = finder.castView(view, R.id.empty_linear, "field 'emptyLinear'");
    // goto_buy has a click handler but no field, so it is looked up only to attach the listener
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.goto_buy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the eight field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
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
