/*
 * Read-only row of the bid mixing reply; it has getters only, so its values come solely from
 * parsing.
 */
package com.alvivik.road.construction.lib.ui.home.bean;

import java.io.Serializable;

/**
 * 标段的拌和标号: 时间与类型
 */
public class ByBidBean implements Serializable {

    private String dTime;
    private String typeName;

    public String getDTime() {
        return dTime;
    }

    public String getTypeName() {
        return typeName;
    }
}
