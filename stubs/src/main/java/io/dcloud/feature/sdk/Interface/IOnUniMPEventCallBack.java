/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

/** Receives the events a mini-program sends to the host app; {@code callback} answers the mini-program. */
public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
