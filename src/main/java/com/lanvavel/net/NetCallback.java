package com.lanvavel.net;

import com.lanvavel.util.log.LogUtil;

import okhttp3.Call;

/**
 * Result callback of {@link NetUtil} requests, called on the main thread. onSuccess receives the
 * "data" field of the reply envelope (as JSON text) and the server timestamp "ts" (-1 when absent).
 * The parameters carry no nullability annotations on purpose, so Kotlin subclasses may override
 * them with either nullable or non-null types.
 */
public abstract class NetCallback<T> {

    public abstract void onSuccess(T t, long ts);

    /**
     * Transport error, non-2xx reply or an envelope with a false status. NetUtil has already
     * shown a toast where one applies, so the default only logs.
     */
    public void onFailure(Call call, Exception e) {
        LogUtil.e("NetCallback", "onFailure " + (call != null ? call.request().url() : "") + " " + e);
    }

    public void onError(String error) {
        LogUtil.e("NetCallback", "onError " + error);
    }
}
