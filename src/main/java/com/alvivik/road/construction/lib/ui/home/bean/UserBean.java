/*
 * User profile parsed from the user info reply. Fields are read through getters, and password is
 * the only one that can be changed afterwards.
 */
package com.alvivik.road.construction.lib.ui.home.bean;

import java.io.Serializable;

/**
 * 当前用户("user_info")
 */
public class UserBean implements Serializable {

    private String id;
    private String loginName;
    private String name;
    private String mobile;
    private String password;

    public String getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
