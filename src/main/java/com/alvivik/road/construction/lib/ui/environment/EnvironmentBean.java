package com.alvivik.road.construction.lib.ui.environment;

import java.io.Serializable;

/**
 * 一个环境监测点(列表只用到它的位置)
 */
public class EnvironmentBean implements Serializable {
}
