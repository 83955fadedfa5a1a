/*
 * OkHttp interceptor that can point requests at another backend, adds auth and device headers,
 * logs each exchange with its timing, and reacts to some HTTP status codes. intercept first
 * rewrites the URL with toBackend and adds Keep-Alive. It then copies the request body for the
 * log, adds the common headers and proceeds. It reads the response body from a clone of its
 * buffer, so the response it returns can still be read by the caller. A 401 posts LogoutMsg on
 * EventBus, several other codes show a toast, and the response comes back unchanged.
 */
package com.lanvavel.net;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lanvavel.common.CoachCache;
import com.lanvavel.common.event.LogoutMsg;
import com.lanvavel.util.ChannelUtil;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.system.InstallUtil;
import com.lanvavel.util.system.SysInfoUtil;
import com.lanvavel.widget.KplToast;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

public class KplInterceptor implements Interceptor {

    /**
     * Used only to render the header map as JSON in the log.
     */
    private Gson gson;
    private static final String TAG = "KplInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Status codes handled in the switch at the end of intercept; any other code passes through
     * with no action.
     */
    private static final int HTTP_CODE_ACCEPT = 202;
    private static final int HTTP_CODE_ERROR = 500;
    private static final int HTTP_CODE_NOTFOUND = 404;
    private static final int HTTP_CODE_TIMEOUT = 408;
    private static final int HTTP_CODE_UNAUTHORIZATION = 401;
    private static final int HTTP_CODE_TOOLARGE = 413;

    public KplInterceptor() {
        gson = new Gson();
    }

    /**
     * With the system property aipiano.backend set (e.g. http://127.0.0.1:8089), every request goes
     * to that scheme, host and port, keeping its path and query. Unset, the URL stays as it is.
     */
    public static final Interceptor BACKEND = chain -> chain.proceed(toBackend(chain.request()));

    /**
     * An empty or invalid property makes HttpUrl.parse return null, and the request is left alone.
     * A backend with no explicit port gets its scheme's default port (80 for http), which replaces
     * the original port.
     */
    static Request toBackend(Request request) {
        HttpUrl backend = HttpUrl.parse(System.getProperty("aipiano.backend", ""));
        if (backend == null) {
            return request;
        }
        return request.newBuilder().url(request.url().newBuilder()
                .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build()).build();
    }

    /**
     * Authorization is added only for a TOKEN value longer than 10 characters; that key differs
     * from the nim_token key AuthPreferences uses. addHeader appends, so calling this twice on one
     * builder sends each header twice.
     */
    public static void addCommonHeader(Request.Builder builder) {
        String token = Prefs.getString("TOKEN", "");
        if (!token.isEmpty() && token.length() > 10) {
            builder.addHeader("Authorization", "Bearer " + Prefs.getString("TOKEN", ""));
        }
        builder.addHeader("appVersion", InstallUtil.getVersionName(CoachCache.getContext()));
        builder.addHeader("device_name", SysInfoUtil.getPhoneName());
        builder.addHeader("device_system", SysInfoUtil.getOsInfo());
        builder.addHeader("device_type", ScreenUtil.isTablet ? "4" : "3");//设备类型: 3 android phone, 4 android pad
        builder.addHeader("time_zone", getTimeZoneLag());
        builder.addHeader("android_token", Prefs.getString("DEVICE_Id", ""));
        builder.addHeader("market", ChannelUtil.getChannel(CoachCache.getContext(), "GuanWang"));
        builder.addHeader("Content-Language",getLanguageTag());

        builder.addHeader("mse", "v2");
    }
    private static String getLanguageTag(){
        String languageTag = "zh";
        // 1 gives zh_hant, 2 gives en, 3 gives de; 0 (unset) and any other value give zh. This is
        // the same key that logout keeps.
        int language = Prefs.getInt("LANGUAGE_SYSTEM", 0);
        switch (language){
            case 1:
                languageTag = "zh_hant";
                break;
            case 2:
                languageTag = "en";
                break;
            case 3:
                languageTag = "de";
                break;
            default:
                languageTag = "zh";
                break;
        }
        return languageTag;
    }
    // 与 UTC 相差的小时数，东区为正
    private static String getTimeZoneLag() {
        Date date = new Date();
        // Minutes to add to local time to reach UTC, so zones east of UTC are negative. UTC+8
        // gives -480, flipped to 480, then 8. Integer division cuts half hours toward zero:
        // UTC+5:30 gives 5 and UTC-3:30 gives -3.
        int offset = date.getTimezoneOffset();
        int lag;
        if (offset < 0) {
            lag = Math.abs(offset);
        } else {
            lag = -offset;
        }
        lag = lag/60;
        return String.valueOf(lag);
    }

