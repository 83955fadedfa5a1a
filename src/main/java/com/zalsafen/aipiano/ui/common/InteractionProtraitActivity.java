/*
 * Hosts an H5 page in a WebView, sets its cookies from the stored token and device details, and
 * exposes a JavaScript bridge named "kpl" through which the page starts WeChat Pay orders, records
 * audio, saves or shares images and opens other screens. Recording runs in order: startRecord,
 * then endRecord, which converts the WAV to MP3 with FFmpeg and sets ossMp3Path and mp3Pending,
 * then finishRecord, which posts message 1001. Message 1001 polls each second until the MP3 is
 * ready, then uploads the PCM and the MP3 to OSS. A successful MP3 upload posts 1000, which waits
 * for the PCM upload before passing the CDN URL to the page. For payment, pay sets isPayed, and
 * onResume then loads the pay-success page once.
 */
package com.zalsafen.aipiano.ui.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.aliyun.Config;
import com.zalsafen.aipiano.aliyun.OssClientUtil;
import com.zalsafen.aipiano.bean.WechatPayBean;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.event.WebViewActivityDestoryMessage;
import com.zalsafen.aipiano.ui.helper.Navigator;
import com.zalsafen.aipiano.utils.BitmapUtil;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.record.AudioRecorder;
import com.zalsafen.aipiano.utils.record.FileUtil;
import com.zalsafen.aipiano.wxapi.WechatHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.NetCallback;
import com.lanvavel.net.NetUtil;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.SuperShowUtil;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;
import com.lanvavel.util.string.MD5;
import com.lanvavel.util.system.InstallUtil;
import com.lanvavel.util.system.SysInfoUtil;
import com.lanvavel.widget.KplToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on BaseActivity for the netUtil and gson fields used in pay.
 */
public class InteractionProtraitActivity extends BaseActivity {

    private WebView webView;
    private String title;
    private String url;
    private MyWebChromeClient chromeClient;
    private ImageView interaction_back;
    private WechatPayBean wechatPayBean;
    private IWXAPI api;
    /**
     * Set by pay and read back in onResume to build the query of the pay-success page.
     */
    public String campIdentifier;
    //录音
    public AudioRecorder audioRecorder;
    /**
     * Holds the local MP3 path after a successful conversion, null after a failed one, and ""
     * after an upload attempt; message 1001 treats all empty values as "not ready". Volatile
     * because asynchronous callbacks write it.
     */
    private volatile String ossMp3Path;
    /**
     * 录音开始后到mp3转换结束前为true
     */
    private volatile boolean mp3Pending;

