/*
 * Draws a radar chart with one spoke per corner and three nested polygons, with corner names
 * around the outer one. It then draws a filled polygon with dot markers for each data series.
 * setChartViewData swaps in the corner and series lists and invalidates. onDraw and drawShadowArea
 * read those lists, plotting series value j on corner j. Vertices start straight up and step
 * clockwise by 360 divided by the corner count.
 */
package com.alvivik.road.construction.lib.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alvivik.baselib.util.DisplayUtil;
import com.alvivik.baselib.util.UIUtil;
import com.alvivik.road.construction.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图
 */

public class RadarChartView extends View {
    /**
     * Number of nested outline polygons: ring k sits at radius / 3 × k, and the corner labels go
     * on the last ring.
     */
    private int polygonCount = 3;
    private List<CornerBean> cornerBeanList;
    private List<ActualDataBean> actualDataBeanList;
    private int screenWidth = UIUtil.getScreenWidth(getContext());

    private int topHeight = DisplayUtil.dpTopx(84);
    private int defaultHeight, defaultWidth = screenWidth;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    private float circleX = defaultWidth / 2;
    private float circleY;
    /**
     * Fixed at 80 dp and not changed by onMeasure, so the chart's size does not follow the view's
     * size.
     */
    private float radius = DisplayUtil.dpTopx(80);
    private float adjustDistance = DisplayUtil.dpTopx(10);

    private Paint flagPaint;

    private Paint linePaint;
    private Paint strokePointPaint;
    private Paint innerPointPaint;

    private Paint areaPaint;
    /**
     * Fill and dot colours are picked by series index modulo the array length, so a fifth series
     * reuses the first colour.
     */
    private int[] areaColor = {
            0x770000FF,
            0x77FF00FF,
            0x77FFFF00,
            0x77FF0000
    };

    public RadarChartView(Context context) {
        super(context);
        // The default height is two thirds of the width plus topHeight, and circleY works out to a
        // third of the width: at 1080 px and density 3, 720 + 252 = 972 and circleY = 360.
        defaultHeight = defaultWidth * 2 / 3 + topHeight;
        circleY = (defaultHeight - topHeight) / 2;
        cornerBeanList = new ArrayList<>();
        actualDataBeanList = new ArrayList<>();
        init();
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultHeight = defaultWidth * 2 / 3 + topHeight;
        circleY = (defaultHeight - topHeight) / 2;
        cornerBeanList = new ArrayList<>();
        actualDataBeanList = new ArrayList<>();
        init();
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultHeight = defaultWidth * 2 / 3 + topHeight;
        circleY = (defaultHeight - topHeight) / 2;
        cornerBeanList = new ArrayList<>();
        actualDataBeanList = new ArrayList<>();
        init();
    }

    private void init() {


        //多边形角标描述画笔
        flagPaint = new Paint();
        flagPaint.setTextSize(DisplayUtil.spTopx(getContext(), 13));
        flagPaint.setColor(getResources().getColor(R.color.tab_text_color_default));
        flagPaint.setStrokeCap(Paint.Cap.ROUND);
        flagPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        flagPaint.setDither(true);
        flagPaint.setAntiAlias(true);

        //多边形边框线画笔
        linePaint = new Paint();
        linePaint.setTextSize(DisplayUtil.spTopx(getContext(), 13));
        linePaint.setColor(getResources().getColor(R.color.text_color_9b9b9b));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);

        //圆形点白色描边画笔
        strokePointPaint = new Paint();
        strokePointPaint.setTextSize(DisplayUtil.spTopx(getContext(), 13));
        strokePointPaint.setStrokeWidth(16);
        strokePointPaint.setColor(getResources().getColor(R.color.white));
        strokePointPaint.setStrokeCap(Paint.Cap.ROUND);
        strokePointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePointPaint.setDither(true);
        strokePointPaint.setAntiAlias(true);

        //圆形点内部实心画笔
        innerPointPaint = new Paint();
        innerPointPaint.setTextSize(DisplayUtil.spTopx(getContext(), 13));
        innerPointPaint.setStrokeWidth(8);
        innerPointPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerPointPaint.setDither(true);
        innerPointPaint.setAntiAlias(true);


