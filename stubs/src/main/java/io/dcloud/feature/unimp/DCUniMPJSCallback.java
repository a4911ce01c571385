/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.unimp;

/** The host app's answer channel for one mini-program event. */
public class DCUniMPJSCallback {
}
