/*
 * Menu reply holding two MenuBean lists; a list the reply omits stays null after Gson parsing.
 */
package com.alvivik.road.construction.lib.ui.home.bean;

import com.alvivik.road.construction.lib.ui.transport.MenuBean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目的首页菜单: 沥青与水稳
 */
public class HomeMenuBean implements Serializable {

    private List<MenuBean> liqings;
    private List<MenuBean> shuiwens;

    public List<MenuBean> getLiqings() {
        return liqings;
    }

    public List<MenuBean> getShuiwens() {
        return shuiwens;
    }
}
