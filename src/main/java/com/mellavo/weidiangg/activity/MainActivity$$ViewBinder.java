/*
 * Connects MainActivity to its layout. The pager and the recommend tab are stored in fields, and
 * each of the four bottom tabs gets a debounced click listener that forwards to onViewClicked,
 * which switches pages by view id. unbind clears the two stored fields.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.views.MyViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (MyViewPager) finder.castView(view, R.id.container, "field 'container'");
    // The recommend tab is both stored as a field and given a listener, because MainActivity uses
    // the field as its initial selected tab and as the tab its broadcast receivers switch back to.
    view = (View) finder.findRequiredView(source, R.id.main_recommend, "field 'mainRecommend' and method 'onViewClicked'");
    target.mainRecommend = (TextView) finder.castView(view, R.id.main_recommend, "field 'mainRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other three tabs are wired only for clicks, since the activity reaches them solely
    // through the View passed to onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.main_rebate, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.main_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.main_mine, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.mainRecommend = null;
  }
}
