/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Splash shown while a mini-program starts. The implementing class needs a public no-argument
 * constructor (the SDK creates it from {@code UniMPOpenConfiguration.splashClass}).
 */
public interface IDCUniMPAppSplashView {

    /** The splash view; the SDK adds it over the mini-program's content. */
    View getSplashView(Context context, String appid, String wgtVersion, String sdkVersion);

    /** The mini-program is ready: remove the splash view from {@code parent}. */
    void onCloseSplash(ViewGroup parent);
}
