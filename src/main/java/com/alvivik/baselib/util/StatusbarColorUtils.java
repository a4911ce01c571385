/*
 * Returns the status bar height by delegating to UIUtil.
 */
package com.alvivik.baselib.util;

import android.content.Context;

public class StatusbarColorUtils {

    /** 状态栏高度 */
    public static int getHeight(Context context) {
        return UIUtil.getStatusBarHeight(context);
    }
}
