/*
 * Shows a lesson page in a WebView and lets that page drive audio recording through a JavaScript
 * bridge. The URL comes from the intent, and cookies describing the session and device are set on
 * its host before loading. The page calls endRecord, which converts the recorded WAV to MP3 with
 * FFmpeg in the background, and then finishRecord, which starts handler polling. Once the MP3 is
 * ready, the PCM and MP3 are uploaded to object storage, and the MP3's download URL is handed back
 * to the page. The recording and upload state is shared through fields that the FFmpeg callback,
 * the upload listeners and the main-thread handler all read and write.
 */
package com.zalsafen.aipiano.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.WindowManager;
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

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.aliyun.Config;
import com.zalsafen.aipiano.aliyun.OssClientUtil;
import com.zalsafen.aipiano.aop.ViewOnClickAppClick;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.event.WebViewActivityDestoryMessage;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.record.AudioRecorder;
import com.zalsafen.aipiano.utils.record.FileUtil;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.system.InstallUtil;
import com.lanvavel.util.system.SysInfoUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class InteractionClassActivity extends BaseActivity {
    private static final String TAG = "InteractionClassActivity";
    /**
     * Static join point describing the back-button click lambda, built once in the static
     * initializer and reused for every click.
     */
    private static JoinPoint.StaticPart backClickPart;

    private String url;
    private String title;
    private ImageView interaction_back;
    private WebView webView;
    private MyWebChromeClient chromeClient;

    public AudioRecorder audioRecorder;
    String recordName, recordDir;
    /**
     * Null until the FFmpeg result arrives, the MP3 path after a successful conversion, and ""
     * after an upload finishes. It is volatile because the FFmpeg callback writes it while the
     * main-thread handler polls it.
     */
    private volatile String ossMp3Path;
    /**
     * Set when FFmpeg returns a non-zero code; this stops the 1001 polling loop for good until the
     * next startRecord.
     */
    private volatile boolean mp3Failed;
    /**
     * Set in endRecord and cleared to "" when the PCM upload ends, whether it succeeded or failed.
     */
    private String pcmPath;
    /**
     * Becomes true only after a successful PCM upload; together with an empty pcmPath it releases
     * the 1000 message that notifies the page.
     */
    boolean recordUploaded;

    static {
        initJoinPoints();
    }

    // 返回按钮点击的切面连接点
    private static void initJoinPoints() {
        // The signature describes the back-click lambda so the click aspect's around advice
        // receives a join point for it.
        Factory factory = new Factory("InteractionClassActivity.java", InteractionClassActivity.class);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initData$0", "com.zalsafen.aipiano.ui.InteractionClassActivity",
                        "android.view.View", "v", "", "void"), 109);
    }

    /**
     * 处理url，获取域名
     */
    public static String getUrlHost(String oldUrl) {
        String newUrl = "";
        try {
            URL url = new URL(oldUrl);
            newUrl = "http://" + url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            newUrl = oldUrl;
        }
        return newUrl;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // These keys must match the ones written by start(). url must be non-null, because
        // initData calls url.contains outside its try block.
        title = intent.getStringExtra("WEB_TITLE");
        url = intent.getStringExtra("WEB_URL");
        LogUtil.e(TAG, "url= " + url);

    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, InteractionClassActivity.class);
        intent.putExtra("WEB_TITLE", title);
        intent.putExtra("WEB_URL", url);
        context.startActivity(intent);
    }

    private void onBackClicked(View view) {
        // The join point is built before the work, and the finally block hands it to the aspect
        // even if destroy or finish throws.
        JoinPoint point = Factory.makeJP(backClickPart, this, this, view);
        try {
            webView.destroy();
            finish();
        } finally {
            ViewOnClickAppClick.aspectOf().onClickMethodAround(point);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    public void initData() {
        audioRecorder = AudioRecorder.getInstance();
        webView = findViewById(R.id.webview);
        interaction_back = findViewById(R.id.interaction_back);
        // The lambda forwards to onBackClicked, which is where the join point is created.
        interaction_back.setOnClickListener((View v) -> onBackClicked(v));

        //根据url参数判断是否隐藏返回按钮
        interaction_back.setVisibility(url.contains("navigation=0")? View.GONE:View.VISIBLE);

        try {
            WebSettings settings = webView.getSettings();
            //支持JS解析
            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccess(true);
            settings.setSupportZoom(true);
            settings.setDisplayZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            //播放音频，多媒体需要用户手动？设置为false为可自动播放
            settings.setMediaPlaybackRequiresUserGesture(false);
            // 允许加载混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setJavaScriptCanOpenWindowsAutomatically(true);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    // Universal access from file URLs is switched off through reflection; any
                    // failure is only printed, and setup continues.
                    Method method = settings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                    if (method != null) {
                        method.invoke(settings, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
            cookieManager.setAcceptCookie(true);

            // The stored token, "" if absent, is sent as the cookie value "Bearer <token>". All of
            // these cookies are set on the http host computed by getUrlHost.
            String token = Prefs.getString("TOKEN", "");
            cookieManager.setCookie(getUrlHost(url), "token=" + "Bearer " + token);
            // Tablets report device type "4"; every other device reports "3".
            cookieManager.setCookie(getUrlHost(url), "device_type=" + (ScreenUtil.isTablet ? "4" : "3"));
            cookieManager.setCookie(getUrlHost(url), "device_name=" + SysInfoUtil.getPhoneName());
            cookieManager.setCookie(getUrlHost(url), "app_version=" + InstallUtil.getVersionName(this));
            cookieManager.setCookie(getUrlHost(url), "device_system=" + SysInfoUtil.getBuildVersion());
            cookieManager.setCookie(getUrlHost(url), "language=" + Locale.getDefault().toLanguageTag());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Flushing writes the cookies to storage before loadUrl issues the first request.
                cookieManager.flush();
            }
            //支持插件
            settings.setPluginState(WebSettings.PluginState.ON);
            //设置缓存模式
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //支持DomStorage缓存
            settings.setDomStorageEnabled(true);
            chromeClient = new MyWebChromeClient();
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new MyWebViewClient());
            // The page reaches AndroidToJs as window.kpl. WebView calls these methods on its own
            // background thread, not on the main thread.
            webView.addJavascriptInterface(new AndroidToJs(), "kpl");
            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Content-Language", Locale.getDefault().toLanguageTag());
            webView.loadUrl(url, extraHeaders);
        } catch (Exception e) {
            // Any setup failure is only logged; the loading dialog below is still shown.
            Log.e("bugly", e.toString());
        }
        // The dialog is hidden again by onPageFinished, by the legacy onReceivedError, or when
        // progress reaches 95.
        KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_class);
        // parseIntent must run first, because initData reads url.
        parseIntent();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler's pending messages are removed and the field is nulled, so upload callbacks,
        // which check handler for null, post nothing after destruction.
        EventBus.getDefault().post(new WebViewActivityDestoryMessage());
        if (audioRecorder != null && audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
            audioRecorder.stopRecord(true);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    //back键控制网页后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first and closes the activity only when there is no
        // history left.
        if ((keyCode) == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the page to pause its audio, but only if it defines a pauseAudio function.
        webView.loadUrl("javascript:if(window.pauseAudio){pauseAudio()}");
    }

    public class MyWebViewClient extends WebViewClient {
        boolean loading = false;

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        }

        /**
         * Only this legacy overload hides the loading dialog; the request-based overload above
         * does nothing.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onError();
        }

        private void onError() {
            KplLoadingDialog.hideLoadingDialog();
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            view.getUrl();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KplLoadingDialog.hideLoadingDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loading = false;
            // A dialog is shown again for every page navigation, not only for the first load.
            KplLoadingDialog.showLoadingDialog(InteractionClassActivity.this, "加载中。。。", 1, true);
            if (!url.contains("docs.google.com") && url.endsWith(".pdf")) {
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.endsWith(".mp4")) {
                Intent mIntent = new Intent("android.intent.action.VIEW");
                mIntent.setDataAndType(Uri.parse(url), "video/*");
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(mIntent);
                return true;
            } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:")
                    || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("mailto:")) {
                MailTo mailTo = MailTo.parse(url);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                intent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                InteractionClassActivity.this.startActivity(intent);
                return true;
            }
            return false;
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        private View myView = null;
        private final static int FILECHOOSER_RESULTCODE = 1;
        private final static int INPUT_FILE_REQUEST_CODE = 1;
        private ValueCallback<Uri> mUploadMessage;
        private ValueCallback<Uri[]> mFilePathCallback;
        private String mCameraPhotoPath;
        private Uri mCapturedImageURI = null;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The dialog is hidden near the end of the load instead of waiting for onPageFinished.
            if (newProgress >= 95) {
                KplLoadingDialog.hideLoadingDialog();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            InteractionClassActivity.this.setTitle(title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            this.myView = view;
        }

        @Override
        public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (myView != null) {
                myView = null;
            }
        }

        @TargetApi(21)
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            Uri origin = request.getOrigin();
            // Requested resources are granted only when the requesting origin has the same host as
            // the URL this activity opened; any other origin, or a null origin, is denied.
            if (origin != null && TextUtils.equals(origin.getHost(), Uri.parse(url).getHost())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

    }

    public class AndroidToJs {

        @JavascriptInterface
        public void startRecord() {
            // Only an idle recorder starts, so repeated calls during a recording are ignored. The
            // upload flags are reset here for the new take.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                recordUploaded = false;
                mp3Failed = false;
                // The name is a timestamp to the second, so two recordings started within the same
                // second share a file name.
                recordName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); //开始录音，设置文件名
                recordDir = PianoApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/kplRecords";
                // The root path is set before createDefaultAudio, and endRecord rebuilds the file
                // paths from recordDir and recordName.
                FileUtil.setRootPath(recordDir);
                audioRecorder.createDefaultAudio(recordName, 0);
                // The buffer callback is empty, so audio is not processed while it is recorded.
                audioRecorder.startRecord((buffer, readSize, sampleRate) -> {

                });
            }
        }

        @JavascriptInterface
        public void endRecord() {
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                audioRecorder.stopRecord(false);
                // The WAV and PCM paths are derived as recordDir/wav/<name>.wav and
                // recordDir/pcm/<name>.pcm, rather than being returned by the recorder.
                String wavPath = recordDir + "/wav/" + recordName + ".wav";
                pcmPath = recordDir + "/pcm/" + recordName + ".pcm";
                final String mp3Dir = recordDir + "/mp3/";
                File mp3File1 = new File(mp3Dir);
                if (!mp3File1.exists()) {
                    mp3File1.mkdirs();
                }
                String mp3Path = mp3Dir + recordName + ".mp3";
                // The conversion starts 200 ms after recording stops.
                new Handler().postDelayed(() -> {
                    File wavFile1 = new File(wavPath);
                    // -y overwrites any existing MP3, and libmp3lame encodes at VBR quality 2.
                    // Both paths are quoted so that spaces survive.
                    FFmpeg.executeAsync("-y -i \"" + wavFile1.getPath() + "\" -codec:a libmp3lame -qscale:a 2 \"" + mp3Path + "\"",
                            (id, code) -> {
                                // Exit code 0 publishes the MP3 path for the handler. Any other
                                // code leaves the path null and sets mp3Failed, which ends the
                                // polling.
                                ossMp3Path = code == 0 ? mp3Path : null;
                                mp3Failed = code != 0;
                            });
                }, 200);
            }
        }

        @JavascriptInterface
        public void smartPianoBack() {
            InteractionClassActivity.this.finish();
        }

        @JavascriptInterface
        public void finishRecord() {
            // The upload is not started here; message 1001 starts polling for the MP3 on the main
            // thread.
            handler.sendEmptyMessage(1001);
        }

    }

    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Polls once a second until the MP3 path is set. For example, if conversion
                    // finishes 2.5 s after the first check, the check at 3 s starts both uploads:
                    // the PCM first if it is still pending, then the MP3.
                    if (isFinishing() || mp3Failed) return;
                    if (TextUtils.isEmpty(ossMp3Path)) {
                        handler.sendEmptyMessageDelayed(1001, 1000);
                    } else {
                        if (!TextUtils.isEmpty(pcmPath))
                            uploadFilePcm(pcmPath);
                        uploadFileMp3(ossMp3Path);
                    }
                    break;
                case 1000:
                    // Waits for the PCM upload to end; either outcome clears pcmPath. Only then
                    // does it give the MP3 URL to the page's sendRecordUrl. A new Message is built
                    // because the one being handled is recycled after handleMessage returns.
                    if (recordUploaded || TextUtils.isEmpty(pcmPath)) {
                        webView.loadUrl("javascript:if(window.sendRecordUrl){sendRecordUrl('" + msg.obj + "')}");
                        Toast.makeText(InteractionClassActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Message m = handler.obtainMessage();
                        m.obj = msg.obj;
                        m.what = 1000;
                        handler.sendMessageDelayed(m, 1000);
                    }
                    break;
            }
        }
    };


    /**
     * mp3 上传
     */
    public void uploadFileMp3(final String filePath) {
        try {
            final File mp3File = new File(filePath);
            // The object key is the voice prefix, then the stored Identifier (default "11"), then
            // the file name, e.g. "app/pangxiaolu/voice/android/11/<recordName>.mp3".
            PutObjectRequest mp3Put = new PutObjectRequest(Config.bucket(), "app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/" + mp3File.getName(), filePath);

            OssClientUtil.uploadFileAsync(mp3Put, "app/pangxiaolu/voice/android/", new OssClientUtil.OnUploadListener() {
                @Override
                public void onUploadSuccess() {
                    // Clearing the path means a later 1001 message waits for a new conversion
                    // instead of uploading the same file twice. The local MP3 is deleted whether
                    // the upload succeeds or fails.
                    ossMp3Path = "";
                    if (mp3File != null && mp3File.exists()) {
                        mp3File.delete();
                    }
                    // The download URL is the CDN base plus the same key with a leading slash. It
                    // travels in message 1000 only while the activity's handler still exists.
                    String OssUrl = "/app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/" + mp3File.getName();
                    String downloadUrl = "https://cdn.pianoapp.example" + OssUrl;
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = downloadUrl;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onUploadFailed() {
                    // On failure no 1000 message is sent, so the page never receives a URL for
                    // this recording.
                    ossMp3Path = "";
                    if (mp3File != null && mp3File.exists()) {
                        mp3File.delete();
                    }
                    Toast.makeText(InteractionClassActivity.this, "网络问题：音频上传失败，您可以重弹再试一下", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pcm  上传
     */
    public void uploadFilePcm(final String filePath) {
        try {
            final File pcmFile = new File(filePath);
            PutObjectRequest pcmPut = new PutObjectRequest(Config.bucket(), "app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/" + pcmFile.getName(), filePath);
            OssClientUtil.uploadFileAsync(pcmPut, "app/pangxiaolu/voice/android/", new OssClientUtil.OnUploadListener() {
                @Override
                public void onUploadSuccess() {
                    // Setting this flag lets a waiting 1000 message notify the page on its next
                    // check.
                    recordUploaded = true;
                    pcmPath = "";
                    if (pcmFile != null && pcmFile.exists()) {
                        pcmFile.delete();
                    }
                    String url = "/app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/" + pcmFile.getName();
                }

                @Override
                public void onUploadFailed() {
                    // Even on failure pcmPath becomes "", which satisfies the 1000 check, so the
                    // page still receives the MP3 URL.
                    recordUploaded = false;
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