    private void showToast(String msg) {
        // Messages of 0 or 1 characters, and null, show nothing.
        if (null != msg && msg.length() > 1) {
            KplToast.INSTANCE.postInfo(msg);
        }
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = toBackend(chain.request());
        // Added before the common headers, so it appears in the logged header map as well.
        request = request.newBuilder().addHeader("Connection", "Keep-Alive").build();
        long t1 = System.currentTimeMillis();
        LogUtil.http(TAG + " HTTP URL" + " >>" + request.url().toString());
        RequestBody requestBody = request.body();
        String requestBodyString = null;
        if (null != requestBody) {
            // The body is written into a separate buffer only to produce the log text, and the
            // request still sends its own body.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            requestBodyString = buffer.readString(charset);
        }
        Request.Builder builder = request.newBuilder();
        addCommonHeader(builder);
        Request commonRequest = builder.build();
        Map<String, String> requestHeaderMap = new HashMap<>(10);
        for (String name : commonRequest.headers().names()) {
            // Masked so the bearer token never reaches the log; for a repeated header name,
            // header(name) logs only its last value.
            if ("Authorization".equalsIgnoreCase(name)) {
                requestHeaderMap.put(name, "***");
            } else {
                requestHeaderMap.put(name, commonRequest.header(name));
            }
        }
        Response response = chain.proceed(commonRequest);
        long t2 = System.currentTimeMillis();
        long waste = t2 - t1;
        ResponseBody body = response.body();
        String responseBodyString = null;
        if (null != body) {
            BufferedSource source = body.source();
            // Pulls the whole response body into memory; reading a clone leaves the source buffer
            // untouched for the caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException exp) {
                    exp.printStackTrace();
                }
            }
            responseBodyString = buffer.clone().readString(charset);
        }
        // Logs code, method, elapsed milliseconds, final URL, request body, masked headers and
        // response body as one entry.
        LogUtil.e(TAG, String.format(Locale.CHINA,
                "收到响应\n\n    code: %s %s\n    耗时: %d \n    请求url：%s\n    请求body：%s\n    请求header：%s\n    响应body：%s\n\n"
                , response.code()
                , commonRequest.method()
                , waste
                , response.request().url()
                , requestBodyString
                , gson.toJson(requestHeaderMap)
                , responseBodyString
        ));
        //当http发生对应code时需要处理的逻辑
        switch (response.code()) {
            case HTTP_CODE_UNAUTHORIZATION:
                // The response is still returned after the post, so the caller also sees the 401.
                EventBus.getDefault().post(new LogoutMsg(HTTP_CODE_UNAUTHORIZATION));
                break;
            case HTTP_CODE_ACCEPT:
                showToast("服务器异常，稍后重试.");
                break;
            case HTTP_CODE_TIMEOUT:
                showToast("请求超时，稍后重试.");
                break;
            case HTTP_CODE_NOTFOUND:
                showToast("服务器找不到东西啦.");
                break;
            case HTTP_CODE_ERROR:
                showToast("服务器异常，稍后重试");
                break;
            case HTTP_CODE_TOOLARGE:
                showToast("请求太大，服务器处理不了啦.");
                break;
        }
        return response;
    }
}
