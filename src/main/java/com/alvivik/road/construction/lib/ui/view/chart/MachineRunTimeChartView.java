/*
 * Draws one row per day. The date label sits at the left, a light band spans the 24-hour axis, and
 * each run period is a blue bar placed by its start and end minutes. Vertical grid lines mark 0,
 * 6, 12, 18 and 24 hours, with labels under the last row. The measured height grows with the
 * number of rows, so setRunTimeBeanList asks for a new layout as well as a redraw.
 */
package com.alvivik.road.construction.lib.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alvivik.baselib.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备运行时长图: 每天一行, 左侧为日期, 右侧 0-24 时的横轴上用色块画出各运行时段
 */
public class MachineRunTimeChartView extends View {
    private final int rowHeight = DisplayUtil.dpTopx(36);
    private final int labelWidth = DisplayUtil.dpTopx(84);
    private final int axisHeight = DisplayUtil.dpTopx(24);
    private final int pad = DisplayUtil.dpTopx(12);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty so measuring and drawing work before data arrives; the setter stores the list
     * given, so it must not be null.
     */
    private List<RunTimeBean> runTimeBeanList = new ArrayList<>();

    public MachineRunTimeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DisplayUtil.spTopx(12));
    }

    public void setRunTimeBeanList(List<RunTimeBean> runTimeBeanList) {
        this.runTimeBeanList = runTimeBeanList;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one row per day plus the axis label band and a top pad; with 7 days it is 7 ×
        // 36dp + 24dp + 12dp = 288dp.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), rowHeight * runTimeBeanList.size() + axisHeight + pad);
    }

    /** "HH:mm" 到一天开始的分钟数 */
    static int minutes(String time) {
        // Expects "HH:mm"; "07:30" gives 7 × 60 + 30 = 450.
        String[] hm = time.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The time axis runs from labelWidth to the view width less pad; with a 300px span, 12
        // o'clock sits 150px past labelWidth.
        float left = labelWidth, right = getWidth() - pad, width = right - left;
        float bottom = pad + rowHeight * runTimeBeanList.size();
        paint.setColor(Color.LTGRAY);
        for (int h = 0; h <= 24; h += 6) {
            float x = left + width * h / 24;
            canvas.drawLine(x, pad, x, bottom, paint);
            paint.setColor(Color.GRAY);
            // The label is centred on its grid line but pulled left so that the "24时" text ends
            // inside the view.
            canvas.drawText(h + "时", Math.min(x - paint.measureText(h + "时") / 2, getWidth() - paint.measureText(h + "时")), bottom + axisHeight - DisplayUtil.dpTopx(6), paint);
            paint.setColor(Color.LTGRAY);
        }
        for (int i = 0; i < runTimeBeanList.size(); i++) {
            RunTimeBean bean = runTimeBeanList.get(i);
            float top = pad + rowHeight * i;
            paint.setColor(Color.DKGRAY);
            // Adding a third of the text size roughly centres the text on the middle of the row.
            canvas.drawText(bean.dateString, pad, top + rowHeight / 2f + paint.getTextSize() / 3, paint);
            paint.setColor(0xFFEEEEEE);
            canvas.drawRect(left, top + rowHeight / 4f, right, top + rowHeight * 3 / 4f, paint);
            paint.setColor(0xFF31AAFE);
            for (DetailBean d : bean.detailBeanList) {
                // A minute m maps to left + width × m / 1440, so 06:00 to 18:00 on a 1440px span
                // covers 360px to 1080px past left; bars fill the middle half of the row height.
                canvas.drawRect(left + width * minutes(d.startTime) / 1440, top + rowHeight / 4f,
                        left + width * minutes(d.endTime) / 1440, top + rowHeight * 3 / 4f, paint);
            }
        }
    }

    /** 一天: 日期标签与当天的运行时段 */
    public static class RunTimeBean {
        public String dateString;
        public List<DetailBean> detailBeanList;
    }

    /** 一个运行时段: 日期 yyyy-MM-dd, 起止 HH:mm */
    public static class DetailBean {
        public String day;
        public String startTime;
        public String endTime;
    }
}
