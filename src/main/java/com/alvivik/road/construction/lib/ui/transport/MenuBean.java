/*
 * Serializable menu entry carrying a server id plus a locally set name and icon resource.
 * AsphalTransActivity reads it back from the "MENU_BEAN" extra, using its id for the device
 * request and its name for labels.
 */
package com.alvivik.road.construction.lib.ui.transport;

import java.io.Serializable;

/**
 * 首页菜单: 服务器给出 id, 本地按 id 配名称与图标; 作为 "MENU_BEAN" 传给地图页面
 */
public class MenuBean implements Serializable {

    private String id;
    private String name;
    private String url;
    /**
     * Stays 0 until setResId is called.
     */
    private int resId;
    /** 编辑列表中 1 为末尾的添加项 */
    private int flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
