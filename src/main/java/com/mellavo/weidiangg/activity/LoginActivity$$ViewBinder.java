/*
 * Wires the login screen's views to a LoginActivity. bind looks up the two text fields and stores
 * them in the activity's fields. It then attaches click listeners to the register, login,
 * forgot-password and two social-login buttons, and all of them forward to the single
 * onViewClicked handler, which tells them apart by view id. unbind clears only the two stored
 * fields.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field or method in that error.
    view = (View) finder.findRequiredView(source, R.id.login_name, "field 'loginName'");
    target.loginName = (EditText) finder.castView(view, R.id.login_name, "field 'loginName'");
    view = (View) finder.findRequiredView(source, R.id.login_pass, "field 'loginPass'");
    target.loginPass = (EditText) finder.castView(view, R.id.login_pass, "field 'loginPass'");
    view = (View) finder.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap is handled
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.forget_pass, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wx_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qq_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The click listeners stay attached to their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.loginName = null;
    target.loginPass = null;
  }
}
