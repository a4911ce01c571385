/*
 * Issues the login, account, version and home-page requests through BaseLogic. Each method fills a
 * parameter map, or passes null when there is none. It then calls post or get with a path, a
 * response type and the caller's request id. That id comes back as the message's what in the
 * subscriber's onSuccessResponse. List replies use a TypeToken so that Gson keeps the element
 * type.
 */
package com.alvivik.road.construction.lib.ui.home.logic;

import android.content.Context;

import com.alvivik.road.construction.lib.base.BaseLogic;
import com.alvivik.road.construction.lib.ui.download.VersionBean;
import com.alvivik.road.construction.lib.ui.home.bean.BidsBean;
import com.alvivik.road.construction.lib.ui.home.bean.ByBidBean;
import com.alvivik.road.construction.lib.ui.home.bean.HomeImageBean;
import com.alvivik.road.construction.lib.ui.home.bean.HomeMenuBean;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenInfoBean;
import com.alvivik.road.construction.lib.ui.home.bean.UserBean;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录与首页的请求
 */
public class HomeLogic extends BaseLogic {

    public HomeLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    /** 帐号登录, pwd 为 AES 加密后的密码 */
    public void login(String username, String pwd, int requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", pwd);
        // The password goes out exactly as passed in; no encryption happens in this method.
        post("/alvivik-api/app/login", params, TokenInfoBean.class, requestId);
    }

    /** 手机号 + 验证码登录 */
    public void loginGetToken(Map<String, String> params, int requestId) {
        // The caller supplies every parameter key, and the map is forwarded unchanged.
        post("/alvivik-api/app/sms/login", params, TokenInfoBean.class, requestId);
    }

    public void getAppVerificateCode(String mobile, int requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The reply is parsed as a plain Object, with no typed fields.
        post("/alvivik-api/app/sms/code", params, Object.class, requestId);
    }

    /** 微信授权 code 登录, 未绑定时 code 为 3002 */
    public void loginWithWX(String code, int requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        post("/alvivik-api/app/wx/login", params, TokenInfoBean.class, requestId);
    }

    /**
     * Null params means the request carries no query values.
     */
    public void userInfo(int requestId) {
        get("/alvivik-api/app/user/info", null, UserBean.class, requestId);
    }

    /**
     * Callers cast the reply data to List<ProjectBean>, as HomeFragmentActivity does.
     */
    public void getProjectByUser(int requestId) {
        get("/alvivik-api/app/project/byUser", null, new TypeToken<List<ProjectBean>>() {
        }.getType(), requestId);
    }

    /** 用户在项目中的角色: true 时首页显示小程序入口 */
    public void getUserRole(String projectCode, int requestId) {
        Map<String, String> params = new HashMap<>();
        // Takes the project's code, not its id.
        params.put("projectCode", projectCode);
        get("/alvivik-api/app/user/role", params, Boolean.class, requestId);
    }

    /**
     * The reply parses as VersionBean; a null params map means no query values.
     */
    public void updateVersion(int requestId) {
        get("/alvivik-api/app/version", null, VersionBean.class, requestId);
    }

    /** 项目的标段, 参数 projectid */
    public void getBidByProjectId(Map<String, String> params, int requestId) {
        get("/alvivik-api/app/home/bids", params, new TypeToken<List<BidsBean>>() {
        }.getType(), requestId);
    }

    /** 项目的轮播图, 参数 projectid */
    public void getPicByProject(Map<String, String> params, int requestId) {
        get("/alvivik-api/app/home/pics", params, new TypeToken<List<HomeImageBean>>() {
        }.getType(), requestId);
    }

    /** 标段的拌和标号, 参数 bid */
    public void getBhzInfoByBid(Map<String, String> params, int requestId) {
        get("/alvivik-api/app/home/bhz", params, new TypeToken<List<ByBidBean>>() {
        }.getType(), requestId);
    }

    /** 项目的首页菜单 */
    public void getMenuByProject(String projectId, int requestId) {
        Map<String, String> params = new HashMap<>();
        // The key is lowercase "projectid" here, while the station request sends "projectId"; keep
        // each spelling as written.
        params.put("projectid", projectId);
        get("/alvivik-api/app/home/menu", params, HomeMenuBean.class, requestId);
    }
}
