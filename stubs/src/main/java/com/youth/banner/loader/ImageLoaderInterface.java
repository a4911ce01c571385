/* Stand-in for the Banner library (com.youth.banner), written from the app's callers. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Makes the page view for each banner image and shows the image in it. */
public interface ImageLoaderInterface<T extends View> {

    /** Shows {@code path} (whatever the banner was given: a resource id, a URL, a file path...) in the view. */
    void displayImage(Context context, Object path, T imageView);

    /** A new, empty page view. */
    T createImageView(Context context);
}
