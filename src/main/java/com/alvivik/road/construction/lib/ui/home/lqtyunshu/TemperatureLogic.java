/*
 * Issues the two transport GET requests: a project's record list, and one record's route points.
 * Replies are parsed as typed lists via Gson TypeTokens, and the caller's requestId is how the
 * subscriber tells the two replies apart.
 */
package com.alvivik.road.construction.lib.ui.home.lqtyunshu;

import android.content.Context;

import com.alvivik.road.construction.lib.base.BaseLogic;
import com.alvivik.road.construction.lib.ui.home.bean.SignBean;
import com.alvivik.road.construction.lib.ui.home.lqtyunshu.bean.LqtysRoadLineBean;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 沥青砼运输: 项目的运输记录与一条记录的行车路线
 */
public class TemperatureLogic extends BaseLogic {

    public TemperatureLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    public void getLqtysList(String projectId, int requestId) {
        Map<String, String> params = new HashMap<>();
        // The key is projectId with a capital I, unlike the lowercase projectid sent for weather.
        params.put("projectId", projectId);
        get("/alvivik-api/app/lqtys/list", params, new TypeToken<List<SignBean>>() {
        }.getType(), requestId);
    }

    public void getWddkRoadLine(String id, int requestId) {
        Map<String, String> params = new HashMap<>();
        // The anonymous TypeToken subclass keeps List<LqtysRoadLineBean> as the parse type at
        // runtime, which List.class alone could not express.
        params.put("id", id);
        get("/alvivik-api/app/lqtys/roadLine", params, new TypeToken<List<LqtysRoadLineBean>>() {
        }.getType(), requestId);
    }
}
