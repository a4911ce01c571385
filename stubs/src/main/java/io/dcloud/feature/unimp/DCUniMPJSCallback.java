/* Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature), written from the app's callers. */
package io.dcloud.feature.unimp;

/** The host app's answer channel for one mini-program event. */
public class DCUniMPJSCallback {

    private boolean invoked;
    private Object invokedData;

    /** Sends {@code data} back to the mini-program as the answer to the event. */
    public void invoke(Object data) {
        invoked = true;
        invokedData = data;
    }

    /** Whether the host answered. */
    public boolean isInvoked() {
        return invoked;
    }

    /** The host's last answer (null if none). */
    public Object getInvokedData() {
        return invokedData;
    }
}
