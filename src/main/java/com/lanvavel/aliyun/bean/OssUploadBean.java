/*
 * Pairs an OSS SDK PutObjectRequest with an OssClientUtil upload listener so both can be passed
 * around as one value. Both are set in the constructor and may be swapped later by setters. They
 * are kept as plain references without null checks, so a listener replaced after hand-off is only
 * seen by code that reads it afterwards.
 */
package com.lanvavel.aliyun.bean;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.lanvavel.aliyun.OssClientUtil;

import java.io.Serializable;

public class OssUploadBean implements Serializable {
    private OssClientUtil.OnUploadListener onUploadListener;
    private PutObjectRequest putObjectRequest;

    public OssUploadBean(PutObjectRequest putObjectRequest, OssClientUtil.OnUploadListener onUploadListener) {
        this.putObjectRequest = putObjectRequest;
        this.onUploadListener = onUploadListener;
    }

    public OssClientUtil.OnUploadListener getOnUploadListener() {
        return this.onUploadListener;
    }

    public PutObjectRequest getPutObjectRequest() {
        return this.putObjectRequest;
    }

    public void setOnUploadListener(OssClientUtil.OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    public void setPutObjectRequest(PutObjectRequest putObjectRequest) {
        this.putObjectRequest = putObjectRequest;
    }
}
