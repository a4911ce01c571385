/*
 * Draws an animated semicircular gauge. It draws a gradient arc over the top half of a circle and
 * seven ticks 30 degrees apart. A pointer and a second arc sweep from the left end, with a dot
 * where the sweep ends, and the value and a caption sit below the centre. The geometry fields
 * start from the screen width, and onMeasure resets them from the measured width and stretches
 * both arc gradients to match. setData runs a ValueAnimator whose updates write degree and
 * currentShowValue and call invalidate, so onDraw only reads that shared state.
 */
package com.alvivik.road.construction.lib.ui.view.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.alvivik.baselib.util.DisplayUtil;
import com.alvivik.baselib.util.UIUtil;
import com.alvivik.road.construction.lib.R;

/**
 * description:仪表盘形状
 */
public class MeterChartView extends View {
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context passed in.
     */
    private int screenWidth = UIUtil.getScreenWidth(getContext());
    private int defaultHeight;
    private int defaultWidth = screenWidth;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    private int calibrationLength = DisplayUtil.dpTopx(3);
    private int topHeight = DisplayUtil.dpTopx(30);
    private int bottomHeight = DisplayUtil.dpTopx(65);
    private Paint calibrationPaint;
    private Paint textPaint;
    private Paint progressPaint;
    private Paint pointerPaint;
    private Paint halfCirclePaint;
    private float pointerRadius = DisplayUtil.dpTopx(10);
    /**
     * Geometry fields start from the screen width, in declaration order, each using those above
     * it, and onMeasure sets them again from the measured width. With a 1080 px screen at density
     * 3: radius = 540 - 120 = 420, circleX = 540, circleY = 90 + 420 = 510, innerRadius = 420 - 60
     * = 360.
     */
    private float radius = defaultWidth / 2 - DisplayUtil.dpTopx(40);
    private float circleX = defaultWidth / 2;
    private float circleY = topHeight + radius;
    private float innerRadius = radius - DisplayUtil.dpTopx(20);
    private Paint circlePointPaint;
    /**
     * Sweep of the progress arc and pointer in degrees; it reaches 180 when currentValue equals
     * totalValue.
     */
    private float degree = 0f;
    private int currentShowValue = 0;

    public MeterChartView(Context context) {
        super(context);
        // Runs after the field initializers, so circleY is already set: at 1080 px and density 3
        // this gives 510 + 195 = 705.
        defaultHeight = (int) (circleY + bottomHeight);
        init();
    }

