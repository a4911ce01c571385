/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.sdk;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

/**
 * Host side of the mini-program runtime, one per process.
 *
 * <p>Released mini-programs live under {@link #getAppBasePath} ({@code <filesDir>/unimp/apps/}),
 * one folder per appid holding the package as {@code <appid>.wgt}. Opening one starts
 * {@link UniMPActivity}, which shows the splash and then the mini-program's screen. The
 * mini-program's side (events it sends to the host) is played by {@link #sendUniMPEvent}.
 */
public class DCUniMPSDK {

    /** Reported to splash views as the SDK version. */
    static final String SDK_VERSION = "stand-in";

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private final Map<Integer, UniMP> opened = new HashMap<>();
    private int nextInstanceId = 1;
    private IOnUniMPEventCallBack eventCallBack;

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** The folder that holds every released mini-program, ending with a separator. */
    public String getAppBasePath(Context context) {
        return new File(context.getFilesDir(), "unimp/apps").getAbsolutePath() + File.separator;
    }

    /** Whether the mini-program has been released to the run folder. */
    public boolean isExistsApp(String appid) {
        return isValidAppid(appid) && wgtFile(appContext(), appid).isFile();
    }

    /**
     * Copies the package at {@code configuration.wgtPath} into the app's run folder (replacing an
     * earlier one), then calls back on this thread: code 1 with the run folder path, or -1 with the
     * reason.
     */
    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        int code;
        Object data;
        if (!isValidAppid(appid)) {
            code = -1;
            data = "invalid appid: " + appid;
        } else if (configuration == null || configuration.wgtPath == null || !new File(configuration.wgtPath).isFile()) {
            code = -1;
            data = "wgt file not found: " + (configuration == null ? null : configuration.wgtPath);
        } else {
            File target = wgtFile(appContext(), appid);
            try {
                copy(new File(configuration.wgtPath), target);
                code = 1;
                data = target.getParentFile().getAbsolutePath();
            } catch (IOException e) {
                code = -1;
                data = "release failed: " + e.getMessage();
            }
        }
        if (callBack != null) {
            callBack.onCallBack(code, data);
        }
    }

    /**
     * Opens a released mini-program in a new {@link UniMPActivity}.
     *
     * @throws IllegalStateException if the mini-program has not been released
     */
    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) {
        if (!isExistsApp(appid)) {
            throw new IllegalStateException("mini-program " + appid + " has not been released to the run path");
        }
        UniMPOpenConfiguration config = configuration != null ? configuration : new UniMPOpenConfiguration();
        UniMP uniMP;
        synchronized (opened) {
            uniMP = new UniMP(this, nextInstanceId++, appid, config.path, config.splashClass);
            opened.put(uniMP.id, uniMP);
        }
        Context starter = context != null ? context : appContext();
        Intent intent = new Intent(starter, UniMPActivity.class);
        intent.putExtra(UniMPActivity.EXTRA_INSTANCE, uniMP.id);
        if (!(starter instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.startActivity(intent);
        return uniMP;
    }

    /** The receiver of mini-program events (replaces the previous one; null removes it). */
    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    /** Plays the mini-program's part: delivers an event to the registered receiver on this thread. */
    public void sendUniMPEvent(String appid, String event, Object data) {
        IOnUniMPEventCallBack callBack = eventCallBack;
        if (callBack != null) {
            callBack.onUniMPEventReceive(appid, event, data, new DCUniMPJSCallback());
        }
    }

    // ---------------------------------------------------------------- internals

    UniMP findOpened(int instanceId) {
        synchronized (opened) {
            return opened.get(instanceId);
        }
    }

    void forget(UniMP uniMP) {
        synchronized (opened) {
            opened.remove(uniMP.id);
        }
    }

    File wgtFile(Context context, String appid) {
        return new File(new File(getAppBasePath(context), appid), appid + ".wgt");
    }

    static Context appContext() {
        Context app = ActivityThread.currentApplication();
        if (app == null) {
            throw new IllegalStateException("No Application is running in this process yet");
        }
        return app;
    }

    private static boolean isValidAppid(String appid) {
        return appid != null && !appid.isEmpty() && !appid.contains("/") && !appid.equals(".") && !appid.equals("..");
    }

    private static void copy(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(dir, to.getName() + ".tmp");
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        if (to.exists() && !to.delete()) {
            tmp.delete();
            throw new IOException("cannot replace " + to);
        }
        if (!tmp.renameTo(to)) {
            tmp.delete();
            throw new IOException("cannot move " + tmp + " to " + to);
        }
    }
}
