/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.sdk.Interface;

/** A mini-program opened by DCUniMPSDK.openUniMP. */
public interface IUniMP {

    /** True from opening until its screen is finished. */
    boolean isRuning();

    /** Brings its screen to the front; false if it is not running. */
    boolean showUniMP();
}
