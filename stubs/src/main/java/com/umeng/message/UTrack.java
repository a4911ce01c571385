/* Stand-in for the Umeng push SDK (com.umeng.message), written from the app's callers. */
package com.umeng.message;

/** Holder of the alias-operation callback type. */
public final class UTrack {

    private UTrack() {
    }

    /** Result of an alias operation. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
