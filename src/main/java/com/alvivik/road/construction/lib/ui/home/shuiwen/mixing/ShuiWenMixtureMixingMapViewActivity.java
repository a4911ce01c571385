/*
 * Reuses the parent mixing-station map screen as it is, changing only the isAsphalt() answer,
 * which it overrides to false.
 */
package com.alvivik.road.construction.lib.ui.home.shuiwen.mixing;

import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.MixtureMixingMapViewActivity;

/**
 * 水稳拌和站地图: 与沥青的相同, 取水稳的站与生产记录
 */
public class ShuiWenMixtureMixingMapViewActivity extends MixtureMixingMapViewActivity {

    @Override
    protected boolean isAsphalt() {
        return false;
    }
}
