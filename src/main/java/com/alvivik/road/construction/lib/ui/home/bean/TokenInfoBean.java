/*
 * Public fields that Gson fills from the three login replies.
 */
package com.alvivik.road.construction.lib.ui.home.bean;

import java.io.Serializable;

/**
 * 登录接口返回的令牌
 */
public class TokenInfoBean implements Serializable {
    public String jwt_token;
    public String access_token;
}
