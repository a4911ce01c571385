/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.unimp.config;

/** Where the mini-program package (.wgt) to release is. */
public class UniMPReleaseConfiguration {
    /** Absolute path of the downloaded .wgt file. */
    public String wgtPath;
}
