package com.baidu.mapapi.map;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Test access to what the map stand-in shows: its markers' screen rectangles and the info window. */
public final class MapProbe {

    private MapProbe() {
    }

    /** Screen rectangles of the markers at this latitude, bottom-most drawn first. */
    public static List<RectF> markerRects(MapView view, double latitude) {
        List<RectF> rects = new ArrayList<>();
        for (Overlay o : view.getMap().overlays) {
            if (o instanceof Marker && ((Marker) o).getPosition().latitude == latitude) {
                rects.add(((Marker) o).screenRect(view));
            }
        }
        return rects;
    }

    /** The info window's view, null when none is shown. */
    public static View infoView(MapView view) {
        InfoWindow w = view.getMap().infoWindow;
        return w == null ? null : w.view;
    }
}
