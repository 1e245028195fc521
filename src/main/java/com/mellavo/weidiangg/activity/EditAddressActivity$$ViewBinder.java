/*
 * Connects the edit-address screen's views to its fields and click handler. bind looks up each
 * view by id in the given source and casts it into the matching field of the target. It attaches
 * debounced click listeners that all forward to the same onViewClicked(View), and unbind clears
 * the fields again.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The save button is both a field and a click target, so one lookup feeds both the cast and
    // the listener. The description string names both for ButterKnife's missing-view error.
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.full_address, "field 'fullAddress'");
    target.fullAddress = finder.castView(view, R.id.full_address, "field 'fullAddress'");
    view = finder.findRequiredView(source, R.id.select_image, "field 'selectImage'");
    target.selectImage = finder.castView(view, R.id.select_image, "field 'selectImage'");
    // Back and the default-address row are bound only for clicks and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six field references are cleared; the click listeners stay on the views.
    target.title = null;
    target.right = null;
    target.name = null;
    target.phone = null;
    target.fullAddress = null;
    target.selectImage = null;
  }
}
