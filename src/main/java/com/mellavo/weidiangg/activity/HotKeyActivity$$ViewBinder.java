/*
 * Connects the category screen's title and two lists to its fields and sends debounced back clicks
 * to the no-argument onViewClicked. unbind clears the three fields.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class HotKeyActivity$$ViewBinder<T extends HotKeyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description that ButterKnife puts in its error when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.top_key_list, "field 'topKeyList'");
    target.topKeyList = finder.castView(view, R.id.top_key_list, "field 'topKeyList'");
    view = finder.findRequiredView(source, R.id.key_list, "field 'keyList'");
    target.keyList = finder.castView(view, R.id.key_list, "field 'keyList'");
    // Back is bound for its click only, so it has no field and unbind skips it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.topKeyList = null;
    target.keyList = null;
  }
}
