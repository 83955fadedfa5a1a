/*
 * Singleton wrapper around one OkHttpClient that builds GET, POST and PUT requests from a shared
 * parameter map, runs them through RxJava and reports parsed results to a NetCallback on the main
 * thread. Callers first fill the map with addParam, addParams or addCleanParams, then call get,
 * post or put; buildRequest reads the map at that moment, as query parameters for GET or as a Gson
 * JSON body otherwise. doRequest parses the server envelope in either of two formats, and its
 * error path picks which toast, if any, to show and dismisses the progress dialog. Separate
 * download methods stream files to disk or hand back a raw stream.
 */
package com.lanvavel.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalnerio.common.R;
import com.lanvavel.common.CoachCache;
import com.lanvavel.common.event.KitOutMessage;
import com.lanvavel.util.ChannelUtil;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.StringUtil;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.widget.DialogMaker;
import com.lanvavel.widget.KplToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 封装okHttp的操作封装类
 */

public class NetUtil {
    /**
     * Content type for POST and PUT bodies, which are the Gson serialization of params.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NetUtil httpManager;
    private final OkHttpClient okHttpClient;
    private Gson gson;
    /**
     * Shared by every request of the singleton and read when buildRequest runs, so parameters must
     * be set immediately before the get, post or put that uses them.
     */
    private ConcurrentHashMap<String, Object> params;

    private String channelString;
    private boolean isTablet;


    private NetUtil() {

        okHttpClient =
                new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .addInterceptor(new KplInterceptor())
                        .build();
        // serializeNulls and disableHtmlEscaping shape the JSON bodies; characters such as < and =
        // go out unescaped.
        gson = new GsonBuilder()
                .setPrettyPrinting()
                .serializeNulls()
                .disableHtmlEscaping()
                .create();
        // Any exception here resets channelString to the default literal; if it comes from
        // getChannel, isTablet is never assigned and stays false.
        try {
            channelString = ChannelUtil.getChannel(CoachCache.getContext(), "GuanWang");
            isTablet = ScreenUtil.isTablet();
        } catch (Exception e) {
            e.printStackTrace();
            channelString = "GuanWang";
        }

        params = new ConcurrentHashMap<>();
    }

    private Request buildRequest(String url, RequestType requestType) {
        Request.Builder builder = new Request.Builder();
        // For GET the params become query parameters; POST and PUT send them as a JSON body
        // instead.
        if (requestType == RequestType.GET) {
            url = getParamWithString(url);
            builder.get();
        } else if (requestType == RequestType.POST) {
            builder.post(RequestBody.create(JSON, gson.toJson(params)));
        } else if (requestType == RequestType.PUT) {
            builder.put(RequestBody.create(JSON, gson.toJson(params)));
        }
        builder.url(url);
        return builder.build();
    }

