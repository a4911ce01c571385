/*
 * Connects ConfirmPwdActivity's annotated fields and its onClick handler to views found under a
 * root view, and undoes that wiring in unbind. The constructor looks up each view by id and throws
 * if a view is missing or has the wrong type. It keeps the button so that unbind can detach the
 * listener. unbind works once, and any later call throws.
 */
package com.alvivik.road.construction.lib.ui.personal.updatepwd;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.view.NoInterceptEventEditText;

public class ConfirmPwdActivity_ViewBinding implements Unbinder {
    private ConfirmPwdActivity target;

    private View btnUpdateNextView;

    public ConfirmPwdActivity_ViewBinding(ConfirmPwdActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before binding or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmPwdActivity_ViewBinding(final ConfirmPwdActivity target, View source) {
        this.target = target;

        View view;
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", NoInterceptEventEditText.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lin_get_newcode, "field 'linearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_update_next, "method 'onClick'");
        btnUpdateNextView = view;
        // Rapid repeat clicks are collapsed, so one double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and then nulled before anything else, which makes a second unbind
        // hit the null check and throw.
        ConfirmPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPhone = null;
        target.linearLayout = null;

        // Removing the listener releases the anonymous listener, which holds the activity, from
        // the button.
        btnUpdateNextView.setOnClickListener(null);
        btnUpdateNextView = null;
    }
}
