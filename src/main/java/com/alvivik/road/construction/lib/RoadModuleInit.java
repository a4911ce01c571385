/*
 * Static module settings. init stores the application and the login screen class. The server
 * address comes from an explicit setting, then a system property, then a local default.
 */
package com.alvivik.road.construction.lib;

import android.app.Application;
import android.content.Context;

/**
 * 路面模块的初始化与全局设置
 */
public class RoadModuleInit {

    /** 服务器地址的设置项(系统属性), 默认指向本机 */
    public static final String KEY_SERVER_ADDR = "road.server.addr";
    private static final String DEFAULT_SERVER_ADDR = "http://127.0.0.1:8686";

    private static Application appContext;
    private static String serverAddr;
    /**
     * The login screen opened when a token is rejected; it stays null until init runs.
     */
    private static Class<?> jumpLoginClazz;
    private static boolean isExternal;

    public static void init(Application application, Class<?> loginClazz) {
        appContext = application;
        jumpLoginClazz = loginClazz;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getServerAddr() {
        // A value passed to setServerAddr wins; otherwise the road.server.addr property is used,
        // else the default, and it is read again on each call.
        return serverAddr != null ? serverAddr : System.getProperty(KEY_SERVER_ADDR, DEFAULT_SERVER_ADDR);
    }

    public static void setServerAddr(String addr) {
        serverAddr = addr;
    }

    public static Class<?> getJumpLoginClazz() {
        return jumpLoginClazz;
    }

    public static boolean isIsExternal() {
        return isExternal;
    }

    /** 外部模式: 首页不显示沥青运输 */
    public static void setIsExternal(boolean external) {
        isExternal = external;
    }

    /** 应用由报告推送打开的标记与推送内容: 本模块不保存, 无需清除 */
    public static void setFromNotification(boolean fromNotification) {
    }

    public static void setNotiExtra(String notiExtra) {
    }
}
