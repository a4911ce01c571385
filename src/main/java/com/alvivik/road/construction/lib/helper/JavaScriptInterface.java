/*
 * Keeps the WebView that carries the "android" bridge so the bridge can be detached when the page
 * closes.
 */
package com.alvivik.road.construction.lib.helper;

import android.app.Activity;
import android.webkit.WebView;

import com.alvivik.road.construction.lib.base.BaseLogic;

/**
 * 报告页面的 JS 桥("android"), 只挂在服务器自己的页面上
 */
public class JavaScriptInterface {
    private WebView webView;

    public JavaScriptInterface(Activity activity, BaseLogic baseLogic, WebView webView) {
        this.webView = webView;
    }

    /** 页面关闭时摘下桥 */
    public void onDestory() {
        if (webView != null) {
            webView.removeJavascriptInterface("android");
            // Clearing the field makes any later onDestory call do nothing.
            webView = null;
        }
    }
}
