/*
 * Binds LoginActivity's views from a root view into the activity's fields and routes six clickable
 * views to its single onViewClicked(View) handler, which must tell them apart by view id. The
 * one-argument constructor uses the window's decor view as that root, so it only works once the
 * activity's content view is set. unbind() reverses the constructor: it nulls every field it
 * filled and detaches every listener it attached, and it may be called once only.
 */
package com.alvivik.roadconstruction.thrid.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.ui.view.CountDownTextView;
import com.alvivik.roadconstruction.thrid.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept here, not only in the target's fields, so unbind() can detach their
   * listeners; the WX login view has no field on the target at all, so this is the only reference
   * to it.
   */
  private View tvPhoneLoginTypeView;
  private View tvAccountLoginTypeView;
  private View countDownButtonView;
  private View btnPhoneLoginView;
  private View btnLoginView;
  private View tvWxLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Call after the content view is set, otherwise the decor view has no children with these ids
    // and the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent
    // from the layout, so a layout missing any of these ids fails at bind time rather than on
    // first use.
    view = Utils.findRequiredView(source, R.id.tv_phone_login_type, "field 'tvPhoneLoginType' and method 'onViewClicked'");
    target.tvPhoneLoginType = Utils.castView(view, R.id.tv_phone_login_type, "field 'tvPhoneLoginType'", TextView.class);
    tvPhoneLoginTypeView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another debounced click
    // is still being handled in the same frame, which keeps a double tap from firing onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_login_type, "field 'tvAccountLoginType' and method 'onViewClicked'");
    target.tvAccountLoginType = Utils.castView(view, R.id.tv_account_login_type, "field 'tvAccountLoginType'", TextView.class);
    tvAccountLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields with no click handler need no stored view, so they are looked up and cast in one
    // step.
    target.layoutPhoneLogin = Utils.findRequiredViewAsType(source, R.id.layout_phone_login, "field 'layoutPhoneLogin'", LinearLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verificate_code, "field 'countDownButton' and method 'onViewClicked'");
    target.countDownButton = Utils.castView(view, R.id.btn_get_verificate_code, "field 'countDownButton'", CountDownTextView.class);
    countDownButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_login, "field 'btnPhoneLogin' and method 'onViewClicked'");
    target.btnPhoneLogin = Utils.castView(view, R.id.btn_phone_login, "field 'btnPhoneLogin'", Button.class);
    btnPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutAccountLogin = Utils.findRequiredViewAsType(source, R.id.layout_account_login, "field 'layoutAccountLogin'", LinearLayout.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a click handler is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_wx_login, "method 'onViewClicked'");
    tvWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the eleven fields the constructor filled, so the activity stops referencing
    // views of this binding.
    target.tvPhoneLoginType = null;
    target.tvAccountLoginType = null;
    target.layoutPhoneLogin = null;
    target.editPhone = null;
    target.etVerificationCode = null;
    target.countDownButton = null;
    target.btnPhoneLogin = null;
    target.layoutAccountLogin = null;
    target.editUsername = null;
    target.etPwd = null;
    target.btnLogin = null;

    // Each listener is an anonymous class capturing target, so removing it stops the views from
    // keeping the activity reachable.
    tvPhoneLoginTypeView.setOnClickListener(null);
    tvPhoneLoginTypeView = null;
    tvAccountLoginTypeView.setOnClickListener(null);
    tvAccountLoginTypeView = null;
    countDownButtonView.setOnClickListener(null);
    countDownButtonView = null;
    btnPhoneLoginView.setOnClickListener(null);
    btnPhoneLoginView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvWxLoginView.setOnClickListener(null);
    tvWxLoginView = null;
  }
}
