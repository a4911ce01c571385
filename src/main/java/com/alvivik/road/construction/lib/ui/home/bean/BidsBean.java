/*
 * Bid entry shown in the popup filter, with its name used as the picker text.
 */
package com.alvivik.road.construction.lib.ui.home.bean;

import com.alvivik.road.construction.lib.ui.view.popup.PopupViewFilterLayout;

/**
 * 标段
 */
public class BidsBean implements PopupViewFilterLayout.FilterItem {
    private String id;
    private String name;
    /**
     * Transient, so Gson skips it and it starts false on every parsed item; only setSelect changes
     * it.
     */
    private transient boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
