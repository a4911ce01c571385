/*
 * Displays a report page in a WebView. It sends the stored login token as a request header and
 * exposes the JavaScriptInterface under the name android only to pages on the configured server.
 * The address, title and date come from the launching intent's extras. A missing token sends the
 * user to the login screen and closes this one. isServerUrl is used both for the first load and by
 * the navigation handler to decide when the bridge is attached.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.baselib.util.StatusbarColorUtils;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.RoadModuleInit;
import com.alvivik.road.construction.lib.base.BaseLogic;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.helper.JavaScriptInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 日报 周报 展示界面
 */
public class WebViewActivity extends BaseRoadConstructionActivity {
    /**
     * Intent extra keys: the page title, the address to load, and the text shown as the toolbar's
     * right action.
     */
    public static final String REPORT_TITLE = "report_title";
    public static final String REPORT_URL = "report_url";
    public static final String REPORT_DATE = "report_date";

    private BaseLogic baseLogic;
    JavaScriptInterface javaScriptInterface;
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;
    @BindView(R2.id.status_view)
    View statusView;
    @BindView(R2.id.webView)
    WebView webView;

    /**
     * 设置布局
     */
    @Override
    public int getLayoutID() {
        return R.layout.road_activity_web_view;
    }

    @Override
    protected void afterReloginAction(List<Integer> loadTaskResults) {

    }

    @Override
    public void init() {
        // Opening a report clears the pending-notification state held in RoadModuleInit.
        RoadModuleInit.setFromNotification(false);
        RoadModuleInit.setNotiExtra(null);
        baseLogic = registLogic(new BaseLogic(this, this));

        String report_url = getIntent().getStringExtra(REPORT_URL);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 允許使用js脚本
        // 设置js可以直接打开窗口，如window.open()，默认为false.js是否可以通过window.open()打开下一页
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 是否使用缓存机制
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 設置可訪問文件
        webSettings.setAllowFileAccess(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 支持自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置是否允许页通过内置的缩放控件来缩放
        webSettings.setDisplayZoomControls(true);
        //设置默认字体大小
        webSettings.setDefaultFontSize(12);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handled here: the bridge is added for server pages and
                // removed for others, then the page loads in this same WebView. Returning true
                // keeps the WebView from loading it a second time.
                if (isServerUrl(url)) {
                    // The null check covers a navigation that happens before javaScriptInterface
                    // is assigned further down in init.
                    if (javaScriptInterface != null) {
                        view.addJavascriptInterface(javaScriptInterface, "android");
                    }
                } else {
                    view.removeJavascriptInterface("android");
                }
                view.loadUrl(url);
                return true;
            }
        });
        // This replaces the plain WebChromeClient set above, so only this one reports progress.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        // Created after the clients are set but before the first load, so the first server page
        // already gets the bridge.
        javaScriptInterface = new JavaScriptInterface(this, baseLogic, webView);
        boolean serverUrl = isServerUrl(report_url);
        if (serverUrl) {
            webView.addJavascriptInterface(javaScriptInterface, "android");
        }

        // Server pages get the token as a request header; pages elsewhere are loaded without it.
        if (baseLogic.getSPToken() != null) {
            if (serverUrl) {
                String token = baseLogic.getSPToken().getToken();
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                webView.loadUrl(report_url, map);
            } else {
                webView.loadUrl(report_url);
            }
        } else {
            try {
                // Without a stored token, the login screen is started by class name, this screen
                // is closed, and a toast says the login has expired. If that class is not found,
                // only the finish and the toast happen.
                startActivity(new Intent(this, Class.forName("com.alvivik.roadconstruction.thrid.ui.LoginActivity")));
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
            finish();
            AppUtil.toast(mContext, "登录信息失效");
        }
    }


    @Override
    protected void initToolbar() {
        String title = getIntent().getStringExtra(REPORT_TITLE);
        BaseActivity.TitleBuilder builder = new BaseActivity.TitleBuilder(mContext);
        // The title gone hides the toolbar and gives statusView the status bar height, so the page
        // starts below the status bar.
        if (title != null && title.equals("gone")) {
            builder.setShowToolbar(false);
            statusView.getLayoutParams().height = StatusbarColorUtils.getHeight(this);
        } else {
            builder.setShowToolbar(true);
        }
        builder.setShowBackEnable()
                .setTitle(title)
                .setShowRightAction(true)
                .setRightActionTxt(getIntent().getStringExtra(REPORT_DATE))
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        javaScriptInterface.onDestory();
    }

    /**
     * A URL counts as a server page only if scheme and host match ignoring case and the ports are
     * equal. Uri.getPort gives -1 when no port is written, so https on host h does not match https
     * on h:443.
     */
    private static boolean isServerUrl(String url) {
        String serverAddr = RoadModuleInit.getServerAddr();
        if (url == null || serverAddr == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(serverAddr);
        return target.getScheme() != null && target.getScheme().equalsIgnoreCase(server.getScheme())
                && target.getHost() != null && target.getHost().equalsIgnoreCase(server.getHost())
                && target.getPort() == server.getPort();
    }
}
