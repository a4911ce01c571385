/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers; not the real SDK. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An icon given by resource id; the map view decodes it with its own Context when it first draws it. */
public final class BitmapDescriptor {
    final int resourceId;
    private Bitmap bitmap;
    private boolean decoded;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The decoded icon, or null when the resource cannot be decoded. */
    Bitmap getBitmap(Context context) {
        if (!decoded) {
            decoded = true;
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            } catch (Resources.NotFoundException e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
