/*
 * Issues HTTP requests for a screen or fragment. get and post build the URL from the module's
 * server address and hand off to request, which reads the stored token on the calling thread and
 * runs the exchange on a shared cached thread pool. The JSON reply is parsed into a BaseResult
 * typed by the caller's data type, or replaced by a failure result. It is then wrapped in a
 * Message and posted to the main thread, where deliver passes it on only if the subscriber is
 * still alive.
 */
package com.alvivik.road.construction.lib.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.base.BaseFragment;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.RoadModuleInit;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求逻辑的基类: 在工作线程向服务器发请求, 把返回的 JSON 解析为 BaseResult,
 * 再在主线程把 Message(what 为请求 id, obj 为结果) 交给订阅者
 */
public class BaseLogic {

    /**
     * Shared by all instances; idle threads are reused and new ones are created on demand.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Gson instances are thread-safe, so one instance serves every worker.
     */
    protected static final Gson GSON = new Gson();

    /**
     * A BaseActivity or BaseFragment; deliver ignores results for any other type.
     */
    protected final Object subscriber;
    protected final Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseLogic(Object subscriber, Context context) {
        this.subscriber = subscriber;
        this.mContext = context;
    }

    /**
     * Null when nothing is stored under token_local or the stored object is not a TokenBean.
     */
    public TokenBean getSPToken() {
        Object token = BaseInfoSP.getInstance().getValueByKey(mContext, "token_local");
        return token instanceof TokenBean ? (TokenBean) token : null;
    }

    public ProjectBean getSProject() {
        Object project = BaseInfoSP.getInstance().getValueByKey(mContext, "current_project");
        return project instanceof ProjectBean ? (ProjectBean) project : null;
    }

    protected void get(String path, Map<String, ?> params, Type dataType, int requestId) {
        // Each entry becomes an encoded query parameter and a null value becomes an empty one:
        // path /list with page=1 and name=null gives /list?page=1&name= after the server address.
        Uri.Builder builder = Uri.parse(RoadModuleInit.getServerAddr() + path).buildUpon();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        request("GET", builder.build().toString(), null, dataType, requestId);
    }

    protected void post(String path, Object body, Type dataType, int requestId) {
        // The body is sent as the Gson JSON of the given object.
        request("POST", RoadModuleInit.getServerAddr() + path, GSON.toJson(body), dataType, requestId);
    }

    private void request(String method, String url, String body, Type dataType, int requestId) {
        // Read before queuing, so the request uses the token stored at the moment of the call.
        TokenBean token = getSPToken();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BaseResult<?> result;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    // 10 s to connect and 20 s to read; a timeout throws and becomes the failure
                    // result.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    // Without a stored token the header is left out.
                    if (token != null && token.getToken() != null) {
                        conn.setRequestProperty("token", token.getToken());
                    }
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                        try (OutputStream os = conn.getOutputStream()) {
                            os.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    // Codes from 400 up carry their body on the error stream, so the server's JSON
                    // error envelope is parsed like a normal reply.
                    InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                    }
                    is.close();
                    // Builds BaseResult<dataType> at runtime: with ProjectBean.class as dataType,
                    // data is read as a ProjectBean instead of a generic map.
                    Type type = TypeToken.getParameterized(BaseResult.class, dataType).getType();
                    result = GSON.fromJson(bos.toString("UTF-8"), type);
                } catch (Exception e) {
                    // Any exception while connecting, sending, reading or parsing yields success
                    // "false" with a fixed connection-failure text, and that result is still
                    // delivered.
                    BaseResult<Object> error = new BaseResult<>();
                    error.setSuccess("false");
                    error.setError("网络连接失败");
                    result = error;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // what carries the caller's request id so the subscriber can tell replies apart.
                Message msg = Message.obtain();
                msg.what = requestId;
                msg.obj = result;
                // Posted to the main looper so subscriber callbacks can touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(msg);
                    }
                });
            }
        });
    }

    /**
     * 把结果交给订阅者: 页面由 onResponse 分发, 碎片由 onResponse 处理
     */
    protected void deliver(Message msg) {
        if (subscriber instanceof BaseActivity) {
            // Results for a destroyed activity or a fragment that is no longer added are dropped.
            if (!((BaseActivity) subscriber).isDestroyed()) {
                ((BaseActivity) subscriber).onResponse(msg);
            }
        } else if (subscriber instanceof BaseFragment) {
            // dispatchResponse is used because onResponse is protected.
            if (((BaseFragment) subscriber).isAdded()) {
                ((BaseFragment) subscriber).dispatchResponse(msg);
            }
        }
    }
}
