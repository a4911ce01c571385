/*
 * Immutable map point that ClusterManager turns into a marker. The position places the marker, the
 * icon resource draws it, and the id lets a click handler tell which device was picked.
 */
package com.alvivik.road.construction.lib.ui.transport;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图上的一个设备点: 位置、设备 id、图标资源
 */
public class MyItem {

    private final LatLng position;
    private final String id;
    private final int iconRes;

    public MyItem(LatLng position, String id, int iconRes) {
        this.position = position;
        this.id = id;
        this.iconRes = iconRes;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }
}
