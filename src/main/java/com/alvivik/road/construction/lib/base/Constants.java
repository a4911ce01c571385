/*
 * Holds shared string constants, here the key for the privacy-agreement flag.
 */
package com.alvivik.road.construction.lib.base;

public class Constants {

    /** 已阅读并同意隐私条款与用户协议 */
    public static final String IS_READ_USRE_PRIVATE = "is_read_user_private";
}
