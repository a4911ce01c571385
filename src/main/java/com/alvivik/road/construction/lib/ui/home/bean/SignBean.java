/*
 * Serializable transport record with a getter for each field and no setters, so values come only
 * from deserialization. Times and temperature stay as the server's strings, with no parsing here.
 */
package com.alvivik.road.construction.lib.ui.home.bean;

import java.io.Serializable;

/**
 * 沥青砼运输记录
 */
public class SignBean implements Serializable {
    private String id;
    private String plate;
    private String jiegoucheng;
    private String cailiaoleixing;
    private String startTime;
    private String endTime;
    private String temp;

    public String getId() {
        return id;
    }

    public String getPlate() {
        return plate;
    }

    public String getJiegoucheng() {
        return jiegoucheng;
    }

    public String getCailiaoleixing() {
        return cailiaoleixing;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTemp() {
        return temp;
    }
}
