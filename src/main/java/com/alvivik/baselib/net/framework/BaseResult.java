/*
 * Server response envelope that BaseLogic fills through Gson. success, code and the two text
 * fields describe the outcome, and data holds the typed payload.
 */
package com.alvivik.baselib.net.framework;

import java.io.Serializable;

/**
 * 服务器返回的统一结构: success 为 "true" 表示成功, code/error/msg 说明失败, data 为数据
 */
public class BaseResult<T> implements Serializable {

    /** 服务器拒绝令牌时的 code */
    public static final int CODE_TOKEN_INVALID = 401;

    private String success;
    private int code;
    private String error;
    private String msg;
    private T data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Only the exact lowercase text "true" counts; null, "TRUE" or "1" are failures.
     */
    public boolean isSuccess() {
        return "true".equals(success);
    }

    public int getCode() {
        return code;
    }

    /**
     * error and msg back each other up, so each getter returns whichever one the server sent, or
     * null if neither.
     */
    public String getError() {
        return error != null ? error : msg;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg != null ? msg : error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
