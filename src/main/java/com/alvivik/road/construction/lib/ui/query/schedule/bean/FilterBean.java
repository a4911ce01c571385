/*
 * A filter option for PopupViewFilterLayout. Its display name is fixed at construction, while the
 * type value and the selection flag can change later.
 */
package com.alvivik.road.construction.lib.ui.query.schedule.bean;

import com.alvivik.road.construction.lib.ui.view.popup.PopupViewFilterLayout;

/**
 * 筛选项: 名称与提交给服务器的类型值
 */
public class FilterBean implements PopupViewFilterLayout.FilterItem {
    private final String name;
    /**
     * Null until setTypeInt is called.
     */
    private String typeInt;
    /**
     * Starts false until setSelect is called.
     */
    private boolean select;

    public FilterBean(String name) {
        this.name = name;
    }

    public String getTypeInt() {
        return typeInt;
    }

    public void setTypeInt(String typeInt) {
        this.typeInt = typeInt;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public boolean isSelect() {
        return select;
    }

    @Override
    public void setSelect(boolean select) {
        this.select = select;
    }
}
