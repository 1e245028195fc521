/*
 * Binds an OnFactoryActivity to its layout. The title, the category strip and the factory list are
 * looked up by id and cast into the target's fields. Clicks on the back view are routed to the
 * target's no-argument onViewClicked through a debouncing listener. unbind nulls the three fields
 * and leaves the listener in place.
 */
package com.mellavo.weidiangg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.views.HorizontialListView;

public class OnFactoryActivity$$ViewBinder<T extends com.mellavo.weidiangg.activity.OnFactoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.category_list, "field 'categoryList'");
    target.categoryList = finder.castView(view, R.id.category_list, "field 'categoryList'");
    view = finder.findRequiredView(source, R.id.factory_list, "field 'factoryList'");
    target.factoryList = finder.castView(view, R.id.factory_list, "field 'factoryList'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.categoryList = null;
    target.factoryList = null;
  }
}
