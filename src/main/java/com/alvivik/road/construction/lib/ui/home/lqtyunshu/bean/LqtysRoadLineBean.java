/*
 * Holds one route point as four strings filled from the route reply; callers must parse the
 * coordinates to numbers.
 */
package com.alvivik.road.construction.lib.ui.home.lqtyunshu.bean;

/**
 * 运输路线上的一个点: 百度坐标、温度、时间(yyyy-MM-dd HH:mm:ss)
 */
public class LqtysRoadLineBean {
    public String bdlat;
    public String bdlon;
    public String temp;
    public String wtime;
}
