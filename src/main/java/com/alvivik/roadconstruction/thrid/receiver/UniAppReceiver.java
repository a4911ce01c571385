/*
 * Receives "uni.app.open" broadcasts and opens the requested uni mini-program, first downloading
 * and releasing its wgt package when the SDK reports the app is not present. onReceive chooses
 * between openApp and download. download chains to releaseWgtToRunPath and then to openApp, and
 * every outcome ends as a Message posted to the handler. The handler reports success or failure to
 * UniAppManager.callBackListener, toasts on code 999 (download failed) or 998 (release failed),
 * and otherwise shows or opens the mini-program. Opened instances are cached in a static map
 * shared by every receiver instance.
 */
package com.alvivik.roadconstruction.thrid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.alvivik.baselib.constant.RoadConstants;
import com.alvivik.baselib.download.DownloadHelper;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.util.UniAppManager;
import com.alvivik.roadconstruction.thrid.view.UniAppSplashView;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UniAppReceiver extends BroadcastReceiver implements RoadConstants {

    String TAG = "UniAppReceiver";
    /**
     * Belongs to this receiver instance. While it is true, a further open request for a missing
     * app is dropped, not queued.
     */
    boolean isDownloading = false;
    /**
     * Static, so the cache outlives any one receiver object. Keys are appId + "_" + path, e.g.
     * appId "A" with path "pages/x" gives "A_pages/x".
     */
    static Map<String, IUniMP> uniappList = new HashMap<>();

    private DownloadHelper downloadHelper;//下载帮助类

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the receiver.
     * Download and release callbacks therefore reach the SDK calls below on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The listener is called once per message and then cleared. It gets true for any code
            // other than 999 or 998, including 0 from openApp.
            if (UniAppManager.callBackListener != null) {
                UniAppManager.callBackListener.callBack(msg.what != 999 && msg.what != 998);
                UniAppManager.callBackListener = null;
            }
            if (msg.what == 999) {
                AppUtil.toast((Context) msg.obj, "下载资源失败");
            } else if (msg.what == 998) {
                AppUtil.toast((Context) msg.obj, "资源释放失败");
            } else {
                try {
                    Context mContext = (Context) msg.obj;
                    // Registered again on every open. Only the "changeProject" event is acted on:
                    // its data is turned into text, parsed as JSON into a Map, and its projectCode
                    // is re-broadcast as "action.change.project".
                    DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
                        @Override
                        public void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback dcUniMPJSCallback) {
                            if (event.equals("changeProject")) {
                                String currentProjectCode = "" + data;
                                Map map = new Gson().fromJson(currentProjectCode, Map.class);
                                // A payload without projectCode yields the text "null" here.
                                currentProjectCode = "" + map.get("projectCode");

                                Log.e(TAG, currentProjectCode);
                                Intent intent = new Intent();
                                intent.setAction("action.change.project");
                                intent.putExtra("projectCode", currentProjectCode);
                                mContext.sendBroadcast(intent);
                            }
                        }
                    });
                    Bundle bundle = msg.getData();
                    String key = bundle.getString("appId") + "_" + bundle.getString("path");
                    // A cached instance that is still running is brought to the front and the
                    // method returns. If it has stopped or throws, a new instance is opened below
                    // and replaces the map entry.
                    if (uniappList.containsKey(key)) {
                        try {
                            IUniMP iUniMP = uniappList.get(key);
                            if (iUniMP.isRuning()) {
                                iUniMP.showUniMP();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                    configuration.splashClass = UniAppSplashView.class;
                    configuration.path = bundle.getString("path");
                    IUniMP iUniMP = DCUniMPSDK.getInstance().openUniMP(mContext, bundle.getString("appId"), configuration);
                    uniappList.put(key, iUniMP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // This is the only action handled; any other action is ignored.
            if (action.equals("uni.app.open")) {
                String appId = intent.getStringExtra("appId");
                String remoteUrl = intent.getStringExtra("remoteUrl");
                String path = intent.getStringExtra("path");
                // Installed apps open at once. Otherwise a download starts only if this instance
                // has none pending.
                if (DCUniMPSDK.getInstance().isExistsApp(appId)) {
                    openApp(context, appId, path);
                } else if (!isDownloading) {
                    download(context, appId, path, remoteUrl);
                }
            }

        }
    }

    /**
     * 下载
     *
     * @param url
     */
    private void download(Context context, String appId, String path, String url) {
        // Set before the download starts and cleared in both the success and failure callbacks.
        isDownloading = true;
        downloadHelper = DownloadHelper.get();
        downloadHelper.download(url, "/路面施工3.0", new DownloadHelper.OnDownloadListener() {
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadSuccess(File file) {
                isDownloading = false;
                UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
                configuration.wgtPath = file.getAbsolutePath();
                // A pCode of 1 is treated as success and opens the app. Any other code posts 998
                // so the handler reports failure.
                DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, configuration, new IUniMPReleaseCallBack() {
                    @Override
                    public void onCallBack(int pCode, Object pData) {
                        //资源释放的回调
                        if (pCode == 1) {
                            openApp(context, appId, path);
                        } else {
                            //资源释放失败
                            Log.e(TAG, "资源释放失败");
                            Message msg = handler.obtainMessage();
                            msg.obj = context;
                            msg.what = 998;
                            handler.sendMessage(msg);
                        }

                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                isDownloading = false;
                Message msg = handler.obtainMessage();
                msg.obj = context;
                msg.what = 999;
                handler.sendMessage(msg);
                Log.e(TAG, "下载资源失败");
            }
        });
    }

    /**
     * Packs appId and path into a Bundle and leaves msg.what at its default 0, so the handler
     * takes the open branch.
     */
    private void openApp(Context context, String appId, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("appId", appId);
        Message msg = handler.obtainMessage();
        msg.obj = context;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
