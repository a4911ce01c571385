/*
 * Opens a mini app by broadcasting an "uni.app.open" intent that carries appId, path and
 * remoteUrl. It then shows a loading message and keeps the listener in a static field for the
 * result handler to call.
 */
package com.alvivik.road.construction.lib.util;

import android.content.Intent;

import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;

public class UniAppManager {

    public static OnCallBackListener callBackListener = null;

    public static void start(BaseRoadConstructionActivity baseRoadConstructionActivity,String appId,String path,String remoteUrl,OnCallBackListener callBackListener){
        Intent intent = new Intent("uni.app.open");
        intent.putExtra("appId", appId);
        intent.putExtra("path", path);
        intent.putExtra("remoteUrl", remoteUrl);
        // Restricts delivery to receivers inside the calling app's own package.
        intent.setPackage(baseRoadConstructionActivity.getPackageName());
        baseRoadConstructionActivity.sendBroadcast(intent);

        baseRoadConstructionActivity.showProgress("正在加载小程序文件...");
        // Only one listener is held at a time, so a second start replaces the first.
        UniAppManager.callBackListener = callBackListener;
    }

    public interface OnCallBackListener {
        public void callBack(boolean success);
    }
}
