/*
 * Plain fields from the station-list reply; lat and lng stay strings and are copied as they are
 * into map markers.
 */
package com.alvivik.road.construction.lib.ui.home.asphalt.mixing.bean;

/**
 * 项目的一个拌和站(设备)及其标段、位置、是否在生产
 */
public class StationBean {
    public String shebeiId;
    public String shebeiName;
    public String biaoduanId;
    public String biaoduanName;
    public String lat;
    public String lng;
    public boolean isWork;
}
