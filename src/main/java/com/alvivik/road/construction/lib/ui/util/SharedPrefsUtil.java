/*
 * Reads and writes boolean and String values in one private preferences file named road_config.
 * Each call looks the file up again from the given Context, and every write uses apply, so it
 * returns before the value reaches disk.
 */
package com.alvivik.road.construction.lib.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 普通值的本地存储
 */
public class SharedPrefsUtil {

    private static final String SP_NAME = "road_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, boolean value) {
        // apply updates the in-memory copy at once, so a getValue right after sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * Reading with this String getter a key that was stored as a boolean throws
     * ClassCastException.
     */
    public static String getValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void clearData(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
