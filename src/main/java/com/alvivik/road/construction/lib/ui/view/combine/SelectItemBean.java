/*
 * Mutable state for one option: a display name, an id, an extra name, a work flag and a select
 * flag. SelectItemAdapter reads the name and the select flag. All fields start as null or false
 * until set.
 */
package com.alvivik.road.construction.lib.ui.view.combine;

/**
 * 可选项: 名称、id、附加名称(如标段名)、是否在施工、是否选中
 */
public class SelectItemBean {

    private String itemName;
    private String id;
    private String extraName;
    private boolean work;
    /**
     * Set by callers; the adapter shows the change only on the next bind.
     */
    private boolean select;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtraName() {
        return extraName;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public boolean isWork() {
        return work;
    }

    public void setWork(boolean work) {
        this.work = work;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
