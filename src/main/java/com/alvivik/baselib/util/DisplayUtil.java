/*
 * Converts dp and sp to pixels and reads screen size and text bounds from display metrics.
 */
package com.alvivik.baselib.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int dpTopx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5, giving 5 px. Resources.getSystem() uses system metrics, not the app's
        // resources.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int spTopx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spTopx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @param isHeight true 取屏幕高, false 取屏幕宽
     */
    public static int getScreenHeightPx(Context context, boolean isHeight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return isHeight ? dm.heightPixels : dm.widthPixels;
    }

    public static Rect getTextBounds(String text, Paint paint) {
        Rect rect = new Rect();
        // Measures the whole string; the rect is relative to the baseline origin, so its top is
        // negative for glyphs drawn above the baseline.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }
}
