/*
 * Read-only device record with getters only. Unset fields stay at Java defaults: a null name, zero
 * time and a false online flag.
 */
package com.alvivik.road.construction.lib.ui.query.efficiency.bean;

/**
 * 一台设备: 名称、今日在线时长(分钟)、是否在线
 */
public class BicycleInfoBean {
    private String shebeiname;
    private long zaixiantime;
    private boolean zaixian;

    public String getShebeiname() {
        return shebeiname;
    }

    public long getZaixiantime() {
        return zaixiantime;
    }

    public boolean isZaixian() {
        return zaixian;
    }
}
