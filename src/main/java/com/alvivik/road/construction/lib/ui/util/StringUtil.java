/*
 * Parses text to a double, returning 0 instead of failing.
 */
package com.alvivik.road.construction.lib.ui.util;

public class StringUtil {

    /**
     * 字符串转 double, 空或非数字为 0
     */
    public static double convertToDouble(String value) {
        try {
            // A null value throws on trim and is caught, so it also gives 0; "  2.5 " gives 2.5.
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
