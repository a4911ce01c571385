package com.alvivik.road.construction.lib.base;

import com.alvivik.baselib.base.BaseFragment;

/**
 * 路面模块碎片的基类
 */
public abstract class BaseRoadConstructionFragment extends BaseFragment {
}
