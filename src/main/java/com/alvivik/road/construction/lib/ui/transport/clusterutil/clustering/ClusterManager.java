/*
 * Places one map marker per item, using the item's position and icon resource, and remembers which
 * item each marker belongs to. A marker click can then be mapped back to its item and passed to
 * the listener. addItems may be called repeatedly; markers accumulate and none are removed here.
 */
package com.alvivik.road.construction.lib.ui.transport.clusterutil.clustering;

import android.content.Context;

import com.alvivik.road.construction.lib.ui.transport.MyItem;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 把各点以其图标画成地图上的 Marker; 点到 Marker 时回调它的点(需设为地图的 Marker 点击监听)
 */
public class ClusterManager<T extends MyItem> implements BaiduMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T> {
        boolean onClusterItemClick(T item);
    }

    private final BaiduMap map;
    /**
     * Keyed by the Marker returned from addOverlay, so the marker the map passes to onMarkerClick
     * is looked up here.
     */
    private final Map<Marker, T> markers = new HashMap<>();
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
    }

    public void addItems(Collection<T> items) {
        for (T item : items) {
            Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(item.getPosition())
                    .icon(BitmapDescriptorFactory.fromResource(item.getIconRes())));
            markers.put(marker, item);
        }
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = markers.get(marker);
        // Returns false when the marker is not in the map or no listener is set, so the click is
        // not reported as consumed; otherwise returns the listener's answer.
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }
}
