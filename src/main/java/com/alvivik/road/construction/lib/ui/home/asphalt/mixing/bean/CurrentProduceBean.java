/*
 * Plain string fields set from the produce reply and shown unchanged by CurrentProduceAdapter; no
 * parsing happens here.
 */
package com.alvivik.road.construction.lib.ui.home.asphalt.mixing.bean;

/**
 * 拌和站的一条生产记录(新的在前); 沥青有油石比与出料温度, 水稳有水泥剂量与含水率
 */
public class CurrentProduceBean {
    public String time;
    public String produceType;
    public String total;
    public String youshibi;
    public String temperature;
    public String shuini;
    public String hanshui;
}
