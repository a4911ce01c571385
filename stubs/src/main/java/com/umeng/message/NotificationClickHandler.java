/* Stand-in for the Umeng push SDK (com.umeng.message), written from the app's callers. */
package com.umeng.message;

import android.content.Context;

import java.util.Map;

/** Called when the user taps a push notification; {@code extra} holds the message's custom key/values. */
public interface NotificationClickHandler {
    void handleMessage(Context context, Map<String, String> extra);
}
