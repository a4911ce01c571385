/*
 * Version record parsed from the version request; it is Serializable so it can travel as the
 * "version" Intent extra that DownloadActivity reads.
 */
package com.alvivik.road.construction.lib.ui.download;

import java.io.Serializable;

/**
 * 服务器上的版本: isNeedsUpdate 为 2 时强制更新
 */
public class VersionBean implements Serializable {

    private long versionCode;
    private String description;
    private int isNeedsUpdate;
    private String downloadUrl;

    public long getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public int getIsNeedsUpdate() {
        return isNeedsUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
