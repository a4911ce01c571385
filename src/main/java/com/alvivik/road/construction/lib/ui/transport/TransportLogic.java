/*
 * Builds the query for one menu's devices within a section and hands it to BaseLogic.get. The
 * TypeToken keeps the generic List<DeviceBean> type at runtime so the response can be parsed as a
 * list; requestId is passed along unchanged.
 */
package com.alvivik.road.construction.lib.ui.transport;

import android.content.Context;

import com.alvivik.road.construction.lib.base.BaseLogic;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图菜单的请求: 某标段下某菜单的设备
 */
public class TransportLogic extends BaseLogic {

    public TransportLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    public void getDevicesByMenu(String menuId, String bid, int requestId) {
        // Both values are sent as given; a null argument is stored in the map as null.
        Map<String, String> params = new HashMap<>();
        params.put("menuId", menuId);
        params.put("bid", bid);
        get("/alvivik-api/app/menu/devices", params, new TypeToken<List<DeviceBean>>() {
        }.getType(), requestId);
    }
}
