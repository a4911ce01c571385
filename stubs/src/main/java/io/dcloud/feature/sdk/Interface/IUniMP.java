/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.sdk.Interface;

/** A mini-program opened by DCUniMPSDK.openUniMP. */
public interface IUniMP {

    String getAppid();

    /** True from opening until it is closed (closeUniMP, or its screen finished). */
    boolean isRuning();

    /** Brings its screen to the front; false if it is not running. */
    boolean showUniMP();

    /** Closes its screen; false if it was not running. */
    boolean closeUniMP();
}
