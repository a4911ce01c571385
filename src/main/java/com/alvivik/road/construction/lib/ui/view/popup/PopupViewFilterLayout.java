/*
 * A clickable text label that acts as one filter control. A click opens a date picker when a time
 * listener is set, otherwise a single-choice dialog built from the current items; with no listener
 * and no items, nothing happens. Picking a list row leaves only that item selected, shows its text
 * and reports its position. Picking a date writes it as yyyy-MM-dd and reports the Date. The shown
 * text also gives the picker's starting date, so setShowText with a yyyy-MM-dd string presets the
 * picker.
 */
package com.alvivik.road.construction.lib.ui.view.popup;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvivik.baselib.util.DateUtil;
import com.contrarywind.interfaces.IPickerViewData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 筛选栏的一项: 显示当前值, 点击后弹出单选列表; 设置了 OnTimePickViewListener 时改为弹出
 * 日期选择(范围由 setRangeDate 限定, 文字为 yyyy-MM-dd)
 */
public class PopupViewFilterLayout extends TextView implements View.OnClickListener {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * The list is held as given, not copied, so the setSelect calls from the dialog change the
     * caller's objects.
     */
    private List<? extends FilterItem> items = new ArrayList<>();
    private OnPopupViewItemClickListener onPopupViewItemClickListener;
    private OnTimePickViewListener onTimePickViewListener;
    private Calendar minDate;
    private Calendar maxDate;

    public PopupViewFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setShowText(String text) {
        setText(text);
    }

    public String getShowText() {
        return getText().toString();
    }

    /** 日期选择的范围, null 为不限 */
    public void setRangeDate(Calendar start, Calendar end) {
        minDate = start;
        maxDate = end;
    }

    /** 换上列表数据; 已选中的项显示在筛选栏上 */
    public void singleAdapterNotifyDataSetChanged(List<? extends FilterItem> list) {
        // When several items are marked selected, the last one's text wins; with none selected,
        // the text is left as it was.
        items = list;
        for (FilterItem item : list) {
            if (item.isSelect()) {
                setText(item.getPickerViewText());
            }
        }
    }

    public void setOnPopupViewItemClickListener(OnPopupViewItemClickListener listener) {
        onPopupViewItemClickListener = listener;
    }

    public void setOnTimePickViewListener(OnTimePickViewListener listener) {
        onTimePickViewListener = listener;
    }

    @Override
    public void onClick(View v) {
        initiativeShowPopupView();
    }

    /** 弹出列表或日期选择 */
    public void initiativeShowPopupView() {
        // The date picker takes priority: once a time listener is set, the item list is never
        // shown.
        if (onTimePickViewListener != null) {
            showDatePicker();
        } else if (!items.isEmpty()) {
            showList();
        }
    }

    private void showList() {
        String[] names = new String[items.size()];
        // Stays -1 when nothing is selected, which opens the dialog with no row checked; with
        // several selected, the last is checked.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getPickerViewText();
            if (items.get(i).isSelect()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext()).setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i = 0; i < items.size(); i++) {
                    // Clears the flag on every other item, so only the picked one stays selected.
                    items.get(i).setSelect(i == which);
                }
                setText(names[which]);
                dialog.dismiss();
                if (onPopupViewItemClickListener != null) {
                    onPopupViewItemClickListener.onItemClick(PopupViewFilterLayout.this, which);
                }
            }
        }).show();
    }

    private void showDatePicker() {
        Calendar shown = Calendar.getInstance();
        try {
            // If the text is not a yyyy-MM-dd date, parsing fails and the picker opens on today.
            shown.setTime(new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(getShowText()));
        } catch (ParseException ignored) {
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The month arrives zero-based, as Calendar expects, and the time of day is
                // midnight in the default time zone.
                Date date = new GregorianCalendar(year, month, day).getTime();
                setText(DateUtil.getDateStringGiven(date, DATE_PATTERN));
                onTimePickViewListener.onTimePickSelect(date, PopupViewFilterLayout.this);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            // Limits apply only when set; null bounds leave the picker open-ended.
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        dialog.show();
    }

    /** 列表项: 显示的文字与是否选中 */
    public interface FilterItem extends IPickerViewData {
        boolean isSelect();

        void setSelect(boolean select);
    }

    public interface OnPopupViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnTimePickViewListener {
        void onTimePickSelect(Date date, View v);
    }
}
