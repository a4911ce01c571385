/*
 * Reuses ContractAdapter's icon-and-name row unchanged, adding only its own type name.
 */
package com.alvivik.road.construction.lib.ui.transport;

import android.content.Context;

import java.util.List;

/**
 * 水稳功能块: 与沥青功能块一样显示图标与名称
 */
public class BaseWorkAdapter extends ContractAdapter {

    public BaseWorkAdapter(Context context, List<MenuBean> data) {
        super(context, data);
    }
}
