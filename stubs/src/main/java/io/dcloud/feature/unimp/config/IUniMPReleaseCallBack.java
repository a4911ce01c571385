/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.unimp.config;

/** Result of releasing a mini-program package: code 1 = success (data: the app's run folder path), else failure (data: the reason). */
public interface IUniMPReleaseCallBack {
    void onCallBack(int code, Object data);
}
