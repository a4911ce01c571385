/*
 * Downloads one URL per call on a new thread into a folder under external storage, streaming
 * through a fixed buffer. Progress, success and failure are all posted to the main thread through
 * one Handler, so listener methods run there. A system property can replace the scheme, host and
 * port of the address while keeping its path and query.
 */
package com.alvivik.baselib.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载帮助类: 在工作线程下载文件到外部存储的指定目录, 回调在主线程
 */
public class DownloadHelper {

    /** 设置项(系统属性): 下载地址的 scheme://host:port 换成此值, 指向本机的文件服务; 未设置时按原地址下载 */
    public static final String KEY_DOWNLOAD_ADDR = "road.download.addr";

    /**
     * Bound to the main looper, so posts land on the UI thread whichever thread creates the
     * helper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns a fresh instance each time; no state is shared between downloads.
     */
    public static DownloadHelper get() {
        return new DownloadHelper();
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String addr = System.getProperty(KEY_DOWNLOAD_ADDR);
                    // getFile() keeps path and query, so an original path of /files/app.apk is
                    // fetched as the configured address followed by /files/app.apk.
                    URL source = addr == null ? new URL(url) : new URL(addr + new URL(url).getFile());
                    conn = (HttpURLConnection) source.openConnection();
                    // Any status other than 200 becomes an exception and ends in onDownloadFailed.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + conn.getResponseCode());
                    }
                    File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                    dir.mkdirs();
                    // The file name is the text after the last '/' of the original url, not the
                    // rewritten one; an existing file of that name is overwritten.
                    File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                    // This is -1 when the server sends no length.
                    long total = conn.getContentLengthLong();
                    long sum = 0;
                    int lastProgress = -1;
                    try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            // Multiplying the long sum before dividing keeps precision and avoids
                            // int overflow: 24576 of 200000 bytes gives 2457600 / 200000 = 12.
                            // With an unknown length the value stays 0.
                            int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            // Posting only on change limits callbacks to one per percentage value
                            // instead of one per 8 KB chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Posted after the try-with-resources has closed both streams, so the file is
                    // complete when onDownloadSuccess runs.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, whether from the URL, the connection or file I/O, is reported
                    // only as onDownloadFailed, with no detail.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
