/*
 * Gives the uni-app SDK its splash view through IDCUniMPAppSplashView. getSplashView inflates the
 * view and keeps it, so that onCloseSplash can remove that same view from the parent.
 */
package com.alvivik.roadconstruction.thrid.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivik.roadconstruction.thrid.R;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class UniAppSplashView implements IDCUniMPAppSplashView {

    View splashView;

    @Override
    public View getSplashView(Context activity, String appid, String wgtVersion, String sdkVersion) {
        // Inflated with no parent, so the layout's root gets no layout params from a container.
        splashView = LayoutInflater.from(activity).inflate(R.layout.public_uniapp_splash_view, null);
        return  splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup parent) {
        if(parent!=null){
            parent.removeView(splashView);
        }
    }
}
