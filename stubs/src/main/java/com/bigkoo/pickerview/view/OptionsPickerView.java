/* Stand-in for the PickerView library (com.bigkoo.pickerview), written from the app's callers. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * One-wheel options picker. The layout (the custom one, or a default with a "确定" button) is
 * inflated into a container; its {@code optionspicker} view gets an android.widget.NumberPicker
 * showing each item's text ({@link IPickerViewData#getPickerViewText()} or toString()).
 * {@link #returnData()} reports the wheel's current index to the select listener.
 *
 * <p>In dialog mode the picker is the content of a Dialog (theme {@code picker_view_dialog},
 * window animations {@code picker_view_slide_anim}, at the bottom, full width); otherwise it is
 * laid over the activity's content on a dimmed background.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final boolean outSideCancelable;
    private final boolean cyclic;
    private final FrameLayout rootView;
    private final FrameLayout contentContainer;
    private final NumberPicker wheel;
    private final Dialog dialog;
    private final List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
            CustomListener customListener, boolean isDialog, boolean outSideCancelable, boolean cyclic) {
        this.context = context;
        this.listener = listener;
        this.outSideCancelable = outSideCancelable;
        this.cyclic = cyclic;

        rootView = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true); // taps on the picker itself don't reach the root
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OptionsPickerView.this.outSideCancelable) {
                    dismiss();
                }
            }
        });

        View layout;
        if (layoutRes != 0) {
            layout = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
        } else {
            layout = defaultLayout();
        }
        contentContainer.addView(layout);
        View wheelHolder = layout.findViewById(R.id.optionspicker);
        if (!(wheelHolder instanceof ViewGroup)) {
            throw new IllegalStateException("The picker layout needs a ViewGroup with id optionspicker");
        }
        // An android.widget.NumberPicker stands in for the library's own wheel view, so the look,
        // scrolling and item height follow the platform widget, and only one wheel is ever made.
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ((ViewGroup) wheelHolder).addView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setPicker(null);
        if (customListener != null) {
            customListener.customLayout(layout);
        }

        Activity activity = findActivity(context);
        if (isDialog || activity == null) {
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog = new Dialog(context, R.style.picker_view_dialog);
            dialog.setContentView(rootView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            dialog = null;
            rootView.setBackgroundColor(0x60000000);
        }
    }

    private View defaultLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView confirm = new TextView(context);
        // Only a confirm button is built here; the library's default top bar also has a cancel
        // button and a title.
        confirm.setText("确定");
        confirm.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        layout.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout wheelHolder = new LinearLayout(context);
        wheelHolder.setId(R.id.optionspicker);
        wheelHolder.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(wheelHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The wheel's items; the selected index is kept (clamped to the new list). */
    public void setPicker(List<T> optionsItems) {
        // The library moves the wheel to the builder's selected option when items are set, while
        // here the previous index survives into a new list.
        int selected = wheel.getValue();
        items.clear();
        if (optionsItems != null) {
            items.addAll(optionsItems);
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
            texts[i] = text != null ? text : "";
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) {
            wheel.setDisplayedValues(texts);
        }
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setEnabled(texts.length > 0);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            // In overlay mode the view is added here and removed in dismiss() with no slide
            // animation, unlike the library, which animates it in and out.
            Activity activity = findActivity(context);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** Calls the select listener with the wheel's current index (nothing when there are no items); v is the wheel. */
    public void returnData() {
        if (listener != null && !items.isEmpty()) {
            // The library passes the clicked view as v; here v is always the wheel.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, wheel);
        }
    }

    /** The dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The FrameLayout child that holds the picker's layout (its LayoutParams are FrameLayout.LayoutParams). */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
