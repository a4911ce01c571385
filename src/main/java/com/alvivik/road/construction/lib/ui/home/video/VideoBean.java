/*
 * Plain data object; its zaixian flag selects the row's online icon, text and colour.
 */
package com.alvivik.road.construction.lib.ui.home.video;

/**
 * 项目的一个摄像头
 */
public class VideoBean {
    public String id;
    public String name;
    public boolean zaixian;
}
