/* Stand-in for the SuperRecyclerView library (com.superrecycleview.superlibrary), written from the app's callers. */
package com.superrecycleview.superlibrary.utils;

import android.app.ActivityThread;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Helpers used by {@link SuperDivider}. They work on the running process's Application, which the
 * platform (and Robolectric) registers with ActivityThread, so no init call is needed.
 */
public final class SuperAdapterUtil {

    private SuperAdapterUtil() {
    }

    /** The process's Application; throws if the process has none yet. */
    public static Application getApp() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            throw new IllegalStateException("No Application is running in this process yet");
        }
        return app;
    }

    /** dp to px with the Application's display density, rounded to the nearest pixel. */
    public static int dp2px(float dpValue) {
        return DimenUtil.dip2px(getApp(), dpValue);
    }

    /** The colour value (ARGB) of a colour resource. */
    public static int getColor(int colorResId) {
        return ContextCompat.getColor(getApp(), colorResId);
    }

    /** A drawable of the bitmap turned 90 degrees, e.g. a 720x1 line becomes 1x720. */
    public static Drawable rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return new BitmapDrawable(getApp().getResources(), rotated);
    }
}
