package com.alvivik.road.construction.lib.ui.home.bean;

import java.io.Serializable;

/**
 * 项目所在地的最新天气: temp 为温度范围(如 "-3~5"), type 为天气类型
 */
public class WeatherLastBean implements Serializable {
    public String temp;
    public String type;
}
