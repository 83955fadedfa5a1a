/*
 * Gson-mapped envelope with a ret success flag, timestamp, version and payload, but no error text
 * or code. GlobalErrorUtil's interceptor does not check this type, so a RootBeanV1 with ret false
 * is passed downstream like a successful one.
 */
package com.lanvavel.net.v1.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RootBeanV1<T> implements Serializable {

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

    public T getData() {
        return data;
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
    @Override
    public String toString() {
        return "RootBean{" +
            "ret=" + succeeded +
            ", ts=" + timestamp +
            ", version='" + version + '\'' +
            ", data=" + data +
            '}';
    }
}
