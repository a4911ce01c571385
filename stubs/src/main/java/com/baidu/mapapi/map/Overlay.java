/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers; not the real SDK. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLngBounds;

public abstract class Overlay {
    BaiduMap map;

    Overlay() {
    }

    /** Redraws the map this overlay is on; safe from any thread. */
    void changed() {
        if (map != null) map.view.postInvalidate();
    }

    abstract void draw(Canvas canvas, MapView view);

    abstract void include(LatLngBounds.Builder builder);
}
