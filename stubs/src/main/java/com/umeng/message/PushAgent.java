/* Stand-in for the Umeng push SDK (com.umeng.message), written from the app's callers. */
package com.umeng.message;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Push client, one per process. Callbacks run on the calling thread. The push service's part (a
 * tapped notification) is played by {@link #deliverNotificationClick}.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private String alias;
    private NotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // a new Application is a new process (each Robolectric test has its own)
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** Turns push on and reports success. */
    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Binds this device to {@code alias} of {@code type} (replacing the previous alias). Fails, and
     * keeps the previous alias, when push is not enabled or the alias or type is empty.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean success;
        String message;
        if (!enabled) {
            success = false;
            message = "push is not enabled";
        } else if (alias == null || alias.isEmpty() || type == null || type.isEmpty()) {
            success = false;
            message = "alias and type must not be empty";
        } else {
            this.alias = alias;
            success = true;
            message = "alias " + alias + " (" + type + ") added";
        }
        if (callback != null) {
            callback.onMessage(success, message);
        }
    }

    public void setNotificationClickHandler(NotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /**
     * Plays the push service's part: a notification with these extras was tapped. Returns false
     * when no handler is set.
     */
    public boolean deliverNotificationClick(Map<String, String> extra) {
        NotificationClickHandler handler = notificationClickHandler;
        if (handler == null) {
            return false;
        }
        Map<String, String> copy = extra != null ? new HashMap<>(extra) : new HashMap<String, String>();
        handler.handleMessage(context, Collections.unmodifiableMap(copy));
        return true;
    }

    /** The alias last added, null if none. */
    public String getAlias() {
        return alias;
    }
}
