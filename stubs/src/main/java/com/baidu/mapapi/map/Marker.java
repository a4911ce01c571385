/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers; not the real SDK. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Marker extends Overlay {
    private volatile LatLng position;
    final BitmapDescriptor icon;
    private final float anchorX;
    private final float anchorY;
    private volatile float rotate;
    private final boolean flat;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY, float rotate, boolean flat) {
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.rotate = rotate;
        this.flat = flat;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    /** No animation can be set on this marker, so starting it only redraws the marker where it is. */
    public void startAnimation() {
        changed();
    }

    /** The icon's rectangle on screen before rotation. */
    RectF screenRect(MapView view) {
        PointF p = view.toScreen(position);
        Bitmap bitmap = icon == null ? null : icon.getBitmap(view.getContext());
        float w, h;
        if (bitmap != null) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        } else {
            w = h = 16 * view.getResources().getDisplayMetrics().density;
        }
        float left = p.x - anchorX * w;
        float top = p.y - anchorY * h;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    void draw(Canvas canvas, MapView view) {
        PointF p = view.toScreen(position);
        RectF rect = screenRect(view);
        Bitmap bitmap = icon == null ? null : icon.getBitmap(view.getContext());
        canvas.save();
        canvas.rotate(-(rotate + (flat ? map.getMapStatus().rotate : 0)), p.x, p.y);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, rect.left, rect.top, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawOval(rect, paint);
        }
        canvas.restore();
    }

    @Override
    void include(LatLngBounds.Builder builder) {
        builder.include(position);
    }
}
