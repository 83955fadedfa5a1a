/*
 * Builds the app-wide GlobalErrorTransformer through the two-argument constructor, so the envelope
 * check and the error handling run on the Android main thread. Its interceptor turns a response
 * envelope that reports failure into a ServerException error. Its error consumer logs every error,
 * maps it to a user-facing message and posts that message through KplToast. HTTP status 401 and
 * server code 4010 also post a LogoutMsg on the default EventBus.
 */
package com.lanvavel.net.error;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.lanvavel.common.event.LogoutMsg;
import com.lanvavel.net.v1.bean.RootBean;
import com.lanvavel.net.v1.bean.RootBeanOld;
import com.lanvavel.net.v1.bean.RootBeanV2;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.widget.KplToast;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 统一错误处理转换类
 */

public class GlobalErrorUtil {
    private static final String TAG = "GlobalErrorUtil";

    //统一错误处理转换
    public static <T> GlobalErrorTransformer<T> handleGlobalError() {
        return new GlobalErrorTransformer<>(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T t) {
                // RootBeanV2 and RootBean fail on status false and keep their server code, and
                // RootBeanOld fails on ret false with no code; any other type, such as RootBeanV1,
                // is re-emitted unchanged by Observable.just.
                if (t instanceof RootBeanV2) {
                    RootBeanV2 rootBeanV2 = (RootBeanV2)t;
                    if (!rootBeanV2.getStatus()) {
                        Integer code = rootBeanV2.getCode();
                        String msg = rootBeanV2.getMsg();
                        return Observable.error(new ServerException(msg, code));
                    }
                } else if (t instanceof RootBean) {
                    RootBean rootBean = (RootBean)t;
                    if (!rootBean.getStatus()) {
                        Integer code = rootBean.getCode();
                        String msg = rootBean.getMsg();
                        return Observable.error(new ServerException(msg, code));
                    }
                } else if (t instanceof RootBeanOld) {
                    RootBeanOld oldBean = (RootBeanOld)t;
                    if (!oldBean.getRet()){
                        String error = oldBean.getError();
                        if (error != null) {
                            return Observable.error(new ServerException(error, null));
                        } else {
                            // A missing error text still produces a failure, with a fixed fallback
                            // message.
                            return Observable.error(new ServerException("未知异常", null));
                        }
                    }
                }

                return Observable.just(t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.e(TAG, throwable != null ? throwable.toString() : "unknown exception");
                handleNetException(throwable);
            }
        });
    }

    private static void handleNetException(Throwable throwable) {
        String err;
        // The checks run in order, and every branch assigns err, so exactly one message is posted
        // per error.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            err = "服务器异常，稍后重试.";

            // Only 404 changes the text and only 401 triggers logout; 202 and all other codes keep
            // the generic text. The code is always appended, so 404 gives 服务器找不到东西啦.(404).
            switch (httpException.code()) {
                case HttpStatusCode.CODE_202:
                    break;
                case HttpStatusCode.CODE_404:
                    err = "服务器找不到东西啦.";
                    break;
                case HttpStatusCode.CODE_401: {
                    //退出登录
                    EventBus.getDefault().post(new LogoutMsg(HttpStatusCode.CODE_401));
                    break;
                }
                default:
                    break;
            }
            err += "(" + httpException.code() + ")";
        } else if (throwable instanceof ServerException) {
            final ServerException serverException = (ServerException) throwable;
            err = serverException.getMsg();

            if (err == null) {
                err = "服务器异常,稍后重试.";
            }

            // A null code, as from RootBeanOld failures, leaves the text without a suffix; code
            // 4010 with msg m gives m(4010) and also posts a logout event.
            final Integer code = serverException.getStatusCode();
            if (code != null) {
                err += "(" + code + ")";

                if ( 4010 == code) {
                    //退出登录
                    EventBus.getDefault().post(new LogoutMsg(4010));
                }
            }
        } else if (throwable instanceof SocketTimeoutException) {
            err = "网络连接超时,请检查网络.";
        } else if (throwable instanceof ConnectException) {
            err = "网络连接失败，请检查网络.";
        } else if (throwable instanceof JsonParseException
            || throwable instanceof JSONException
            || throwable instanceof ParseException) {
            // Gson and org.json parse failures, plus Android's ParseException, share one message.
            err = "数据解析失败";
        } else {
            err = "网络异常,请检查网络";
        }

        KplToast.INSTANCE.postInfo(err);
    }
}
