/*
 * Shows a start screen that either sends the user on to LoginActivity or, until the user has
 * accepted the terms, shows a privacy and user-agreement panel. init first drops a duplicate
 * launch, then reads the saved project and registers HomeLogic. It then branches on the stored
 * accept flag: accepting initialises the application, stores the flag and opens login, while
 * rejecting closes the task and ends the process. In either branch, a saved project with a
 * non-empty code triggers a user-role request, and onSuccessResponse stores the returned boolean
 * in shared preferences.
 */
package com.alvivik.roadconstruction.thrid.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.base.Constants;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.logic.HomeLogic;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.roadconstruction.thrid.R;
import com.alvivik.roadconstruction.thrid.RoadConstructionApplication;

import java.util.List;

public class WelcomeActivity extends BaseRoadConstructionActivity {

    /**
     * Registered in init; the getUserRole request it sends comes back through onSuccessResponse
     * tagged with R.id.get_user_role.
     */
    private HomeLogic homeLogic;
    /**
     * Stays null when nothing is stored under "current_project" or the read or cast throws, and
     * then no role request is sent.
     */
    ProjectBean projectBean;
    /**
     * Set only in the privacy branch of init, just before initWebView, which needs both this and
     * webView to be non-null.
     */
    private TabLayout tabLayout;
    private WebView webView;

    @Override
    public int getLayoutID() {
        return R.layout.activity_welcome;
    }


    @BindView(R.id.view_stub_user)
    ViewStub viewStub;

    @Override
    public boolean isNeedFullScreen() {
        return false;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void afterReloginAction(List<Integer> actions) {

    }

    @BindView(R.id.img)
    ImageView img;

    @Override
    public void init() {
        // 已在运行的应用被再次带到前台时，直接关闭这个多余的启动页
        boolean isAppAlive = !((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0);
        // Returning here also skips the role request and the privacy panel for the duplicate
        // launch.
        if (!isAppAlive) {
            finish();
            return;
        }

        // Any failure is swallowed, so a bad stored value behaves like having no project.
        try {
            projectBean = (ProjectBean) BaseInfoSP.getInstance().getValueByKey(this, "current_project");
        } catch (Exception e) {

        }
        homeLogic = registLogic(new HomeLogic(this, mContext));
        // The flag defaults to false, so a first run, or a run after a rejection, shows the panel.
        if (SharedPrefsUtil.getValue(mContext, Constants.IS_READ_USRE_PRIVATE, false)) {
            jumpToLogin(true);
        } else {
            // The layout must be set before inflate, and a ViewStub can be inflated only once, so
            // this runs once per screen.
            viewStub.setLayoutResource(R.layout.layout_privacy_user);
            View mView = viewStub.inflate();
            tabLayout = mView.findViewById(R.id.layout_tab);
            webView = mView.findViewById(R.id.web_view);

            mView.findViewById(R.id.text_reject_policy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The accept flag is not stored on this path, so the next launch shows the
                    // panel again.
                    finishAffinity();
                    System.exit(0);
                }
            });
            mView.findViewById(R.id.text_agreement_policy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RoadConstructionApplication) getApplication()).init();
                    // Stored only after the application init runs, so later launches take the
                    // direct path through jumpToLogin(true).
                    SharedPrefsUtil.putValue(mContext, Constants.IS_READ_USRE_PRIVATE, true);
                    jumpToLogin(false);

                }
            });
            initWebView();
        }
        // Runs in both branches; for example, a project code of "" sends nothing.
        if (projectBean != null && projectBean.getProjectCode() != null && projectBean.getProjectCode().length() > 0) {
            homeLogic.getUserRole(projectBean.getProjectCode(), R.id.get_user_role);
        }

    }

    /**
     * With true, the start is posted on img 2000 ms later so the splash stays visible; with false,
     * login opens at once. Both paths finish this activity, so Back does not return to it.
     */
    private void jumpToLogin(boolean isHelpLogin) {
        if (isHelpLogin) {
            img.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();

                }
            }, 2000);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }

    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        //设置加载进来的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultFontSize(12);
        webSettings.setDomStorageEnabled(true);


        // The first tab is selected when it is added, before the listener below exists, so this
        // explicit load supplies the first tab's page.
        webView.loadUrl("http://docs.example/app/prod/用户隐私条款.html");
        TabLayout.Tab privacyTab = tabLayout.newTab();
        privacyTab.setText("隐私条款");
        privacyTab.select();//默认选择
        tabLayout.addTab(privacyTab);
        TabLayout.Tab agreementTab = tabLayout.newTab();
        agreementTab.setText("用户协议");
        tabLayout.addTab(agreementTab);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the privacy tab, added first; any other position is the agreement
                // tab, loaded from the app's bundled assets.
                if (tab.getPosition() == 0) {
                    webView.loadUrl("http://docs.example/app/prod/用户隐私条款.html");
                } else {
                    webView.loadUrl("file:///android_asset/用户协议.html");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting a tab does nothing, so the current page is not reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        BaseResult result = (BaseResult) msg.obj;
        if (msg.what == R.id.get_user_role && result != null) {

            try {
                if (result.getData() != null && result.getData() instanceof Boolean) {

                    SharedPrefsUtil.putValue(this, "ap_key_auto_jump", (Boolean) result.getData());
                }
            } catch (Exception e) {

            }
        }
    }
}