    @SuppressLint("CheckResult")
    private void doRequest(final Request request, NetCallback callback) {
        final Call call = okHttpClient.newCall(request);

        // The emitter body runs on an io thread because of subscribeOn, and results are delivered
        // on the main thread through observeOn. An exception thrown while parsing, such as a
        // missing code or status field, also reaches onError and takes the generic network-error
        // path below.
        Observable.<SuccessBean>create(emitter -> {

                    Response response = call.execute();
                    // If the call was cancelled, nothing is emitted, so neither onSuccess nor
                    // onFailure runs.
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }

                    // Any non-2xx HTTP status becomes a LogicException, which is handled
                    // differently from body-level failures.
                    if (!response.isSuccessful()) {
                        response.close();
                        emitter.onError(new LogicException());
                        return;
                    }
                    String result = response.body().string();
                    SuccessBean bean = new SuccessBean();
                    JSONObject jsonObject = new JSONObject(result);
                    // The envelope format is chosen by the version field, and the v2 layout is
                    // assumed when it is absent; ts defaults to -1 when missing.
                    String version = jsonObject.optString("version", "v2");
                    bean.timestamp = jsonObject.optLong("ts", -1);
                    int code = jsonObject.getInt("code");
                    // This code is checked before the format branch: it posts KitOutMessage to
                    // EventBus and fails with an empty message, which showError suppresses because
                    // its length is not above 1.
                    if (code == 40002) {
                        EventBus.getDefault().post(new KitOutMessage());
                        emitter.onError(new ToastException(""));
                        return;
                    }
                    if (version.equals("v2")) {
                        //新的返回格式
                        boolean status = jsonObject.getBoolean("status");
                        // data is required in both success and failure responses: getString throws
                        // if it is absent, and that exception takes the generic network-error path
                        // instead of the msg toast.
                        bean.data = jsonObject.getString("data");
                        if (status) {

                            emitter.onNext(bean); //得到数据,流程正常
                        } else {
                            String msg = jsonObject.getString("msg");
                            emitter.onError(new ToastException(msg));
                        }
                    } else {
                        //老的返回格式
                        boolean status = jsonObject.getBoolean("ret");
                        // The older layout uses ret for the status and error for the message;
                        // otherwise it mirrors the v2 branch.
                        bean.data = jsonObject.getString("data");
                        if (status) {

                            emitter.onNext(bean); //得到数据,流程正常
                        } else {
                            String error = jsonObject.getString("error");
                            emitter.onError(new ToastException(error));
                        }
                    }
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        updates -> {
                            // Dismissed on both paths so the dialog opened by the Activity
                            // overloads closes however the request ends.
                            DialogMaker.dismissProgressDialog();
                            callback.onSuccess(updates.data, updates.timestamp);
                        },
                        error -> {
                            DialogMaker.dismissProgressDialog();
                            if (error instanceof ToastException) {
                                // ToastException messages equal to this literal are not shown; all
                                // others still pass through the filter in showError.
                                if (!"未支付成功".equals(error.getMessage())) {
                                    showError(error.getMessage());
                                }
                            } else if (error instanceof LogicException) {
                                // The service-error toast for HTTP failures only appears when a
                                // TOKEN is stored in Prefs.
                                if (!Prefs.getString("TOKEN", "").isEmpty()) {
                                    showError("服务异常,稍后重试");
                                }
                            } else {
                                // Any other throwable, including IO and JSON parse errors, gets
                                // the generic network toast.
                                showToastInfo("网络异常,请检查网络");
                            }
                            // onFailure runs after any toast and receives the same Call that was
                            // executed.
                            callback.onFailure(call, (Exception) error);
                        }
                );
    }

    /**
     * 获取单例的manager
     */
    public static NetUtil getInstance() {
        // The unsynchronized check avoids locking once the instance exists; the second check
        // inside the lock stops two threads from each building one.
        if (httpManager == null) {
            synchronized (NetUtil.class) {
                if (httpManager == null) {
                    httpManager = new NetUtil();
                }
            }
        }
        return httpManager;
    }

    private String getParamWithString(String url) {


        // url must be an absolute http or https URL, since HttpUrl.parse returns null otherwise
        // and newBuilder would throw; query parameters already in url are kept and params are
        // appended.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        //遍历params添加参数
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            // Entries with an empty key are skipped, and each value is sent as its toString.
            if (TextUtils.isEmpty(key) || entry.getValue() == null) {
                continue;
            }
            builder.addQueryParameter(key, entry.getValue().toString());
        }

