/*
 * Connects ForgetPwdActivity to its layout. Each required view is found by id, cast and stored on
 * its field, and the get-code and submit buttons also get debounced click listeners. unbind clears
 * the six fields.
 */
package com.beltevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevel.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btnGetCode is both a field and a click target, so the field is set before the listener.
    // castParam casts the clicked view p0 to Button for the handler's parameter.
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnGetCode(finder.<Button>castParam(p0, "doClick", 0, "btnGetCode", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_et_tel, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.forget_pwd_et_tel, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.forget_pwd_et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.forget_pwd_et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.forget_pwd_et_pwd_confirm, "field 'etPwdConfirm'");
    target.etPwdConfirm = finder.castView(view, R.id.forget_pwd_et_pwd_confirm, "field 'etPwdConfirm'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // The btn_forget view is stored as btnRegister, and its clicks go to btnRegisterStep.
    view = finder.findRequiredView(source, R.id.btn_forget, "field 'btnRegister' and method 'btnRegisterStep'");
    target.btnRegister = finder.castView(view, R.id.btn_forget, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnRegisterStep(finder.<Button>castParam(p0, "doClick", 0, "btnRegisterStep", 0));
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.btnGetCode = null;
    target.etPhone = null;
    target.etPwd = null;
    target.etPwdConfirm = null;
    target.etCode = null;
    target.btnRegister = null;
  }
}
