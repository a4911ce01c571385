/*
 * Downloads each banner image on a new thread per call and posts the decoded bitmap to the main
 * thread, since views may be changed only there. A failed download is printed and leaves the image
 * view as it was.
 */
package com.alvivik.road.construction.lib.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.io.InputStream;
import java.net.URL;

/**
 * 轮播图加载服务器上的图片(地址): 在工作线程下载, 主线程显示
 */
public class BannerStringImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The path is turned into text with String.valueOf, so any object whose text is a
                // URL works.
                try (InputStream is = new URL(String.valueOf(path)).openStream()) {
                    // decodeStream returns null for data it cannot decode, and that null is then
                    // set on the view.
                    android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(is);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
