/*
 * Immutable event carrying one authorization code, set once in the constructor and only read
 * afterwards.
 */
package com.alvivik.road.construction.lib.ui.personal.event;

/**
 * 微信授权返回的 code
 */
public class OnReceiveCodeEvent {

    private final String code;

    public OnReceiveCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
