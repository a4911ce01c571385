/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers; not the real SDK. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Draws the map's overlays on a plain background. Positions map linearly: the status' target (or the
 * centre of all overlays when no target is set) sits in the middle, scaled by the zoom.
 */
public class MapView extends ViewGroup {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoView;
    private boolean scaleShown = true;

    private LatLng center = new LatLng(0, 0);
    private double pixelsPerDegree;
    private double angle;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        scalePaint.setColor(Color.DKGRAY);
        scalePaint.setStrokeWidth(2 * density);
        scalePaint.setTextSize(12 * density);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing renders in the background, so there is nothing to pause or resume. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
        invalidate();
    }

    public void showScaleControl(boolean show) {
        scaleShown = show;
        invalidate();
    }

    /** The stand-in draws no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    void showInfoView(View view) {
        if (infoView != null) removeView(infoView);
        infoView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            addView(view);
        }
    }

    void onMapStatusChanged() {
        requestLayout();
        invalidate();
    }

    private void updateProjection() {
        MapStatus status = map.getMapStatus();
        if (status.target != null) {
            center = status.target;
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : map.overlays) overlay.include(builder);
            LatLng overlaysCenter = builder.build().getCenter();
            center = overlaysCenter != null ? overlaysCenter : new LatLng(0, 0);
        }
        pixelsPerDegree = MapStatus.pixelsPerDegree(status.zoom);
        angle = Math.toRadians(-status.rotate);
    }

    /** Screen position of a point under the projection last computed by updateProjection(). */
    PointF toScreen(LatLng point) {
        double dx = (point.longitude - center.longitude) * pixelsPerDegree;
        double dy = -(point.latitude - center.latitude) * pixelsPerDegree;
        double x = dx * Math.cos(angle) - dy * Math.sin(angle);
        double y = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new PointF(getWidth() / 2f + (float) x, getHeight() / 2f + (float) y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        InfoWindow window = map.infoWindow;
        if (infoView != null && window != null) {
            updateProjection();
            PointF p = toScreen(window.position);
            int w = infoView.getMeasuredWidth();
            int h = infoView.getMeasuredHeight();
            int left = Math.round(p.x - w / 2f);
            int bottom = Math.round(p.y) + window.yOffset;
            infoView.layout(left, bottom - h, left + w, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF3F1EC);
        updateProjection();
        for (Overlay overlay : map.overlays) overlay.draw(canvas, this);
        if (scaleShown) drawScale(canvas);
    }

    private void drawScale(Canvas canvas) {
        double metersPerPixel = 111320 * Math.cos(Math.toRadians(center.latitude)) / pixelsPerDegree;
        double meters = metersPerPixel * 100;
        if (!(meters > 0)) return;
        double power = Math.pow(10, Math.floor(Math.log10(meters)));
        double nice = meters / power >= 5 ? 5 * power : meters / power >= 2 ? 2 * power : power;
        float length = (float) (nice / metersPerPixel);
        String label = nice >= 1000 ? Math.round(nice / 1000) + " km" : Math.round(nice) + " m";
        float density = getResources().getDisplayMetrics().density;
        float x = 10 * density;
        float y = getHeight() - 10 * density;
        canvas.drawLine(x, y, x + length, y, scalePaint);
        canvas.drawText(label, x, y - 4 * density, scalePaint);
    }

    /** A tap that ends on a marker's icon reports that marker (the top-most one) to the click listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled. A drag neither pans nor zooms the map here, unlike the real SDK's
        // map view, which follows the finger. Any up event counts as a tap on the marker under it,
        // or on the view itself.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                Marker marker = markerAt(event.getX(), event.getY());
                if (marker != null) map.performMarkerClick(marker);
                else performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Marker markerAt(float x, float y) {
        updateProjection();
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = map.overlays.get(i);
            if (overlay instanceof Marker && ((Marker) overlay).screenRect(this).contains(x, y)) {
                return (Marker) overlay;
            }
        }
        return null;
    }
}
