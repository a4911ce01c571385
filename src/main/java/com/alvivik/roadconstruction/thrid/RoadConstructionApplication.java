/*
 * Initializes the road module with LoginActivity as its login screen on every start, and sets up
 * push handling only when the stored privacy-consent flag is true, which defaults to false.
 * Tapping a push notification passes the value stored under PUSH_EXTRA_KEY to
 * ReportHelper.handlePush.
 */
package com.alvivik.roadconstruction.thrid;

import android.app.Application;
import android.content.Context;

import com.alvivik.road.construction.lib.RoadModuleInit;
import com.alvivik.road.construction.lib.base.Constants;
import com.alvivik.road.construction.lib.ui.query.quality.ReportHelper;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.roadconstruction.thrid.ui.LoginActivity;
import com.umeng.message.NotificationClickHandler;
import com.umeng.message.PushAgent;

import java.util.Map;

public class RoadConstructionApplication extends Application {

    /** 推送自定义内容中报告 JSON 的键 */
    public static final String PUSH_EXTRA_KEY = "extra";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before, and regardless of, the consent check.
        RoadModuleInit.init(this, LoginActivity.class);
        if (SharedPrefsUtil.getValue(this, Constants.IS_READ_USRE_PRIVATE, false)) {
            init();
        }
    }

    /**
     * 用户同意隐私条款后初始化第三方 SDK; 点开报告推送时打开日报或周报
     */
    public void init() {
        PushAgent.getInstance(this).setNotificationClickHandler(new NotificationClickHandler() {
            @Override
            public void handleMessage(Context context, Map<String, String> extra) {
                // A push without that key passes null on unchanged.
                ReportHelper.handlePush(context, extra.get(PUSH_EXTRA_KEY));
            }
        });
    }
}
