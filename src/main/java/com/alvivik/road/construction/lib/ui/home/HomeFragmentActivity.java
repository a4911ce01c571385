package com.alvivik.road.construction.lib.ui.home;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;

import java.util.List;

/**
 * 主页面
 */
public class HomeFragmentActivity extends BaseRoadConstructionActivity {

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_home;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    public void init() {
    }

    @Override
    protected void afterReloginAction(List<Integer> actionList) {
    }
}
