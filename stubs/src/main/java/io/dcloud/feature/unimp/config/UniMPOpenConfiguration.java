/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.unimp.config;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

/** How to open a mini-program. */
public class UniMPOpenConfiguration {
    /** Splash shown while it starts (needs a public no-argument constructor); null for none. */
    public Class<? extends IDCUniMPAppSplashView> splashClass;
    /** The page to open, with its query, e.g. "pages/index/index?token=..."; null for the start page. */
    public String path;
}
