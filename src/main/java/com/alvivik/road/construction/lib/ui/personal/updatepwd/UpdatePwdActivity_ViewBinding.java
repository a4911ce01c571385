/*
 * Connects UpdatePwdActivity's three password fields, its notice TextView and its confirm-button
 * handler to views found under a root view, and releases them in unbind. Each lookup throws if the
 * id is missing or the view has another type, so a layout lacking any of these views fails at bind
 * time rather than on first use. The button is kept in a field only so that unbind can remove its
 * listener. Calling unbind a second time throws.
 */
package com.alvivik.road.construction.lib.ui.personal.updatepwd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.view.NoInterceptEventEditText;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
    private UpdatePwdActivity target;

    private View btnSureUpdatPwdView;

    public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
        // The decor view root means the content view must already be set when this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
        this.target = target;

        View view;
        // The field names inside the quoted strings appear only in the exception message when a
        // lookup fails.
        target.editOldpwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'editOldpwd'", NoInterceptEventEditText.class);
        target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", NoInterceptEventEditText.class);
        target.editConfirm = Utils.findRequiredViewAsType(source, R.id.edit_confirm_pwd, "field 'editConfirm'", NoInterceptEventEditText.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure_updat_pwd, "method 'onClick'");
        btnSureUpdatPwdView = view;
        // Repeat clicks arriving in quick succession are collapsed into one, so the update request
        // is not sent twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePwdActivity target = this.target;
        // Nulling the target first makes any later unbind call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editOldpwd = null;
        target.editNewPwd = null;
        target.editConfirm = null;
        target.marqueeView = null;

        // Detaching the listener stops the button from holding a reference to the activity after
        // unbinding.
        btnSureUpdatPwdView.setOnClickListener(null);
        btnSureUpdatPwdView = null;
    }
}
