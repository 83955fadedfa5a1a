/*
 * Groups what one object download needs: an OSS SDK GetObjectRequest, a local save path and an
 * OssClientUtil download listener. All three are set together in the constructor and can be
 * replaced later through setters. The bean only stores the references; it does not check them for
 * null or copy the request.
 */
package com.lanvavel.aliyun.bean;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.lanvavel.aliyun.OssClientUtil;

import java.io.Serializable;

public class OssDownloadBean implements Serializable {
    private GetObjectRequest getObjectRequest;
    private OssClientUtil.OnDownloadListener listener;
    private String savePath;

    /**
     * Arguments come in the order request, path, listener, which differs from the field
     * declaration order.
     */
    public OssDownloadBean(GetObjectRequest getObjectRequest, String savePath, OssClientUtil.OnDownloadListener listener) {
        this.getObjectRequest = getObjectRequest;
        this.savePath = savePath;
        this.listener = listener;
    }

    public GetObjectRequest getGetObjectRequest() {
        return this.getObjectRequest;
    }

    public OssClientUtil.OnDownloadListener getListener() {
        return this.listener;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setGetObjectRequest(GetObjectRequest getObjectRequest) {
        this.getObjectRequest = getObjectRequest;
    }

    public void setListener(OssClientUtil.OnDownloadListener listener) {
        this.listener = listener;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
