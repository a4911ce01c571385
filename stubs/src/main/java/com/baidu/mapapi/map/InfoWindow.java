/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers; not the real SDK. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** A view shown centred above a point; yOffset moves its bottom edge in pixels (negative is up). */
public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
