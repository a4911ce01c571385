/*
 * Requests a project's camera list; the reply is parsed as List<VideoBean> and returned under the
 * caller's requestId.
 */
package com.alvivik.road.construction.lib.ui.home.video;

import android.content.Context;

import com.alvivik.road.construction.lib.base.BaseLogic;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoLogic extends BaseLogic {

    public VideoLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    public void getVideoList(String projectId, int requestId) {
        Map<String, String> params = new HashMap<>();
        // The TypeToken below keeps List<VideoBean> as the parse type, which the list screen
        // relies on when it casts the data.
        params.put("projectId", projectId);
        get("/alvivik-api/app/video/list", params, new TypeToken<List<VideoBean>>() {
        }.getType(), requestId);
    }
}
