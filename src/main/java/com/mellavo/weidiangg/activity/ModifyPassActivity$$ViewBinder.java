/*
 * Connects the password-change screen's widgets and click handlers to a ModifyPassActivity
 * instance for ButterKnife. bind finds each required view in the source by resource id and casts
 * it into the matching target field. Clicks on the back and commit views both go to the target's
 * onViewClicked with the clicked view, so that method can choose an action by id. unbind clears
 * the five view fields so the target stops holding them; the click listeners stay attached to
 * their views.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class ModifyPassActivity$$ViewBinder<T extends ModifyPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws if the id is absent from the
    // layout, and the quoted field or method text names the missing binding in the message.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.et_old_pass, "field 'etOldPass'");
    target.etOldPass = finder.castView(view, R.id.et_old_pass, "field 'etOldPass'");
    view = finder.findRequiredView(source, R.id.et_new_pass, "field 'etNewPass'");
    target.etNewPass = finder.castView(view, R.id.et_new_pass, "field 'etNewPass'");
    view = finder.findRequiredView(source, R.id.et_pass_again, "field 'etPassAgain'");
    target.etPassAgain = finder.castView(view, R.id.et_pass_again, "field 'etPassAgain'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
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
    target.title = null;
    target.tvName = null;
    target.etOldPass = null;
    target.etNewPass = null;
    target.etPassAgain = null;
  }
}
