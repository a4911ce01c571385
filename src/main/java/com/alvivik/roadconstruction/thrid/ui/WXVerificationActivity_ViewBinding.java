/*
 * Binds WXVerificationActivity's eight view fields from a root view and routes three clickable
 * views to its onViewClicked(View), which tells them apart by id; unbind() reverses every
 * assignment and listener and may run once only. The one-argument constructor takes the window's
 * decor view, so it needs the content view already set, and any id missing from that layout makes
 * construction throw.
 */
package com.alvivik.roadconstruction.thrid.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.ui.view.CountDownTextView;
import com.alvivik.roadconstruction.thrid.R;

public class WXVerificationActivity_ViewBinding implements Unbinder {
  private WXVerificationActivity target;

  /**
   * Views with click listeners are kept so unbind() can detach them; btn_verification has no field
   * on the activity and is reachable only through this binding.
   */
  private View btnGetVerificateCodeView;
  private View tvChangeModeView;
  private View btnVerificationView;

  public WXVerificationActivity_ViewBinding(WXVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WXVerificationActivity_ViewBinding(final WXVerificationActivity target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step; a wrong widget type for this id throws an
    // IllegalStateException naming field 'editPhone'.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verificate_code, "field 'btnGetVerificateCode' and method 'onViewClicked'");
    target.btnGetVerificateCode = Utils.castView(view, R.id.btn_get_verificate_code, "field 'btnGetVerificateCode'", CountDownTextView.class);
    btnGetVerificateCodeView = view;
    // Debounced, so a second tap arriving while a click is still being handled in the same frame
    // is dropped, avoiding duplicate code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.layoutPhoneVerification = Utils.findRequiredViewAsType(source, R.id.layout_phone_verification, "field 'layoutPhoneVerification'", LinearLayout.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.layoutAccountVerification = Utils.findRequiredViewAsType(source, R.id.layout_account_verification, "field 'layoutAccountVerification'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change_mode, "field 'tvChangeMode' and method 'onViewClicked'");
    target.tvChangeMode = Utils.castView(view, R.id.tv_change_mode, "field 'tvChangeMode'", TextView.class);
    tvChangeModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a method binding; the activity holds no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_verification, "method 'onViewClicked'");
    btnVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WXVerificationActivity target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.btnGetVerificateCode = null;
    target.etVerificationCode = null;
    target.layoutPhoneVerification = null;
    target.editUsername = null;
    target.etPwd = null;
    target.layoutAccountVerification = null;
    target.tvChangeMode = null;

    // The listeners capture the activity, so removing them stops the views from holding it after
    // unbind.
    btnGetVerificateCodeView.setOnClickListener(null);
    btnGetVerificateCodeView = null;
    tvChangeModeView.setOnClickListener(null);
    tvChangeModeView = null;
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
  }
}
