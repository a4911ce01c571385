/*
 * Formats dates with the Chinese locale and checks the order of two dates.
 */
package com.alvivik.baselib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getDateStringGiven(Date date, String pattern) {
        // A new formatter per call, since SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @return true 当开始日期不晚于结束日期
     */
    public static boolean compareData(Date start, Date end) {
        // Equal dates give true; a null on either side gives false.
        return start != null && end != null && !start.after(end);
    }
}
