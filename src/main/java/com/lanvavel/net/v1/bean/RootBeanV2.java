package com.lanvavel.net.v1.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped envelope like RootBean, but with setters so it can also be built or changed in code,
 * and with a primitive code. GlobalErrorUtil reads status, code and msg to turn a failed response
 * into a ServerException.
 */
public class RootBeanV2<T> implements Serializable {

    //请求状态 true:成功 false:失败
    @SerializedName("status")
    Boolean status;
    //状态码
    @SerializedName("code")
    int code;
    //时间戳
    @SerializedName("ts")
    Long timestamp;
    @SerializedName("version")
    String version;
    //错误描述
    @SerializedName("msg")
    String message;
    //接口返回的数据
    @SerializedName("data")
    T data;

    /**
     * Since code is a primitive int, a response without a code key reads as 0, which
     * GlobalErrorUtil boxes; a failed RootBeanV2 message therefore always ends with a suffix such
     * as (0).
     */
    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public Long getTs() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTs(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
