/*
 * Token record filled through setters before it is stored. Only token and username have getters,
 * so the access and refresh tokens can be written but not read back through this class.
 */
package com.alvivik.road.construction.lib.ui.home.bean;

import java.io.Serializable;

/**
 * 本地保存的登录令牌("token_local")
 */
public class TokenBean implements Serializable {

    private String token;
    private String access_token;
    private String refresh_token;
    private String username;
    /** Not serialized, so the stored "token_local" never holds the password. */
    private transient String userpwd;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }
}
