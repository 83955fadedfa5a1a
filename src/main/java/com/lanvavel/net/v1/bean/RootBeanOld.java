/*
 * Older envelope shape mapped by Gson: success comes from the ret key and failure text from the
 * error key, with no numeric code. GlobalErrorUtil turns ret false into a ServerException without
 * a code, using a fixed message when error is null.
 */
package com.lanvavel.net.v1.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RootBeanOld<T> implements Serializable {

    //请求状态 true:成功 false:失败
    @SerializedName("ret")
    Boolean succeeded;
    //时间戳
    @SerializedName("ts")
    Long timestamp;
    @SerializedName("version")
    String version;
    //接口返回的数据
    @SerializedName("data")
    T data;
    //错误描述
    @SerializedName("error")
    String error;

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }


    public Boolean getRet() {
        return succeeded;
    }

    public Long getTs() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }
}
