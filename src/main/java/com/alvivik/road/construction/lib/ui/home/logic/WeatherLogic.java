/*
 * Fetches weather for a project. Instead of handing a successful reply to the subscriber, it
 * republishes the reply's data as an EventBus message. getWeather always tags its request with
 * R.id.get_weather_info. deliver inspects the reply and lets only failed results continue down the
 * base delivery path.
 */
package com.alvivik.road.construction.lib.ui.home.logic;

import android.content.Context;
import android.os.Message;

import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.base.BaseLogic;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.WeatherLastBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气服务: 请求项目所在地的天气(首页每次收到当前项目时调用), 结果以粘性事件 R.id.get_weather_info 发出
 */
public class WeatherLogic extends BaseLogic {

    public WeatherLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    public void getWeather(ProjectBean project) {
        Map<String, String> params = new HashMap<>();
        // project must be non-null, since getId() is called on it directly.
        params.put("projectid", project.getId());
        get("/alvivik-api/app/home/weather", params, WeatherLastBean.class, R.id.get_weather_info);
    }

    @Override
    protected void deliver(Message msg) {
        // msg.obj is cast to BaseResult without a check, so any other object type throws
        // ClassCastException.
        BaseResult result = (BaseResult) msg.obj;
        if (result.isSuccess()) {
            Message event = Message.obtain();
            event.what = R.id.get_weather_info;
            event.obj = result.getData();
            // Sticky posting keeps the last weather event, so a subscriber that registers later
            // still receives it.
            EventBus.getDefault().postSticky(event);
        } else {
            // Failed results go the normal way, so the subscriber of this logic sees errors but
            // never the successful weather data.
            super.deliver(msg);
        }
    }
}
