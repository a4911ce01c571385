/*
 * Builds the mixing-station requests on top of BaseLogic. One request fetches the station list for
 * the stored project. The others fetch produce records for one device, on either the asphalt path
 * or the shuiwen path. Replies reach the subscriber under the given request id.
 */
package com.alvivik.road.construction.lib.ui.home.asphalt.mixing;

import android.content.Context;

import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.road.construction.lib.base.BaseLogic;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.bean.CurrentProduceBean;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.bean.StationBean;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拌和站的请求: 当前项目的拌和站, 某站的生产记录(数据外再包一层 BaseResult)
 */
public class MixtureMixingLogic extends BaseLogic {

    /**
     * Both produce requests share this type, so the result's data is itself a BaseResult whose
     * data holds the list.
     */
    private static final Type PRODUCE = new TypeToken<BaseResult<List<CurrentProduceBean>>>() {
    }.getType();

    public MixtureMixingLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    /** type: "0" 沥青, "1" 水稳 */
    public void getStationList(String type, int requestId) {
        ProjectBean project = getSProject();
        Map<String, String> params = new HashMap<>();
        // With no stored project the request is still sent, with an empty projectId.
        params.put("projectId", project == null ? "" : project.getId());
        params.put("type", type);
        get("/alvivik-api/app/mixing/stations", params, new TypeToken<List<StationBean>>() {
        }.getType(), requestId);
    }

    public void getProduceInfoByDeviceId(String deviceId, int requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        get("/alvivik-api/app/mixing/produce", params, PRODUCE, requestId);
    }

    /**
     * Same parameters and response shape as getProduceInfoByDeviceId; only the path differs.
     */
    public void getShuiWenProduceInfoByDeviceId(String deviceId, int requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        get("/alvivik-api/app/shuiwen/mixing/produce", params, PRODUCE, requestId);
    }
}
