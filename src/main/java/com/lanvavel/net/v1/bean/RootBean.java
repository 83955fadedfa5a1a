/*
 * Gson-mapped response envelope. GlobalErrorUtil's interceptor reads its status flag, code and msg
 * text to decide whether the envelope is passed on or replaced by a ServerException. Fields whose
 * JSON keys are absent stay null. That includes code, and a null code gives an error message with
 * no code suffix.
 */
package com.lanvavel.net.v1.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RootBean<T> implements Serializable {

    //请求状态 true:成功 false:失败
    @SerializedName("status")
    Boolean status;
    //时间戳
    @SerializedName("ts")
    Long timestamp;
    @SerializedName("version")
    String version;
    //状态码
    @SerializedName("code")
    Integer code;
    //接口返回的数据
    @SerializedName("data")
    T data;
    //错误描述
    @SerializedName("msg")
    String message;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return message;
    }

    /**
     * Returns the boxed flag as it is, so a missing status key gives null.
     */
    public Boolean getStatus() {
        return status;
    }

    public Long getTs() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }
    @Override
    public String toString() {
        return "RootBean{" +
            "ret=" + status +
            ", ts=" + timestamp +
            ", version='" + version + '\'' +
            ", code='" + code + '\'' +
            ", msg='" + message + '\'' +
            ", data=" + data +
            '}';
    }
}