    /**
     * Set by startRecord; endRecord builds the wav, pcm and mp3 paths from these two fields, so it
     * depends on startRecord having run first.
     */
    String recordRootPath;
    String recordName;
    /**
     * 最近一次录音的pcm文件路径，上传结束后清空
     */
    String pcmPath;
    /**
     * Set true only by a successful PCM upload; message 1000 holds back the URL sent to the page
     * until this is true or pcmPath is empty.
     */
    boolean pcmUploaded;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Created during construction, so it runs on the main looper; what 1001 drives the upload
     * retry loop and what 1000 hands the uploaded MP3 URL to the page.
     */
    Handler messageHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by finishRecord; it may arrive before FFmpeg has finished, which is why it
                // reschedules itself.
                case 1001:
                    if (isFinishing()) {
                        return;
                    }
                    // While mp3Pending is true the conversion is still running, so the check
                    // repeats every 1000 ms; once mp3Pending is false and the path is still empty,
                    // the conversion failed or the file was already uploaded, and only a toast is
                    // shown.
                    if (TextUtils.isEmpty(ossMp3Path)) {
                        if (mp3Pending || !TextUtils.isEmpty(ossMp3Path)) {
                            //mp3路径还没有就一秒后再尝试
                            messageHandler.sendEmptyMessageDelayed(1001, 1000);
                        } else {
                            Toast.makeText(InteractionProtraitActivity.this, "音频处理失败，您可以重弹再试一下", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // pcmPath is set in endRecord and set to "" by either PCM upload callback,
                        // so this upload only runs while a recording's PCM is still waiting.
                        if (!TextUtils.isEmpty(pcmPath)) {
                            uploadFilePcm(pcmPath);
                        }
                        // Its success callback sets ossMp3Path to "" and posts what 1000 with the
                        // CDN URL.
                        uploadFileMp3(ossMp3Path);
                    }
                    break;

                // msg.obj is the CDN URL built in uploadFileMp3. A failed PCM upload also sets
                // pcmPath to "", so the URL reaches the page after either PCM outcome.
                case 1000:
                    if (pcmUploaded || TextUtils.isEmpty(pcmPath)) {
                        // The window.sendRecordUrl guard keeps the script from failing on pages
                        // that do not define it; the URL is inlined inside single quotes.
                        webView.loadUrl("javascript:if(window.sendRecordUrl){sendRecordUrl('" + msg.obj + "')}");
                        Toast.makeText(InteractionProtraitActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    } else {
                        //pcm还没上传成功，一秒后再通知h5
                        Message message = messageHandler.obtainMessage();
                        message.obj = msg.obj;
                        message.what = 1000;
                        messageHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Set just before the WeChat pay request is sent and cleared by the first onResume that sees
     * it, so the success page loads once per request.
     */
    private boolean isPayed = false;


    public static String getUrlHost(String strUrl) {
        URL url = null;
        String ret = strUrl;
        try {
            url = new URL(strUrl);
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("http://");
            sBuffer.append(url.getHost());
            ret = sBuffer.toString();
            sBuffer = null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the extras written by start; either may be null if the activity was launched another
     * way.
     */
    private void parseIntent() {
        title = getIntent().getStringExtra("WEB_TITLE");
        url = getIntent().getStringExtra("WEB_URL");
    }


    /**
     * Back first walks the WebView history; the default handling, which closes the screen, runs
     * only when there is no page to go back to.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates an order on the server and, on success, hands the returned fields to the WeChat SDK.
     * onError and onFailure are empty, so a failed request shows nothing.
     */
    private void pay(int productId, String identifier) {
        this.campIdentifier = identifier;

        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // Tablets ask for trade type NATIVE, all other devices for APP.
        params.put("tradeType", ScreenUtil.isTablet() ? "NATIVE" : "APP");
        netUtil.addParams(params);
        netUtil.post("https://api.piano.example/piano/pay/order/create",
                new NetCallback<String>() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onSuccess(String content, long date) {
                        // A null parse result ends the flow without feedback.
                        wechatPayBean = gson.fromJson(content, WechatPayBean.class);
                        if (wechatPayBean != null) {
                            if (!api.isWXAppInstalled()) {//未安装微信
                                Toast.makeText(InteractionProtraitActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                            } else {

                                // Set before sendReq so that coming back from WeChat triggers
                                // onResume's success page; onResume only checks this flag, not the
                                // payment outcome.
                                isPayed = true;
                                PayReq request = new PayReq();
                                request.appId = wechatPayBean.getAppId();//应用ID
                                request.partnerId = wechatPayBean.getPartnerId();//商家ID
                                request.prepayId = wechatPayBean.getPrepayId();//预支付码
                                request.packageValue = "Sign=WXPay";//扩展字段，暂填写固定值Sign=WXPay
                                request.nonceStr = wechatPayBean.getNonceStr();//随机数
                                request.timeStamp = wechatPayBean.getTimeStamp();//时间戳
                                request.sign = wechatPayBean.getSign();//签名
                                api.sendReq(request);//发起微信支付请求
                            }

                        }
                    }
                });
    }

    /**
     * Pass an Activity as context: no FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, InteractionProtraitActivity.class);
        intent.putExtra("WEB_TITLE", title);
        intent.putExtra("WEB_URL", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalsafen.aipiano.pxl.R.layout.activity_interaction_class);
        // Must come before initData, which uses url to set cookies and load the page.
        parseIntent();
        initData();
        LogUtil.e("Interaction", url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a WebViewActivityDestoryMessage on the default EventBus so subscribers learn this
        // screen is gone.
        EventBus.getDefault().post(new WebViewActivityDestoryMessage());
        if (audioRecorder != null) {
            // A recording still in progress is stopped so the recorder is left in a stopped state.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                audioRecorder.stopRecord(true);
            }
        }

        if (messageHandler != null) {
            // Removing all messages stops pending 1000/1001 retries; the MP3 upload callback
            // copies messageHandler into a local and checks it for null, so it does nothing after
            // this point.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (webView != null) {
            webView.destroy();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the page to pause its audio, only if the page defines pauseAudio.
        webView.loadUrl("javascript:if(window.pauseAudio){pauseAudio()}");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPayed) {
            if (webView != null) {
                isPayed = false;
                // wechatPayBean is non-null here, because isPayed is only set after the null check
                // in pay's onSuccess.
                webView.loadUrl("https://aiwechat.piano.example/paysuccess" +
                        "?orderCode=" + wechatPayBean.getOrderCode() +
                        "&identifier=" + campIdentifier);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        audioRecorder = AudioRecorder.getInstance();
        webView = findViewById(com.zalsafen.aipiano.pxl.R.id.webview);
        interaction_back = findViewById(com.zalsafen.aipiano.pxl.R.id.interaction_back);
        // The back button destroys the WebView before finishing instead of walking its history.
        interaction_back.setOnClickListener(view -> {
            webView.destroy();
            finish();
        });
        // Used by pay to check that WeChat is installed and to send the PayReq.
        api = WXAPIFactory.createWXAPI(InteractionProtraitActivity.this, "YOUR_WECHAT_APP_ID");

        // Any exception in setup is only logged, and the page is then not loaded, while the
        // loading dialog below is still shown.
        try {
            WebSettings mSettings = webView.getSettings();
            mSettings.setJavaScriptEnabled(true);
            mSettings.setAllowContentAccess(true);
            mSettings.setAllowFileAccess(true);
            mSettings.setSupportZoom(true);
            mSettings.setDisplayZoomControls(true);
            mSettings.setUseWideViewPort(true);
            mSettings.setLoadWithOverviewMode(true);
            mSettings.setPluginState(WebSettings.PluginState.ON);
            // Lets page audio and video start without a tap.
            mSettings.setMediaPlaybackRequiresUserGesture(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Allows HTTP subresources on HTTPS pages in compatibility mode.
                mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    // Calls setAllowUniversalAccessFromFileURLs(false) through reflection; if the
                    // call fails the error is printed and setup goes on.
                    Method method = mSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
                    if (method != null) {
                        method.invoke(mSettings, new Object[]{false});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //设置cookie
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(getUrlHost(url), "token=Bearer " + Prefs.getString("TOKEN", ""));
            cookieManager.setCookie(getUrlHost(url), "device_type=" + (ScreenUtil.isTablet ? "4" : "3"));
            cookieManager.setCookie(getUrlHost(url), "device_name=" + SysInfoUtil.getPhoneName());
            cookieManager.setCookie(getUrlHost(url), "app_version=" + InstallUtil.getVersionName(this));
            cookieManager.setCookie(getUrlHost(url), "device_system=" + SysInfoUtil.getBuildVersion());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Writes the cookies above to persistent storage.
                cookieManager.flush();
            }

            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            // 支持HTML5本地缓存功能
            mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mSettings.setDomStorageEnabled(true);
            chromeClient = new MyWebChromeClient();
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new MyWebViewClient());
            // Registered before loadUrl because an interface added with addJavascriptInterface
            // only becomes visible to pages loaded after the call.
            webView.addJavascriptInterface(new AndroidToJs(), "kpl");
            // 设置Web视图
            webView.loadUrl(url);
        } catch (Exception e) {
            LogUtil.e("bugly", e.toString());
        }

        // Closed by onPageFinished, by onProgressChanged at 95 or more, or by the older
        // onReceivedError.
        KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread, which is
     * why wechatShareMedia moves its work with runOnUiThread.
     */
    public class AndroidToJs {

        /**
         * 获取token信息
         *
         * @return
         */
        @JavascriptInterface
        public String getToken() {
            return "Bearer " + Prefs.getString("TOKEN", "");
        }

        /**
         * 获取设备信息
         *
         * @return
         */
        @JavascriptInterface
        public String getDeviceInfo() {
            // Joins the fields with "?" rather than "&", for example "token=Bearer
            // <token>?device_type=3?device_name=<name>?device_system=<version>"; app_version,
            // which the cookies carry, is not included.
            return "token=Bearer " + Prefs.getString("TOKEN", "")
                    + "?device_type=" + (ScreenUtil.isTablet ? "4" : "3")
                    + "?device_name=" + SysInfoUtil.getPhoneName()
                    + "?device_system=" + SysInfoUtil.getBuildVersion();
        }

        @JavascriptInterface
        public void make_pay_type(int productId, String identifier) {
            // The page passes the product id and an identifier; the identifier is kept for the
            // success page loaded in onResume.
            pay(productId, identifier);
        }

        /**
         * 开始录音
         */
        @JavascriptInterface
        public void startRecord() {
            // Only starts from STATUS_NO_READY, so a second call while recording does nothing.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                // Reset first so the 1001 and 1000 loops of the previous recording cannot treat
                // this one as finished.
                pcmUploaded = false;
                mp3Pending = true;
                // The pattern gives a 14-digit timestamp that names the wav, pcm and mp3 files of
                // this recording.
                recordName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                recordRootPath = PianoApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/kplRecords";

                // endRecord later expects the recorder's files under this root, in its wav and pcm
                // subfolders.
                FileUtil.setRootPath(recordRootPath);
                audioRecorder.createDefaultAudio(recordName, 0);
                // 录音中...
                audioRecorder.startRecord((data, offset, length) -> {
                });

            }
        }

        /**
         * 结束录音
         */
        @JavascriptInterface
        public void endRecord() {
            // Does nothing unless a recording is running, so a stray call leaves pcmPath and the
            // conversion untouched.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                // 停止录音
                audioRecorder.stopRecord(false);

                String wavPath = recordRootPath + "/wav/" + recordName + ".wav";
                pcmPath = recordRootPath + "/pcm/" + recordName + ".pcm";

                // Created here because FFmpeg does not create missing output folders.
                File mFile = new File(recordRootPath + "/mp3/");
                if (!mFile.exists()) {
                    mFile.mkdirs();
                }

                String mp3Path = recordRootPath + "/mp3/" + recordName + ".mp3";
                // The conversion is posted 200 ms after stopRecord returns; "-y" overwrites an
                // existing file, and libmp3lame with "-qscale:a 2" encodes variable-bitrate MP3.
                new Handler().postDelayed(() -> FFmpeg.executeAsync("-y -i \"" + new File(wavPath) + "\" -codec:a libmp3lame -qscale:a 2 \"" + mp3Path + "\"",
                        (id, code) -> {
                            // Exit code 0 means success; any other code leaves ossMp3Path null.
                            // mp3Pending turns false either way, which ends the 1001 polling.
                            ossMp3Path = code == 0 ? mp3Path : null;
                            mp3Pending = false;
                        }), 200);
            }
        }

        /**
         * 上传音频文件
         */
        @JavascriptInterface
        public void finishRecord() {
            // Safe to call before the conversion ends, because message 1001 keeps retrying while
            // mp3Pending is true.
            messageHandler.sendEmptyMessage(1001);
        }

        @JavascriptInterface
        public void goBack() {
            finish();
        }

        @JavascriptInterface
        public void smartPianoBack() {
            finish();
        }

        @JavascriptInterface
        public void goBuyClassPage() {
            // Shows an error toast and writes a log line with the method name before navigating.
            KplToast.INSTANCE.postError("goBuyClassPage");
            Log.e("webviewsmc  ", "goBuyClassPage");

            Navigator.Companion.navigateToPay(InteractionProtraitActivity.this);
        }

        @JavascriptInterface
        public void goWebPage(String path, boolean isAppendUrl) {
            Log.e("webviewsmc  ", "goWebPage    path:" + path + "        isPortrait:" + isAppendUrl);
            KplToast.INSTANCE.postError("goWebPage    path:" + path + "        isPortrait:" + isAppendUrl);

            // true opens another instance of this portrait screen for the path; false opens
            // InteractionClassActivity with a false flag.
            if (isAppendUrl) {
                InteractionProtraitActivity.start(InteractionProtraitActivity.this, path, "");
            } else {
                InteractionClassActivity.start(InteractionProtraitActivity.this, path, "", false);
            }

        }

        /**
         * 保存图片／视频到相册
         *
         * @param url
         */
        @JavascriptInterface
        public void downloadMedia(String url) {
            LogUtil.e("downloadMedia mediaUrl:" + url);
            // "undefined" is what a JavaScript undefined value becomes when passed as a string, so
            // it is treated like no URL.
            if (url == null || url.equals("") || url.equals("undefined")) {
                KplToast.INSTANCE.postInfo("请先制作专属海报后，再保存～");
                return;
            }

            KplLoadingDialog.showLoadingDialog(InteractionProtraitActivity.this, "保存中", 1);

            // HTTP URLs are cached in the H5 folder under the MD5 of the URL and reused when a
            // non-empty file exists; any other value is taken as an object key in Config.bucket()
            // after SuperShowUtil.formatPath.
            if (url.startsWith("http")) {
                String path = StorageUtil.getWritePath("H5", StorageType.TYPE_FILE);
                File file = new File(path, MD5.getStringMD5(url));
                if (file.exists() && file.isFile() && file.length() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                    // The gallery entry is named by the MD5 of the file's contents, not of the
                    // URL.
                    BitmapUtil.saveBmp2Gallery(InteractionProtraitActivity.this, bitmap, MD5.getStreamMD5(file.getAbsolutePath()));
                    KplLoadingDialog.hideLoadingDialog();
                    KplToast.INSTANCE.postInfo("保存成功");
                } else {
                    NetUtil.getInstance().download(url, path, MD5.getStringMD5(url), new NetUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());


                            BitmapUtil.saveBmp2Gallery(InteractionProtraitActivity.this, bitmap, MD5.getStreamMD5(file.getAbsolutePath()));
                            KplLoadingDialog.hideLoadingDialog();
                            KplToast.INSTANCE.postInfo("保存成功");

                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadFailed() {
                            KplLoadingDialog.hideLoadingDialog();
                            KplToast.INSTANCE.postInfo("下载出错了，请稍后重试");
                        }
                    });
                }
            } else {
                // The same formatted key names the OSS object and is passed to the download task.
                GetObjectRequest get = new GetObjectRequest(Config.bucket(), SuperShowUtil.formatPath(url));
                OssClientUtil.getOssExecutor().submit(new OssClientUtil.OssDownloadTask(get, SuperShowUtil.formatPath(url), new OssClientUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());


                        BitmapUtil.saveBmp2Gallery(InteractionProtraitActivity.this, bitmap, MD5.getStreamMD5(file.getAbsolutePath()));
                        KplLoadingDialog.hideLoadingDialog();
                        KplToast.INSTANCE.postInfo("保存成功");
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {
                        KplLoadingDialog.hideLoadingDialog();
                        KplToast.INSTANCE.postInfo("下载出错了，请稍后重试");
                    }

                }));

            }
        }

        @JavascriptInterface
        public void wechatShareMedia(String mediaUrl, int mediaType) {
            LogUtil.e("wechatShareMedia mediaUrl:" + mediaUrl + " tag:" + mediaType);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaUrl == null || mediaUrl.equals("") || mediaUrl.equals("undefined")) {
                        KplToast.INSTANCE.postError("请先制作专属海报后，再分享～");
                        return;
                    }

                    KplLoadingDialog.showLoadingDialog(InteractionProtraitActivity.this, "分享中", 1);
                    if (mediaUrl.startsWith("http")) {
                        String path = StorageUtil.getWritePath("H5", StorageType.TYPE_FILE);
                        File file = new File(path, MD5.getStringMD5(mediaUrl));
                        if (file.exists() && file.isFile() && file.length() > 0) {
                            KplLoadingDialog.hideLoadingDialog();
                            WechatHelper.getInstance(InteractionProtraitActivity.this).shareLocalImage(mediaType == 1, file.getAbsolutePath());
                        } else {
                            NetUtil.getInstance().download(mediaUrl, path, MD5.getStringMD5(mediaUrl), new NetUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    // Download callbacks are moved back to the main thread before
                                    // touching the dialog or starting the share.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            KplLoadingDialog.hideLoadingDialog();
                                            WechatHelper.getInstance(InteractionProtraitActivity.this).shareLocalImage(
                                                    mediaType == 1, file.getAbsolutePath());
                                        }
                                    });
                                }

