package com.alvivik.baselib.constant;

/**
 * 路面模块的公共常量
 */
public interface RoadConstants {
}
