/*
 * Serializable project with getters only; id is sent as a request parameter and projectCode is
 * compared with change broadcasts.
 */
package com.alvivik.road.construction.lib.ui.home.bean;

import java.io.Serializable;

/**
 * 项目("current_project")
 */
public class ProjectBean implements Serializable {

    private String id;
    private String projectCode;

    public String getId() {
        return id;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
