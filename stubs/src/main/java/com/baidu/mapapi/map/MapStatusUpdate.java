/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers; not the real SDK. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
        this.bounds = null;
        this.width = 0;
        this.height = 0;
    }

    MapStatusUpdate(LatLngBounds bounds, int width, int height) {
        this.status = null;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status after this update; bounds are fitted into width x height, or the view's size when those are 0. */
    MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
        if (status != null) return current.merge(status);
        LatLng center = bounds.getCenter();
        if (center == null) return current;
        int w = width > 0 ? width : viewWidth;
        int h = height > 0 ? height : viewHeight;
        double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        float zoom = Float.NaN;
        if (w > 0 && h > 0 && (spanLat > 0 || spanLng > 0)) {
            double ppd = Math.min(spanLng > 0 ? w / spanLng : Double.MAX_VALUE,
                    spanLat > 0 ? h / spanLat : Double.MAX_VALUE);
            zoom = MapStatus.zoomForPixelsPerDegree(ppd);
        }
        return current.merge(new MapStatus(center, zoom, Float.NaN));
    }
}
