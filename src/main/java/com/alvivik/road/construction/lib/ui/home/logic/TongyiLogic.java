/*
 * Sends two account requests through the inherited post helper: binding a WeChat authorization
 * code, and updating user info from a caller-built map.
 */
package com.alvivik.road.construction.lib.ui.home.logic;

import android.content.Context;

import com.alvivik.road.construction.lib.base.BaseLogic;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一用户的请求
 */
public class TongyiLogic extends BaseLogic {

    public TongyiLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    /** 把微信授权 code 绑定到当前令牌的帐号 */
    public void wxBind(String code, String appType, int requestId) {
        // Both values go as plain string parameters next to the requestId, which lets the
        // subscriber tell this reply apart from others.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("appType", appType);
        // Object.class is passed as the result type, so no typed reply body is expected.
        post("/alvivik-api/app/wx/bind", params, Object.class, requestId);
    }

    /** 修改当前令牌帐号的密码(原密码、新密码) */
    public void updateUserInfo(Map<String, Object> params, int requestId) {
        // The map is sent as given, so the caller must supply the keys the endpoint expects.
        post("/alvivik-api/app/user/update", params, Object.class, requestId);
    }
}