        HttpUrl httpUrl = builder.build();
        return httpUrl.toString();
    }

    /**
     * @return 获取当前客户端时区与GMT时区差的小时
     */
    private static String getTimeZoneLag() {

        //ms转换小时
        return String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 3600);
    }

    /**
     * 显示运行错误Toast
     */
    private void showError(String Message) {
        // Empty and one-character messages, and the two exact literals listed, produce no toast;
        // Message must be non-null.
        if (!Message.equals("支付失败") && !Message.equals("请先登录哟~") && Message.length() > 1) {
            KplToast.INSTANCE.postError(Message);
        }
    }

    private void showProgressDialog(Activity activity) {
        // Skips the dialog for a null, destroyed or finishing Activity, to which a dialog cannot
        // be attached.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            DialogMaker.showProgressDialog(activity, activity.getResources().getString(R.string.network_loading));
        }
    }

    private void showToastInfo(String Message) {
        // Delegates to showError, so network toasts are subject to the same message filter.
        showError(Message);
    }

    public NetUtil addCleanParams(Map<String, String> params) {
        // Replaces all earlier params rather than merging with them.
        this.params.clear();
        this.params.putAll(params);
        return this;
    }

    public NetUtil addParam(String key, Object value) {
        // The map is cleared first, so each call leaves at most this single pair and chained
        // addParam calls keep only the last one. value must be non-null because toString is called
        // on it, and pairs with an empty key or an empty value string are dropped.
        params.clear();
        if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value.toString()))
            params.put(key, value);
        return this;
    }

    public NetUtil addParams(Map<String, ?> params) {
        this.params.clear();
        // ConcurrentHashMap rejects null keys and values, so a map containing either makes putAll
        // throw.
        this.params.putAll(params);
        return this;
    }

    /**
     * 返回下载的流
     *
     * @param url
     * @return
     */
    public InputStream downLoadStream(String url) {
        LogUtil.e("下载文件:" + url);
        try {
            Request request = new Request.Builder().url(url).build();
            // The body stream is returned open and the caller must close it; the HTTP status is
            // not checked, and any exception yields null.
            return okHttpClient.newCall(request).execute().body().byteStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener downloadListener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue runs these callbacks on OkHttp's background threads, so listener methods are not
        // called on the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // is is assigned before this check, so the finally block closes it on an error
                    // status too; the thrown IOException reaches onDownloadFailed.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and progress is then
                    // not reported.
                    long total = response.body().contentLength();
                    File dir = new File(saveDir);
                    //检查文件目录是否存在
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    //检查文件是否存在,并检测大小是否一致,文件不一致时,重新下载.一致时,直接返回
                    File file = new File(saveDir, fileName);
                    try {
                        // A file of exactly the expected size counts as already downloaded: the
                        // listener gets 100 and success without anything being written. Any other
                        // existing file is deleted and rewritten.
                        if (file.exists() && file.isFile()) {
                            if (response.body().contentLength() == file.length()) {
                                if (downloadListener != null) {
                                    downloadListener.onDownloading(100);
                                    downloadListener.onDownloadSuccess(file);
                                }
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return;
                            } else {
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // FileOutputStream creates or truncates the file, so the write starts from an
                    // empty file even if the delete above did not succeed.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, total 4096 with two 2048-byte reads gives progress 50, then
                        // 100.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (downloadListener != null && total > 0) {
                            downloadListener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed();
                    }
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    public void get(String url, NetCallback callback) {
        Request request = buildRequest(url, RequestType.GET);
        doRequest(request, callback);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void post(String url, NetCallback callback) {
        Request request = buildRequest(url, RequestType.POST);
        doRequest(request, callback);
    }

    public void put(String url, NetCallback callback) {
        Request request = buildRequest(url, RequestType.PUT);
        doRequest(request, callback);
    }

    public void get(String url, Activity activity, NetCallback callback) {
        Request request = buildRequest(url, RequestType.GET);
        // Unlike the put and post overloads with an Activity, this shows the dialog without
        // checking whether the Activity is finishing or destroyed. Callbacks arrive through the
        // main looper, so when called from the main thread the dismiss in doRequest runs after
        // this show.
        doRequest(request, callback);
        if (activity != null) {
            DialogMaker.showProgressDialog(activity, activity.getResources().getString(R.string.network_loading));
        }
    }

    public Response post(String url) throws IOException {
        Request request = buildRequest(url, RequestType.POST);
        // Synchronous: blocks the calling thread, skips envelope parsing and dialogs, and leaves
        // closing the Response to the caller.
        return okHttpClient.newCall(request).execute();
    }

    public void put(String url, Activity activity, NetCallback callback) {
        Request request = buildRequest(url, RequestType.PUT);
        doRequest(request, callback);
        // Shown after the request is dispatched; main-thread delivery of the result keeps the
        // dismiss after this show.
        showProgressDialog(activity);
    }

    /**
     * 带弹层的请求
     *
     * @param url
     * @param activity
     * @param callback
     */
    public void post(String url, Activity activity, NetCallback callback) {
        Request request = buildRequest(url, RequestType.POST);
        doRequest(request, callback);
        showProgressDialog(activity);
    }

    /**
     * onDownloading receives a whole percentage; onDownloadSuccess gets the file named fileName
     * under saveDir.
     */
    public interface OnDownloadListener {
        public void onDownloadSuccess(File file);

        public void onDownloading(int progress);

        public void onDownloadFailed();
    }

    enum RequestType {
        GET,
        POST,
        PUT
    }

    /**
     * Carries the raw data field as a string and the ts value, or -1 when absent, from doRequest
     * to onSuccess.
     */
    private class SuccessBean {
        String data;
        long timestamp;
    }

    /**
     * Its message is server-supplied text that becomes a toast after the filters in doRequest and
     * showError.
     */
    public class ToastException extends Exception {
        public ToastException(String msg) {
            super(msg);
        }
    }

    /**
     * Signals a non-2xx HTTP status.
     */
    public class LogicException extends Exception {
    }
}
