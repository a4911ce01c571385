/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers; not the real SDK. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    /** Null until a centre is set; the map then centres on its overlays. */
    public final LatLng target;
    public final float zoom;
    /** Degrees, counter-clockwise. */
    public final float rotate;

    MapStatus(LatLng target, float zoom, float rotate) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
    }

    /** Screen pixels per degree of latitude or longitude at the given zoom (plain linear mapping). */
    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    static float zoomForPixelsPerDegree(double ppd) {
        return (float) (Math.log(ppd * 360 / 256) / Math.log(2));
    }

    /** This status with the fields that {@code update} sets (non-null target, non-NaN zoom/rotate). */
    MapStatus merge(MapStatus update) {
        LatLng t = update.target != null ? update.target : target;
        float z = Float.isNaN(update.zoom) ? zoom : update.zoom;
        float r = Float.isNaN(update.rotate) ? rotate : update.rotate;
        return new MapStatus(t, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)), r);
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private float rotate = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        /** Fields left unset keep the map's current values when the status is applied. */
        public MapStatus build() {
            return new MapStatus(target, zoom, rotate);
        }
    }
}
