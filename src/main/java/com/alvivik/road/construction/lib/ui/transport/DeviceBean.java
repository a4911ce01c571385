/*
 * Public-field record of one device. Readings are kept as strings and shown as received, while lat
 * and lng default to 0.0 when unset.
 */
package com.alvivik.road.construction.lib.ui.transport;

/**
 * 菜单(摊铺、压实、运输等)下的一台设备: 位置、是否在施工及其各项数据
 */
public class DeviceBean {
    public String deviceId;
    public String deviceName;
    public String biaoduanName;
    public double lat;
    public double lng;
    public boolean isWork;
    public String zhuang;
    public String temp;
    public String initTemp;
    public String maxTemp;
    public String minTemp;
    public String tpSpeed;
    public String speed;
    public String maxSpeed;
    public String minSpeed;
}
