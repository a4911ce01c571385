/*
 * Fetches a web page URL for a report and shows it in an embedded WebView. init reads the report
 * bean from the intent and requests the URL under R.id.get_his_url. A successful response whose
 * success value is "true" passes the URL to loadWebView, while an error response shows the
 * server's error text as a toast.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.query.quality.bean.ReportBean;
import com.alvivik.road.construction.lib.ui.transport.logic.TodayLogic;

import java.util.List;

public class ProjectModuleActivity extends BaseRoadConstructionActivity {
    @BindView(R2.id.web_view)
    WebView web_view;


    private ProjectQualityLogic projectQualityLogic;
    private TodayLogic todayLogic;
    private ReportBean reportBean;

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_project_module;
    }

    @Override
    public void init() {
        // The report_bean extra is passed to the request as it was read, with no null check here.
        reportBean = (ReportBean) getIntent().getSerializableExtra("report_bean");
        todayLogic = registLogic(new TodayLogic(this, mContext));
        projectQualityLogic = registLogic(new ProjectQualityLogic(this, mContext));
        showProgress();
        todayLogic.getHistoyWorkURL(reportBean, R.id.get_his_url);

    }

    @Override
    protected void afterReloginAction(List<Integer> list) {

    }

    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        BaseResult result = (BaseResult) msg.obj;
        // Success is compared as the string "true"; any other value leaves the page blank and
        // shows no message.
        if ("true".equals(result.getSuccess())) {
            if (msg.what == R.id.get_his_url) {
                String url = (String) result.getData();
                loadWebView(url);
            }
        }
    }

    @Override
    public void onErrorResponse(Message msg) {
        super.onErrorResponse(msg);
        BaseResult result = (BaseResult) msg.obj;
        if (msg.what == R.id.get_his_url) {
            AppUtil.toast(mContext, result.getError());
        }
    }

    /**
     * 加载webView
     *
     * @param url
     */
    private void loadWebView(String url) {
        // Configures the settings before loading: JavaScript and DOM storage on, caching off, zoom
        // with on-screen controls, and a wide-viewport single-column layout so the page fits the
        // screen.
        WebSettings webSettings = web_view.getSettings();
        // 打开js支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        // With no cache, every load fetches the page from the network again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        //显示放大缩小
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultFontSize(12);
        webSettings.setDomStorageEnabled(true);

        // 设置webChromeClient
        web_view.setWebChromeClient(new WebChromeClient());
        // 设置webViewClient
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Settings and clients are applied again on each call, and the load starts only after they
        // are set.
        web_view.loadUrl(url);
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setShowToolbar(true)
                .setShowBackEnable()
                .setTitle("施工云图")
                .setShowRightAction(false)
                .build();
    }
}
