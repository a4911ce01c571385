package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** Test access to what the app handed the map stand-in: its markers and the info window. */
public final class MapProbe {

    private MapProbe() {
    }

    /** The top-most marker at this latitude (the one a tap there hits). */
    private static Marker marker(MapView view, double latitude) {
        Marker found = null;
        for (Overlay o : view.getMap().overlays) {
            if (o instanceof Marker && ((Marker) o).getPosition().latitude == latitude) {
                found = (Marker) o;
            }
        }
        return found;
    }

    /** The icon resource the app gave that marker. */
    public static int iconRes(MapView view, double latitude) {
        return marker(view, latitude).icon.resourceId;
    }

    /** Plays the user's tap on that marker. */
    public static void tap(MapView view, double latitude) {
        view.getMap().performMarkerClick(marker(view, latitude));
    }

    /** The info window's view, null when none is shown. */
    public static View infoView(MapView view) {
        InfoWindow w = view.getMap().infoWindow;
        return w == null ? null : w.view;
    }

    public static LatLng infoPosition(MapView view) {
        return view.getMap().infoWindow.position;
    }

    public static int infoOffset(MapView view) {
        return view.getMap().infoWindow.yOffset;
    }
}
