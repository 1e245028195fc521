/*
 * Connects RegisterActivity to its layout. bind looks up each view by resource id in source, casts
 * it to the type of the matching target field and stores it there. It also attaches click
 * listeners that all route into target.onViewClicked(View), which then branches on the view id.
 * unbind clears the stored view fields so the activity stops holding them. bind must run after the
 * layout is set, since every lookup here is a required one.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id listed in this method must exist in the layout in use.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.login_name, "field 'loginName'");
    target.loginName = finder.castView(view, R.id.login_name, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.login_pass, "field 'loginPass'");
    target.loginPass = finder.castView(view, R.id.login_pass, "field 'loginPass'");
    view = finder.findRequiredView(source, R.id.login_code, "field 'loginCode'");
    target.loginCode = finder.castView(view, R.id.login_code, "field 'loginCode'");
    view = finder.findRequiredView(source, R.id.code, "field 'code' and method 'onViewClicked'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    // DebouncingOnClickListener drops clicks that arrive too soon after one just handled, so a
    // fast double tap calls onViewClicked once. The clicked view is passed on so the activity can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rule, "field 'rule' and method 'onViewClicked'");
    target.rule = finder.castView(view, R.id.rule, "field 'rule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_number, "field 'imageNumber'");
    target.imageNumber = finder.castView(view, R.id.image_number, "field 'imageNumber'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha' and method 'onViewClicked'");
    target.captcha = finder.castView(view, R.id.captcha, "field 'captcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pass_linear, "field 'passLinear'");
    target.passLinear = finder.castView(view, R.id.pass_linear, "field 'passLinear'");
    view = finder.findRequiredView(source, R.id.code_linear, "field 'codeLinear'");
    target.codeLinear = finder.castView(view, R.id.code_linear, "field 'codeLinear'");
    // The back view is only wired for clicks and kept in no field, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset; the listeners set in bind stay on their views.
    target.title = null;
    target.loginName = null;
    target.loginPass = null;
    target.loginCode = null;
    target.code = null;
    target.submit = null;
    target.rule = null;
    target.imageNumber = null;
    target.captcha = null;
    target.passLinear = null;
    target.codeLinear = null;
  }
}