                                @Override
                                public void onDownloading(int progress) {

                                }

                                @Override
                                public void onDownloadFailed() {

                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    KplLoadingDialog.hideLoadingDialog();

                                                    // A failed HTTP download shows the same message as
                                                    // an empty URL, while a failed OSS download shows
                                                    // the generic share error.
                                                    KplToast.INSTANCE.postError("请先制作专属海报后，再分享～");
                                                }
                                            });
                                }
                            });
                        }
                    } else {
                        GetObjectRequest get = new GetObjectRequest(Config.bucket(), SuperShowUtil.formatPath(mediaUrl));
                        OssClientUtil.getOssExecutor().submit(new OssClientUtil.OssDownloadTask(get, SuperShowUtil.formatPath(mediaUrl), new OssClientUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        KplLoadingDialog.hideLoadingDialog();
                                        WechatHelper.getInstance(InteractionProtraitActivity.this).shareLocalImage(
                                                mediaType == 1, file.getAbsolutePath());
                                    }
                                });
                            }

                            @Override
                            public void onDownloading(int progress) {

                            }

                            @Override
                            public void onDownloadFailed() {

                                runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                KplLoadingDialog.hideLoadingDialog();

                                                KplToast.INSTANCE.postError("分享出错了，请稍后重试");
                                            }
                                        });

                            }
                        }));
                    }
                }
            });
        }

        @JavascriptInterface
        public void wechatShareWeb(String type, String url, String title, int tag) {
            // Arguments are passed in the order url, title, type, tag, which differs from the
            // order the page uses.
            WechatHelper.getInstance(InteractionProtraitActivity.this).weChatShare(url, title, type, tag);
        }

        @JavascriptInterface
        public void wechatSharePage(String path, String type, String title, String content) {
            // The type argument is not passed on; content goes third and the tag is always 0.
            WechatHelper.getInstance(InteractionProtraitActivity.this).weChatShare(path, title, content, 0);
        }

    }

    public class MyWebViewClient extends WebViewClient {
        boolean pageLoading = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) { //控制网页在WebView中打开
            //如果返回值为true,则主程序本身处理此url,那么它设置的 WebViewClient就不会调用
            //如果返回值为false,那么WebView会跟系统的浏览器一样处理该Url
            //如果url满足特定规则 就调用相应的Activity来处理
            if (url.endsWith(".mp4")) {
                // Links ending in ".mp4" go to an external video player instead of loading in the
                // page.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri path = Uri.parse(url);
                intent.setDataAndType(path, "video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("tel:")
                    || url.startsWith("sms:")
                    || url.startsWith("smsto:")
                    || url.startsWith("mms:")
                    || url.startsWith("mmsto:")) {
                // Phone and message schemes are handed to the system as ACTION_VIEW intents.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("mailto:")) {
                // The mailto address, subject, CC and body go into an ACTION_SEND intent, started
                // from this activity.
                MailTo mt = MailTo.parse(url);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/html");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                i.putExtra(Intent.EXTRA_CC, mt.getCc());
                i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                startActivity(i);
                return true; // 返回true 是防止WebView 重定向加载新的地址
            }
            // false lets the WebView load every other URL itself.
            return false;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // On API 23 and later the WebView calls the request-based overload below, which is
            // empty, so only where this older callback is delivered does a load error close the
            // dialog.
            onError();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
        }

        private void onError() {
            KplLoadingDialog.hideLoadingDialog(InteractionProtraitActivity.this);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Runs on every resource load; the back button is hidden while the current page URL
            // contains "record" or "sampleList" and shown on all other pages.
            if (view.getUrl() == null) {
                return;
            }
            if (view.getUrl().contains("record") || view.getUrl().contains("sampleList")) {
                interaction_back.setVisibility(View.GONE);
            } else {
                interaction_back.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            pageLoading = false;
            // Each new page load, including ones the page starts itself, shows the loading dialog
            // again.
            KplLoadingDialog.showLoadingDialog(InteractionProtraitActivity.this, "加载中。。。", 1, true);
            if (url.contains("docs.google.com")) {

            } else {
                if (url.endsWith(".pdf")) {
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KplLoadingDialog.hideLoadingDialog(InteractionProtraitActivity.this);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        private Uri mCapturedImageURI = null;
        // 全屏视频的View
        private View myView = null;
        private ValueCallback<Uri> mUploadMessage;
        private ValueCallback<Uri[]> mFilePathCallback;
        private String mCameraPhotoPath;
        private static final int INPUT_FILE_REQUEST_CODE = 1;
        private static final int FILECHOOSER_RESULTCODE = 1;

        // 扩展浏览器上Web页面的title标签
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Sets the activity title to the page's title tag.
            setTitle(title);
        }

        @Override
        @Nullable
        public Bitmap getDefaultVideoPoster() {
            if (super.getDefaultVideoPoster() == null) {
                // The launcher icon is the fallback poster when the WebView supplies none.
                return BitmapFactory.decodeResource(InteractionProtraitActivity.this.getResources(), com.zalsafen.aipiano.pxl.R.mipmap.ic_launcher);
            }
            return super.getDefaultVideoPoster();
        }

        // 扩展浏览器上Web页面加载的进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the dialog at 95% instead of waiting for onPageFinished.
            if (newProgress >= 95) {
                KplLoadingDialog.hideLoadingDialog(InteractionProtraitActivity.this);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            myView = view;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (myView != null) {
                myView = null;//隐藏视频
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequest(PermissionRequest request) {
            Uri origin = request.getOrigin();
            if (origin != null && url != null && origin.getHost() != null
                    && origin.getHost().equals(Uri.parse(url).getHost())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url,
                                           boolean precomposed) {

        }

    }


    /**
     * Uploads to the object key "app/pangxiaolu/voice/android/" + Prefs "Identifier" (default
     * "11") + "/" + file name, and builds the CDN URL from that same key. Both outcomes delete the
     * local MP3 and set ossMp3Path to "".
     */
    public void uploadFileMp3(String path) {
        try {
            File mp3File = new File(path);
            OssClientUtil.uploadFileAsync(new PutObjectRequest(Config.bucket(),
                            "app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/" + mp3File.getName(),
                            path), "app/pangxiaolu/voice/android",
                    new OssClientUtil.OnUploadListener() {
                        @Override
                        public void onUploadSuccess() {
                            ossMp3Path = "";
                            if (mp3File != null && mp3File.exists()) {
                                mp3File.delete();
                            }
                            String relativePath = "/app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/"
                                    + mp3File.getName();
                            String filePath = "https://cdn.piano.example" + relativePath;
                            Message message = new Message();
                            message.what = 1000;
                            message.obj = filePath;
                            // Copied to a local because onDestroy may set messageHandler to null
                            // between the check and the send.
                            Handler handler = messageHandler;
                            if (handler != null) {
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onUploadFailed() {
                            ossMp3Path = "";
                            if (mp3File != null && mp3File.exists()) {
                                mp3File.delete();
                            }
                            // No message is sent on failure, so the page never receives a URL for
                            // this recording.
                            Toast.makeText(InteractionProtraitActivity.this, "网络问题：音频上传失败，您可以重弹再试一下", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same key scheme as uploadFileMp3. Either outcome deletes the local PCM and sets
     * pcmPath to "", so a pending message 1000 is released even if the upload failed.
     */
    public void uploadFilePcm(String path) {
        try {
            File pcmFile = new File(path);
            OssClientUtil.uploadFileAsync(new PutObjectRequest(Config.bucket(),
                            "app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/" + pcmFile.getName(),
                            path), "app/pangxiaolu/voice/android",
                    new OssClientUtil.OnUploadListener() {
                        @Override
                        public void onUploadSuccess() {
                            // Setting this releases the URL that message 1000 is holding back.
                            pcmUploaded = true;
                            pcmPath = "";

                            if (pcmFile != null && pcmFile.exists()) {
                                pcmFile.delete();
                            }
                            String relativePath = "/app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/"
                                    + pcmFile.getName();
                        }

                        @Override
                        public void onUploadFailed() {
                            pcmUploaded = false;
                            pcmPath = "";
                            if (pcmFile != null && pcmFile.exists()) {
                                pcmFile.delete();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