    public MeterChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultHeight = (int) (circleY + bottomHeight);
        init();
    }

    public MeterChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultHeight = (int) (circleY + bottomHeight);
        init();
    }

    private void init() {
        //外部的半圆画笔
        halfCirclePaint = new Paint();
        halfCirclePaint.setStrokeWidth(15);
        halfCirclePaint.setColor(getResources().getColor(R.color.text_color_3a3a3a));
        halfCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        halfCirclePaint.setStyle(Paint.Style.STROKE);
        halfCirclePaint.setDither(true);
        halfCirclePaint.setAntiAlias(true);
        // The gradient runs horizontally from x 0 to defaultWidth, so the arc's colour depends
        // only on x; onMeasure rescales it through the shader's local matrix.
        LinearGradient lg = new LinearGradient(0, 0,
                defaultWidth, 0, new int[]{0xEEEEEE, 0xFF3BAEFE, 0xEEEEEE}, null, Shader.TileMode.CLAMP);
        halfCirclePaint.setShader(lg);
        // BlurMaskFilter is ignored under hardware acceleration, so the view draws on a software
        // layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        halfCirclePaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));

        //刻度画笔
        calibrationPaint = new Paint();
        calibrationPaint.setStrokeWidth(8);
        calibrationPaint.setTextSize(DisplayUtil.spTopx(getContext(), 13));
        calibrationPaint.setColor(Color.parseColor("#31AAFE"));
        calibrationPaint.setStrokeCap(Paint.Cap.SQUARE);
        calibrationPaint.setStyle(Paint.Style.STROKE);
        calibrationPaint.setDither(true);
        calibrationPaint.setAntiAlias(true);

        //指针画笔
        pointerPaint = new Paint();
        pointerPaint.setColor(Color.parseColor("#9AD5FF"));
        pointerPaint.setStrokeCap(Paint.Cap.SQUARE);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setDither(true);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));

        //内部彩色弧形画笔
        progressPaint = new Paint();
        progressPaint.setStrokeWidth(15);
        progressPaint.setColor(getResources().getColor(R.color.text_color_3a3a3a));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setDither(true);
        progressPaint.setAntiAlias(true);
        LinearGradient lg2 = new LinearGradient(0, 0,
                defaultWidth, 0, new int[]{0xBBBBBB, 0xFF31AAFE}, null, Shader.TileMode.CLAMP);
        progressPaint.setShader(lg2);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        progressPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));

        circlePointPaint = new Paint();
        circlePointPaint.setStrokeWidth(20);
        circlePointPaint.setColor(Color.parseColor("#9AD5FF"));
        circlePointPaint.setStrokeCap(Paint.Cap.ROUND);
        circlePointPaint.setStyle(Paint.Style.FILL);
        circlePointPaint.setDither(true);
        circlePointPaint.setAntiAlias(true);
        circlePointPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));

        //字符画笔
        textPaint = new Paint();
        textPaint.setTextSize(DisplayUtil.spTopx(getContext(), 20));
        textPaint.setColor(Color.parseColor("#31AAFE"));
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFakeBoldText(true);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);


    }

    public void setData(float currentValue, float totalValue) {
        //当前值大于总值时，以当前值作为总值
        if (currentValue > totalValue) {
            totalValue = currentValue;
        }
        final float finalTotalValue = totalValue;
        // Animates a fraction rather than the value, so 60 of 100 ends at 0.6, and a zero total
        // gives 0 instead of dividing by zero. Each call starts again from 0.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, totalValue == 0 ? 0 : currentValue / totalValue);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new Interpolator() {
            public float getInterpolation(float input) {
                // Cubic ease-out, fast at first and slow at the end: at input 0.5 it returns 1 -
                // 0.125 = 0.875.
                return 1.0f - (1.0f - input) * (1.0f - input) * (1.0f - input);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Both values come from the same fraction: for 60 of 100 at fraction 0.525, the
                // label reads (int) 52.5 = 52 and degree is 94.5.
                currentShowValue = (int) ((float) valueAnimator.getAnimatedValue() * finalTotalValue);
                degree = (float) valueAnimator.getAnimatedValue() * 180;
                invalidate();
            }

        });
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //外部彩色弧形--白色弧形
        RectF arcRectF = new RectF(circleX - radius, topHeight, circleX + radius, topHeight + 2 * radius);
        // Canvas angles grow clockwise, so a start of 180 with a sweep of 180 covers the upper
        // half from the left end to the right end.
        canvas.drawArc(arcRectF, 180f, 180f, false, halfCirclePaint);
        //刻度
        canvas.rotate(90f, circleX, circleY);
        for (int j = 1; j <= 7; j++) {
            canvas.drawLine(circleX, circleY - radius + 30, circleX, circleY - radius + 30 + calibrationLength, calibrationPaint);
            canvas.rotate(-30, circleX, circleY);
        }
        // The ticks left a net rotation of 90 - 7 × 30 = -120, so this restores the canvas before
        // the pointer is drawn in plain coordinates.
        canvas.rotate(120, circleX, circleY);
        //指针
        float pointX1 = (float) (innerRadius * Math.cos(Math.toRadians(180 - degree)) + circleX);
        float pointY1 = (float) (circleY - innerRadius * Math.sin(Math.toRadians(180 - degree)));
        float pointX2 = (float) (pointerRadius * Math.cos(Math.toRadians(270 - degree)) + circleX);
        float pointY2 = (float) (circleY - pointerRadius * Math.sin(Math.toRadians(270 - degree)));
        float pointX3 = (float) (pointerRadius * Math.cos(Math.toRadians(90 - degree)) + circleX);
        float pointY3 = (float) (circleY - pointerRadius * Math.sin(Math.toRadians(90 - degree)));
        Path path1 = new Path();
        path1.moveTo(pointX1, pointY1);// 此点为多边形的起点
        path1.lineTo(pointX2, pointY2);
        path1.lineTo(pointX3, pointY3);
        // The half circle starts at -90 + degree and sweeps 180 clockwise on the side away from
        // the tip. At degree 0 it runs from the top through the right to the bottom, rounding the
        // pointer's base.
        path1.addArc(new RectF(circleX - pointerRadius, circleY - pointerRadius, circleX + pointerRadius, circleY + pointerRadius), -90f + degree, 180f);
        canvas.drawPath(path1, pointerPaint);
        //内部彩色弧形--彩色弧形
        canvas.drawArc(arcRectF, 180f, degree, false, progressPaint);
        //圆点
        canvas.drawPoint((float) (radius * Math.cos(Math.toRadians(180 - degree)) + circleX), (float) (circleY - radius * Math.sin(Math.toRadians(180 - degree))), circlePointPaint);
        //当前值
        Rect rect = new Rect();
        // The caption below sets this paint to 12 sp, so the value size is restored on every draw
        // before measuring.
        textPaint.setTextSize(DisplayUtil.spTopx(getContext(), 20));
        textPaint.getTextBounds(String.valueOf(currentShowValue), 0, String.valueOf(currentShowValue).length(), rect);
        // The text is centred from its measured bounds, and its baseline sits one text height plus
        // 15 dp below the pointer's bottom edge.
        canvas.drawText(String.valueOf(currentShowValue), circleX - rect.width() / 2, circleY + pointerRadius + rect.height() + DisplayUtil.dpTopx(15), textPaint);
        //说明
        Rect captionRect = new Rect();
        textPaint.setTextSize(DisplayUtil.spTopx(getContext(), 12));
        String caption = "当前得分";
        textPaint.getTextBounds(caption, 0, caption.length(), captionRect);
        // The caption baseline sits below the value by its own height plus 20 dp, so its gap is 5
        // dp larger than the value's.
        canvas.drawText(caption, circleX - captionRect.width() / 2, circleY + pointerRadius + rect.height() + captionRect.height() + DisplayUtil.dpTopx(20), textPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = screenWidth;
        int height = defaultHeight;

        // An exact size is taken as given, and an AT_MOST limit caps the screen width or default
        // height. radius, circleX, circleY and the gradients then follow the width.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            defaultWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(screenWidth, widthSize);
        } else {
            width = screenWidth;
        }
        // With an exact 720 px width at density 3: radius = 360 - 120 = 240, circleY = 90 + 240 =
        // 330, innerRadius = 180, and defaultHeight becomes 330 + 195 = 525. width / 2 is integer
        // division.
        radius = width / 2 - DisplayUtil.dpTopx(40);
        circleX = width / 2;
        circleY = topHeight + radius;
        innerRadius = radius - DisplayUtil.dpTopx(20);
        defaultHeight = (int) (circleY + bottomHeight);
        Matrix gradientScale = new Matrix();
        // The shaders were built across the screen width, and scaling x by width / screenWidth
        // stretches them over the measured width; 540 on a 1080 screen gives 0.5. The scale is
        // about x 0, where the gradient starts.
        gradientScale.setScale((float) width / screenWidth, 1f);
        halfCirclePaint.getShader().setLocalMatrix(gradientScale);
        progressPaint.getShader().setLocalMatrix(gradientScale);
        // The defaultHeight just computed from the new geometry is used for AT_MOST and
        // UNSPECIFIED; an exact height replaces it.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            defaultHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(defaultHeight, heightSize);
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
