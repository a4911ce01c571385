/*
 * Plain holder for one menu row; MyAdapter reads only its name.
 */
package com.alvivik.road.construction.lib.ui.transport;

/**
 * 首页列表的数据项
 */
public class MyData {
    public String name;
}
