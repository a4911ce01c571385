/*
 * Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers.
 * The app's AndroidManifest.xml must declare this activity:
 *     <activity android:name="io.dcloud.feature.sdk.UniMPActivity" />
 */
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

/**
 * The screen of one opened mini-program. It shows the mini-program's details (appid, page and the
 * released package) with the configured splash view on top; after {@link #SPLASH_MILLIS} the
 * splash's onCloseSplash is called with the screen's root view (and the splash view is removed if
 * it is still there).
 */
public class UniMPActivity extends Activity {

    static final String EXTRA_INSTANCE = "io.dcloud.feature.sdk.UNIMP_INSTANCE";
    static final long SPLASH_MILLIS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UniMP uniMP;
    private FrameLayout root;
    private IDCUniMPAppSplashView splash;
    private View splashView;

    private final Runnable closeSplash = new Runnable() {
        @Override
        public void run() {
            if (splash != null) {
                splash.onCloseSplash(root);
            }
            if (splashView != null && splashView.getParent() == root) {
                root.removeView(splashView);
            }
            splash = null;
            splashView = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uniMP = DCUniMPSDK.getInstance().findOpened(getIntent().getIntExtra(EXTRA_INSTANCE, 0));
        if (uniMP == null || !uniMP.isRuning()) {
            uniMP = null;
            finish();
            return;
        }
        uniMP.attach(this);

        root = new FrameLayout(this);
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        File wgt = DCUniMPSDK.getInstance().wgtFile(this, uniMP.appid);
        content.setText(uniMP.appid + "\n" + (uniMP.path != null ? uniMP.path : "") + "\n"
                + wgt.getName() + " (" + wgt.length() + " bytes)");
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        if (uniMP.splashClass != null) {
            try {
                splash = uniMP.splashClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create splash " + uniMP.splashClass.getName(), e);
            }
            // the stand-in does not read the package, so its version is unknown ("")
            splashView = splash.getSplashView(this, uniMP.appid, "", DCUniMPSDK.SDK_VERSION);
            if (splashView != null) {
                root.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            handler.postDelayed(closeSplash, SPLASH_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(closeSplash);
        if (uniMP != null) {
            uniMP.detach(this);
        }
        super.onDestroy();
    }
}
