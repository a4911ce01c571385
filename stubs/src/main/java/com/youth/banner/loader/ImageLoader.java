/* Stand-in for the Banner library (com.youth.banner), written from the app's callers. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loader with plain ImageView pages (centre-cropped). A subclass only implements
 * {@link #displayImage}, e.g. {@code imageView.setImageResource((Integer) path)}.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
