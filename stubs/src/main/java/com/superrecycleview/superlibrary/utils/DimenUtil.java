/* Stand-in for the SuperRecyclerView library (com.superrecycleview.superlibrary), written from the app's callers. */
package com.superrecycleview.superlibrary.utils;

import android.content.Context;

/** Unit conversion helpers. */
public final class DimenUtil {

    private DimenUtil() {
    }

    /** dp to px with the context's display density, rounded to the nearest pixel (e.g. 30dp at density 3 gives 90). */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + (dpValue >= 0 ? 0.5f : -0.5f));
    }
}
