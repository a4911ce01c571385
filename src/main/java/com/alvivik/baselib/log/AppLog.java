/*
 * Logs info messages under one fixed tag; a null message logs as "null".
 */
package com.alvivik.baselib.log;

import android.util.Log;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
