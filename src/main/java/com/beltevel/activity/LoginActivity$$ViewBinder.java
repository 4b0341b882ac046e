/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its layout. bind
 * looks up each view by id in source and casts it into the target's field. For three of the views
 * it also installs a click listener that forwards to the activity's method. unbind only clears the
 * four fields again. Every lookup is required, so bind has to run after the layout containing
 * these ids is in place.
 */
package com.beltevel.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.beltevel.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The text passed with each lookup names the field or method, and it appears in the error raised
   * when the id is not found in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_img_eye, "field 'eyeImg' and method 'passwordVisible'");
    target.eyeImg = finder.castView(view, R.id.login_img_eye, "field 'eyeImg'");
    // DebouncingOnClickListener drops a tap that arrives before the previous one has finished
    // dispatching, so one burst of taps toggles the password only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.passwordVisible();
      }
    });
    view = finder.findRequiredView(source, R.id.login_et_account, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.login_et_account, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.login_et_password, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.login_et_password, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam turns the clicked view into the Button argument that btnLogin(Button) expects.
        target.btnLogin(finder.<Button>castParam(p0, "doClick", 0, "btnLogin", 0));
      }
    });
    // The forgot-password text gets a click handler but no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.login_tv_forget_pwd, "method 'forgetPwd'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPwd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.eyeImg = null;
    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
  }
}
