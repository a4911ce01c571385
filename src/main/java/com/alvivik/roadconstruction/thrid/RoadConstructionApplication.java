package com.alvivik.roadconstruction.thrid;

import android.app.Application;

import com.alvivik.road.construction.lib.RoadModuleInit;
import com.alvivik.roadconstruction.thrid.ui.LoginActivity;
import com.umeng.message.PushAgent;

public class RoadConstructionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RoadModuleInit.init(this, LoginActivity.class);
    }

    /**
     * 用户同意隐私条款后初始化第三方 SDK
     */
    public void init() {
        PushAgent.getInstance(this);
    }
}
