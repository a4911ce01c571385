package com.alvivik.road.construction.lib.ui.transport;

import java.io.Serializable;

/**
 * 菜单项: 服务器的菜单 id 与名称, 本地的图标; flag 为 1 时是编辑菜单末尾的添加项
 */
public class MenuBean implements Serializable {

    private String id;
    private String name;
    private String url;
    private int resId;
    private int flag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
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
