/*
 * Sends service type "1" when the menu name contains "水稳", and "0" otherwise, including when the
 * name is null.
 */
package com.alvivik.road.construction.lib.ui.home.asphalt.transport;

import com.alvivik.road.construction.lib.ui.transport.AsphalTransActivity;

/**
 * 混合料与水稳运输的地图: 运输车辆, 沥青或水稳由菜单名定
 */
public class MixtureTransportActivity extends AsphalTransActivity {

    @Override
    protected String getServiceType() {
        return menuBean.getName() != null && menuBean.getName().contains("水稳") ? "1" : "0";
    }
}
