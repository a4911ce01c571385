package com.alvivik.road.construction.lib.base;

import com.alvivik.baselib.base.BaseActivity;

/**
 * 路面模块页面的基类
 */
public abstract class BaseRoadConstructionActivity extends BaseActivity {
}
