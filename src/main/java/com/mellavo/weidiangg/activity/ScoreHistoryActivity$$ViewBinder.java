/*
 * Wires ScoreHistoryActivity to its layout. bind finds each required view by id, casts it to the
 * matching field type and stores it in target. It also routes debounced clicks on the back view to
 * the no-argument target.onViewClicked(). unbind nulls the stored view fields when the activity is
 * done with them.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class ScoreHistoryActivity$$ViewBinder<T extends ScoreHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails the lookup, using the quoted field name as the description.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.total_score, "field 'totalScore'");
    target.totalScore = finder.castView(view, R.id.total_score, "field 'totalScore'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.score_history_list, "field 'scoreHistoryList'");
    target.scoreHistoryList = finder.castView(view, R.id.score_history_list, "field 'scoreHistoryList'");
    // The back view is looked up only to attach the listener; no field keeps it, so unbind does
    // not touch it.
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
    // Fields are cleared, but the back listener set in bind stays on its view.
    target.title = null;
    target.totalScore = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.scoreHistoryList = null;
  }
}