        //多边形区域画笔
        areaPaint = new Paint();
        areaPaint.setTextSize(DisplayUtil.spTopx(getContext(), 13));
        areaPaint.setStrokeCap(Paint.Cap.ROUND);
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        areaPaint.setDither(true);
        areaPaint.setAntiAlias(true);

    }


    /**
     * 设置图表数据
     *
     * @param cornerBeanList     多边形角标信息
     * @param actualDataBeanList 实际数据
     */
    public void setChartViewData(List<CornerBean> cornerBeanList, List<ActualDataBean> actualDataBeanList) {
        this.cornerBeanList = cornerBeanList;
        this.actualDataBeanList = actualDataBeanList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // With n corners each step is 360 / n degrees, for example 72 for five.
        float degree = (float) (360d / cornerBeanList.size());//每个多边形的角的角度
        //绘制多边形标记线
        for (int i = 0; i < cornerBeanList.size(); i++) {
            canvas.drawLine(circleX, circleY, circleX, circleY - radius, linePaint);
            canvas.rotate(degree, circleX, circleY);
        }
        // From here on, coordinates are relative to the chart centre, both for the rings and for
        // drawShadowArea.
        canvas.translate(circleX, circleY);
        Path path = new Path();
        //绘制三层多边形
        for (int k = 1; k <= polygonCount; k++) {
            // With a 240 px radius the three rings sit at 80, 160 and 240 px.
            float dis = radius / 3f * k;
            path.reset();
            // With y pointing down, 270 degrees is straight up, so the first vertex is at the top
            // and later ones go clockwise.
            float startRadians = (float) (270 * Math.PI / 180);
            for (int i = 1; i <= cornerBeanList.size(); i++) {
                // Coordinates are truncated to int. At a vertical vertex the cosine leaves only a
                // tiny remainder, which the cast turns into exactly 0, so the pointX == 0 test
                // below finds those vertices.
                int pointX = (int) (dis * Math.cos(startRadians));
                int pointY = (int) (dis * Math.sin(startRadians));
                if (i == 1) {
                    path.moveTo(pointX, pointY);// 此点为多边形的起点
                } else {
                    path.lineTo(pointX, pointY);
                }
                startRadians += Math.toRadians(degree);
                //绘制每个角对应显示的描述
                if (k == polygonCount) {
                    String flagString = cornerBeanList.get(i - 1).name;
                    Rect flagRect = new Rect();
                    flagPaint.getTextBounds(flagString, 0, flagString.length(), flagRect);
                    // A vertex on the vertical axis gets its label centred above or below it. A
                    // right-hand vertex gets a label starting adjustDistance to its right, and a
                    // left-hand one a label ending adjustDistance to its left. Side labels add
                    // half the text height so they centre on the vertex.
                    if (pointX == 0) {
                        if (pointY < 0) {
                            canvas.drawText(flagString, pointX - flagRect.width() / 2, pointY - adjustDistance, flagPaint);
                        } else {
                            canvas.drawText(flagString, pointX - flagRect.width() / 2, pointY + adjustDistance + flagRect.height(), flagPaint);
                        }
                    } else if (pointX > 0) {
                        canvas.drawText(flagString, pointX + adjustDistance, pointY + flagRect.height() / 2, flagPaint);
                    } else {
                        canvas.drawText(flagString, pointX - adjustDistance - flagRect.width(), pointY + flagRect.height() / 2, flagPaint);
                    }
                }
            }
            path.close();
            // 根据path绘制多边形
            canvas.drawPath(path, linePaint);
        }
        //绘制实际数据组成的阴影区域
        drawShadowArea(canvas);


    }

    /**
     * 绘制阴影区域
     *
     * @param canvas
     */
    private void drawShadowArea(Canvas canvas) {
        Path path = null;
        float degree = (float) (360d / cornerBeanList.size());//每个多边形的角的角度
        float startRadians;
        List<Point> actualValuePointList = new ArrayList<>();
        for (int i = 0; i < actualDataBeanList.size(); i++) {
            ActualDataBean actualDataBean = actualDataBeanList.get(i);
            path = new Path();
            path.reset();
            actualValuePointList.clear();
            startRadians = (float) (270 * Math.PI / 180);
            for (int j = 0; j < actualDataBean.actualValueList.size(); j++) {
                float currentValue = actualDataBean.actualValueList.get(j);
                // The distance is value / planValue times radius, so a value equal to its plan
                // lands on the outer ring: 60 of 80 with radius 240 gives 180 px. Values above
                // plan fall outside that ring. planValue is the divisor and must be non-zero, and
                // actualValueList may be no longer than cornerBeanList.
                int pointX = (int) (Math.cos(startRadians) * (currentValue / cornerBeanList.get(j).planValue) * radius);
                int pointY = (int) (Math.sin(startRadians) * (currentValue / cornerBeanList.get(j).planValue) * radius);
                if (j == 0) {
                    path.moveTo(pointX, pointY);
                } else {
                    path.lineTo(pointX, pointY);
                }
                startRadians += Math.toRadians(degree);
                Point p = new Point(pointX, pointY);
                actualValuePointList.add(p);
            }

            path.close();
            // The fill and the inner dot share the series colour.
            areaPaint.setColor(areaColor[i % areaColor.length]);
            innerPointPaint.setColor(areaColor[i % areaColor.length]);
            canvas.drawPath(path, areaPaint);
            // Dots are drawn after the fill so they sit on top. The 16 px white point goes first
            // and the 8 px coloured point inside it, giving a white-ringed marker.
            for (Point point : actualValuePointList) {
                canvas.drawPoint(point.x, point.y, strokePointPaint);
                canvas.drawPoint(point.x, point.y, innerPointPaint);
            }

        }

    }

    public static class ActualDataBean {
        public String name;
        /**
         * Entry j is plotted on corner j's spoke and scaled by that corner's planValue.
         */
        public List<Float> actualValueList;
    }

    public static class CornerBean {
        public String name;
        /**
         * A value equal to this reaches the outermost ring.
         */
        public float planValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = screenWidth;
        int height = defaultHeight;

        // Only an exact size is honoured. Otherwise the screen width or default height is used
        // regardless of the limit. An exact size moves circleX or circleY to its centre.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            defaultWidth = widthSize;
            circleX = widthSize / 2;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = screenWidth;
        } else {
            width = screenWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            defaultHeight = heightSize;
            // With an exact 900 px height at density 3, circleY = (900 - 252) / 2 = 324.
            circleY = (heightSize - topHeight) / 2;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = defaultHeight;
        } else {
            height = defaultHeight;
        }
        setMeasuredDimension(width, height);
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        paddingBottom = getPaddingBottom();
        paddingRight = getPaddingRight();
    }
}
