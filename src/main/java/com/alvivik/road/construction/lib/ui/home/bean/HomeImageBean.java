/*
 * Holds one banner image path from the project pictures reply.
 */
package com.alvivik.road.construction.lib.ui.home.bean;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class HomeImageBean implements Serializable {

    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
