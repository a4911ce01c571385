/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.sdk;

import android.content.Intent;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;
import io.dcloud.feature.sdk.Interface.IUniMP;

/** One opened mini-program: running from openUniMP until its screen finishes. */
final class UniMP implements IUniMP {

    final int id;
    final String appid;
    final String path;
    final Class<? extends IDCUniMPAppSplashView> splashClass;
    private final DCUniMPSDK sdk;
    private boolean running = true;
    private UniMPActivity activity;

    UniMP(DCUniMPSDK sdk, int id, String appid, String path, Class<? extends IDCUniMPAppSplashView> splashClass) {
        this.sdk = sdk;
        this.id = id;
        this.appid = appid;
        this.path = path;
        this.splashClass = splashClass;
    }

    @Override
    public boolean isRuning() {
        return running;
    }

    @Override
    public boolean showUniMP() {
        if (!running) {
            return false;
        }
        if (activity != null) {
            Intent intent = new Intent(activity, UniMPActivity.class);
            intent.putExtra(UniMPActivity.EXTRA_INSTANCE, id);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        }
        return true;
    }

    void attach(UniMPActivity activity) {
        this.activity = activity;
    }

    /** The screen went away; unless it is only being recreated, the mini-program stops. */
    void detach(UniMPActivity activity) {
        if (this.activity == activity) {
            this.activity = null;
            if (!activity.isChangingConfigurations()) {
                running = false;
                sdk.forget(this);
            }
        }
    }
}
