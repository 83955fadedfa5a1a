/*
 * Shows a web page in a WebView and gives the page a JavaScript bridge named "kpl" for recording
 * audio, converting it to MP3 and uploading it. start() packs the URL, title and back-button flag
 * into an Intent, and onCreate reads them back. initData then configures the WebView, writes login
 * and device cookies for the page host and loads the page. The page calls startRecord, endRecord
 * and finishRecord in that order. endRecord starts an FFmpeg conversion, and finishRecord begins
 * handler polling that waits for the conversion, uploads the PCM and MP3 files, and passes the MP3
 * address back to the page. The recording fields (pcmPath, pcmUploaded, ossMp3Path,
 * mp3ConvertFailed) are shared between the bridge, the FFmpeg callback, the upload callbacks and
 * the handler.
 */
package com.zalsafen.aipiano.ui.common;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.aliyun.Config;
import com.zalsafen.aipiano.aliyun.OssClientUtil;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.event.WebViewActivityDestoryMessage;
import com.zalsafen.aipiano.ui.helper.Navigator;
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

import org.greenrobot.eventbus.EventBus;

public class InteractionClassActivity extends BaseActivity {

    // 网站地址和标题
    private String url;

    /**
     * Comes from the WEB_TITLE extra; when it equals the shop label "商城", the back button stays
     * hidden and the page's diamond data is refreshed on resume.
     */
    private String title;

    // 录音保存路径
    private String recordDir;

    /**
     * A 14-digit timestamp set in startRecord, shared as the base name of the wav, pcm and mp3
     * files of one recording.
     */
    private String recordName;

    /**
     * Singleton recorder whose status gates which bridge calls do anything.
     */
    public AudioRecorder audioRecorder;

    /**
     * Defaults to true; start() stores the inverse of isHideCode here through the WEB_SHOW_BACK
     * extra.
     */
    private boolean isShowBack = true;



    /**
     * Becomes true on the first onPause, so the shop refresh in onResume runs only after the
     * activity has been paused at least once.
     */
    private boolean isShopRefresh = false;

    // 用于WebView中播放音视频
    private FrameLayout interaction_root;

    private WebView webView;

    private MyWebChromeClient chromeClient;

    /**
     * Set true only by a successful PCM upload; message 1000 waits on it before handing the MP3
     * address to the page.
     */
    boolean pcmUploaded;

    /**
     * Set in endRecord and cleared to empty by either PCM upload callback; an empty value means no
     * PCM upload is pending.
     */
    String pcmPath;

    // 返回键
    private ImageView interaction_back;

    /**
     * Local MP3 path written by the FFmpeg callback on success; null or empty means no converted
     * file is ready, and message 1001 keeps polling until it is set.
     */
    private volatile String ossMp3Path;

    /**
     * True when the last FFmpeg run returned a nonzero code; reset in startRecord.
     */
    private volatile boolean mp3ConvertFailed;

    // 解析Intent
    private void parseIntent() {
        // A missing WEB_SHOW_BACK extra keeps the back button visible.
        title = getIntent().getStringExtra("WEB_TITLE");
        url = getIntent().getStringExtra("WEB_URL");
        isShowBack = getIntent().getBooleanExtra("WEB_SHOW_BACK",true);
    }


    public static String getUrlHost(String url) {
        try {
            URL myURL = new URL(url);
            String host = myURL.getHost();
            return "http://" + host;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    // 启动
    public static void start(Context context, String url, String title,boolean isHideCode) {
        // isHideCode is inverted into WEB_SHOW_BACK, so passing false shows the back button.
        Intent intent = new Intent();
        intent.setClass(context, InteractionClassActivity.class);
        intent.putExtra("WEB_TITLE", title);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_SHOW_BACK",!isHideCode);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {


        // Shared recorder; its status decides whether startRecord and endRecord act.
        audioRecorder = AudioRecorder.getInstance();

        webView = findViewById(R.id.webview);
        interaction_root = (FrameLayout) findViewById(R.id.interaction_root);

        interaction_back = findViewById(R.id.interaction_back);

        // The starting visibility; onLoadResource recomputes it on each loaded resource.
        if (isShowBack){
            interaction_back.setVisibility(View.VISIBLE);
        }else {
            interaction_back.setVisibility(View.GONE);
        }

        // 设置返回按钮
        interaction_back.setOnClickListener(v -> {
            // Destroys the WebView before finishing, so the page cannot run scripts while the
            // activity closes.
            webView.destroy();
            finish();
        });

        // All WebView setup is inside one try, so any failure is logged and the loading dialog
        // below is still shown.
        try {

            WebSettings webSettings = webView.getSettings();

            // 启用JS
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
            webSettings.setAllowFileAccess(true);    // 是否可访问本地文件
            webSettings.setSupportZoom(true); // 缩放功能
            webSettings.setDisplayZoomControls(true); // 缩放按钮
            webSettings.setUseWideViewPort(true); // 支持view portal，网页完全自适应屏幕
            webSettings.setLoadWithOverviewMode(true); // 自适应屏幕

            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setMediaPlaybackRequiresUserGesture(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }


            // 允许加载Javascript弹出窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 禁止file协议中的js跨域访问
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    // Called through reflection, and any exception is only printed, so a missing
                    // method leaves the WebView default in place.
                    Method method = webSettings.getClass().getMethod(
                            "setAllowUniversalAccessFromFileURLs", boolean.class);
                    if (method != null) {
                        method.invoke(webSettings, false);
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
            // token
            String cookie = "token=Bearer " + Prefs.getString("TOKEN", "");
            // The token comes from Prefs and is sent as "Bearer <token>"; with no stored token the
            // cookie is "token=Bearer ".
            cookieManager.setCookie(getUrlHost(url), cookie);
            // device_type
            cookie = "device_type=" + (ScreenUtil.isTablet ? "4" : "3");
            // 4 marks a tablet and 3 any other device.
            cookieManager.setCookie(getUrlHost(url), cookie);
            // device_name
            cookie = "device_name=" + SysInfoUtil.getPhoneName();
            cookieManager.setCookie(getUrlHost(url), cookie);
            // app_version
            cookie = "app_version=" + InstallUtil.getVersionName(this);
            cookieManager.setCookie(getUrlHost(url), cookie);
            // device_system
            cookie = "device_system=" + SysInfoUtil.getBuildVersion();
            cookieManager.setCookie(getUrlHost(url), cookie);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Flushes so the cookies are stored before loadUrl below.
                cookieManager.flush();
            }

            webSettings.setPluginState(WebSettings.PluginState.ON);

            // 使用默认缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 启用DOM存储
            webSettings.setDomStorageEnabled(true);

            // 设置WebChromeClient
            chromeClient = new MyWebChromeClient();
            webView.setWebChromeClient(chromeClient);
            // 设置WebViewClient
            webView.setWebViewClient(new MyWebViewClient());
            // 添加js可调用的java接口
            webView.addJavascriptInterface(new AndroidToJs(), "kpl");

            // Loaded only after both clients and the "kpl" bridge are installed, so the first page
            // can call the bridge.
            webView.loadUrl(url);
        } catch (Exception e) {
            LogUtil.e("bugly", e.toString());
        }

        // Hidden again by onPageFinished, by onProgressChanged at 95 or more, or by the older
        // onReceivedError callback.
        KplLoadingDialog.showLoadingDialog(this, "加载中...", 1, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_class);
        parseIntent();
        // parseIntent must run first because initData reads url and isShowBack.
        initData();

        LogUtil.e("Interaction",url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells event-bus subscribers that this web screen has closed.
        EventBus.getDefault().post(new WebViewActivityDestoryMessage());
        // A recording still running when the screen closes is stopped here.
        if (audioRecorder != null && audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
            audioRecorder.stopRecord(true);
        }
        if (this.handler != null) {
            // Drops any pending 1000 or 1001 polling messages; nulling the field makes the upload
            // success callback skip posting.
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and only leaves the activity when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        isShopRefresh = true;

        // Calls pauseAudio only if the page defines it, so pages without it are unaffected.
        webView.loadUrl("javascript:if(window.pauseAudio){pauseAudio()}");
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Only the shop page, after a pause, is told to reload its diamond data.
        if(isShopRefresh && title.equals("商城")){

            int version = Build.VERSION.SDK_INT;
            // Older versions run the call through loadUrl; newer ones use evaluateJavascript and
            // ignore the returned value.
            if (version < 18) {
                webView.loadUrl("javascript:upDateDiamData()");
            } else {
                webView.evaluateJavascript("javascript:upDateDiamData()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        }



    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1000 carries an uploaded MP3 address for the page; 1001 waits for the MP3 conversion
            // and then starts the uploads.
            switch (msg.what) {
                case 1000:
                    // The address is delivered only after the PCM upload succeeded or no PCM
                    // upload is pending. Otherwise the same address is reposted every second. For
                    // example, if the MP3 upload finishes first, the message repeats until either
                    // PCM callback clears pcmPath.
                    if (pcmUploaded || TextUtils.isEmpty(pcmPath)) {
                        // sendRecordUrl is called only if the page defines it, with the address
                        // wrapped in single quotes.
                        webView.loadUrl("javascript:if(window.sendRecordUrl){"+ "sendRecordUrl('" + msg.obj + "')"+"}");
                        Toast.makeText(InteractionClassActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Message message = handler.obtainMessage();
                        message.obj = msg.obj;
                        message.what = 1000;
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;
                case 1001:
                    // Stops polling once the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    // A failed conversion ends the flow with a toast and uploads nothing.
                    if (mp3ConvertFailed) {
                        Toast.makeText(InteractionClassActivity.this, "音频转换失败", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(ossMp3Path)) {
                        // Not converted yet, so the check repeats every second until the FFmpeg
                        // callback sets the path or the failure flag.
                        handler.sendEmptyMessageDelayed(1001, 1000);
                    } else {
                        // The PCM upload starts first, and the MP3 upload's message 1000 then
                        // waits for it to finish.
                        if(!TextUtils.isEmpty(pcmPath)){
                            uploadFilePcm(pcmPath);
                        }
                        uploadFileMp3(ossMp3Path);
                    }
                    break;
            }
        }
    };


    // 自定义WebViewClient
    public class MyWebViewClient extends WebViewClient {

        boolean pageFailed = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Any link ending in .mp4 opens in an external video player instead of the WebView.
            if (url.endsWith(".mp4")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webView.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") ||
                    url.startsWith("mms:") || url.startsWith("mmsto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webView.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("mailto:")) {
                // mailto links are parsed into recipient, subject, cc and body for a send intent.
                MailTo mailTo = MailTo.parse(url);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/html");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                i.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                startActivity(i);
                return true;
            }

            // Any other URL is loaded by the WebView itself.
            return false;
        }

        private void onError() {
            KplLoadingDialog.hideLoadingDialog(InteractionClassActivity.this);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older error callback only hides the loading dialog.
            onError();
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            pageFailed = false;
            // Each new page shows the loading dialog again.
            KplLoadingDialog.showLoadingDialog(InteractionClassActivity.this, "加载中。。。", 1, true);

            if (!url.contains("docs.google.com") && url.endsWith(".pdf")) {

            } else {

            }

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            KplLoadingDialog.hideLoadingDialog(InteractionClassActivity.this);
        }

        //界面资源下载的时候各会执行一下。
        @Override
        public void onLoadResource(WebView view, String url) {
            // Runs for every resource; it returns early until the WebView reports a current URL.
            if(view.getUrl() == null){

                return;
            }
            // 录音&曲谱取消返回
            if (view.getUrl().contains("record") || view.getUrl().contains("sampleList")) {
                // The back button is hidden on pages whose URL contains "record" or "sampleList";
                // elsewhere it follows isShowBack.
                interaction_back.setVisibility(View.GONE);
            }else {
                if (isShowBack){
                    interaction_back.setVisibility(View.VISIBLE);
                }else {
                    interaction_back.setVisibility(View.GONE);
                }
            }
            // 商城取消返回
            if (title.equals("商城")) {
                // The shop title overrides the rule above and always hides the button.
                interaction_back.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageCommitVisible(WebView webView, String s) {

        }


    }

    @SuppressLint("SimpleDateFormat")
    public class AndroidToJs {
        // 开始录音
        @JavascriptInterface
        public void startRecord() {

            // Acts only when the recorder is not ready, so repeated calls during a recording are
            // ignored; it resets the upload and conversion flags for the new take.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                pcmUploaded = false;
                mp3ConvertFailed = false;
                recordName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // Recordings go under the app's external Downloads directory in kplRecords, which
                // becomes the FileUtil root.
                recordDir = PianoApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/kplRecords";
                FileUtil.setRootPath(recordDir);
                audioRecorder.createDefaultAudio(recordName, 0);
                // The data callback is empty, so no audio is handled here during recording.
                audioRecorder.startRecord((data, len, statue) -> {
                });
            }
        }

        // 结束录音
        @JavascriptInterface
        public void endRecord() {


            // Acts only while a recording is running; the false argument differs from the true
            // used in onDestroy.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                audioRecorder.stopRecord(false);

                // The three files share recordName under the wav, pcm and mp3 subfolders of
                // recordDir.
                String wavFilePath = recordDir + "/wav/" + recordName + ".wav";
                pcmPath = recordDir + "/pcm/" + recordName + ".pcm";
                String mp3DirPath = recordDir + "/mp3/";


                File mp3Dir = new File(mp3DirPath);
                // Creates the mp3 folder because the FFmpeg command writes the output file there.
                if (!mp3Dir.exists()) {
                    mp3Dir.mkdirs();
                }

                String mp3Path = mp3DirPath + recordName + ".mp3";
                // The conversion starts 200 ms after the recorder is stopped.
                new Handler().postDelayed(() -> {
                    new File(wavFilePath);
                    // -y overwrites an existing output, and libmp3lame with qscale 2 encodes
                    // variable-bitrate MP3; paths are quoted so spaces survive.
                    FFmpeg.executeAsync("-y -i \"" + wavFilePath + "\" -codec:a libmp3lame -qscale:a 2 \"" + mp3Path + "\"",
                            (id, code) -> {
                                // Exit code 0 publishes the MP3 path; any other code sets the
                                // failure flag and leaves the path null, which ends the 1001
                                // polling.
                                mp3ConvertFailed = code != 0;
                                ossMp3Path = code == 0 ? mp3Path : null;
                            });
                }, 200);
            }
        }

        // 完成录音，上传录音文件
        @JavascriptInterface
        public void finishRecord() {


            // Starts the 1001 loop, which may run before the conversion has finished.
            handler.sendEmptyMessage(1001);
        }

        // 关闭当前页面
        @JavascriptInterface
        public void smartPianoBack(){
            finish();
        }

        // 跳转购买页面
        @JavascriptInterface
        public void goBuyClassPage(){
            Log.e("webviewsmc  ","goBuyClassPage");
            // Opens the native payment screen.
            Navigator.Companion.navigateToPay(InteractionClassActivity.this);
        }

        @JavascriptInterface
        public void goWebPage(boolean isGoFullScreen,boolean isHideCode,String url){

            // Full-screen links open in the portrait activity; others open a new instance of this
            // activity with the back button shown.
            if (isGoFullScreen){
                InteractionProtraitActivity.start(InteractionClassActivity.this,url,"");
            }else {
                InteractionClassActivity.start(InteractionClassActivity.this,url,"",false);
            }
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        private static final int INPUT_FILE_REQUEST_CODE = 1;
        private static final int FILECHOOSER_RESULTCODE = 1;
        private String mCameraPhotoPath;
        private ValueCallback<Uri> mUploadMessage;
        private ValueCallback<Uri[]> mFilePathCallback;
        private Uri mCapturedImageURI = null;

        private CustomViewCallback mCustomViewCallback;
        private View mCustomView = null;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the dialog at 95 percent rather than waiting for onPageFinished.
            if (newProgress >= 95) {
                KplLoadingDialog.hideLoadingDialog(InteractionClassActivity.this);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String _title) {
            //设置标题
            InteractionClassActivity.this.setTitle(_title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @TargetApi(21)
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Permissions such as camera or microphone are granted only when the requesting origin
            // has the same host as the loaded page; every other request is denied.
            if (isPageHostOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        private boolean isPageHostOrigin(Uri origin) {
            if (origin == null || origin.getHost() == null || url == null) {
                return false;
            }
            String pageHost = Uri.parse(url).getHost();
            return origin.getHost().equalsIgnoreCase(pageHost);
        }

        // 支持视频
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one full-screen view is shown at a time; a second one is dismissed at once.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            // The full-screen view is added to the root layout, and the WebView is hidden until
            // onHideCustomView.
            interaction_root.addView(mCustomView);
            mCustomViewCallback = callback;
            // 隐藏WebView
            webView.setVisibility(View.GONE);
        }

        // 支持视频
        @Override
        public void onHideCustomView() {
            // Makes the WebView visible again even when no custom view is showing.
            webView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);

            // Remove the custom view from its container.
            interaction_root.removeView(mCustomView);
            // Tells the WebView that the full-screen view has been dismissed before the reference
            // is cleared.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        }
    }

    /**
     * Uploads under an object key built from the stored Identifier (default "11") and the file
     * name. Either result deletes the local MP3 and clears ossMp3Path. Success builds the public
     * address from the same key and posts message 1000; failure only shows a toast, so the page
     * never receives an address.
     */
    public void uploadFileMp3(String recordPath) {
        try {

            File file = new File(recordPath);
            String fileName = "app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/" + file.getName();
            PutObjectRequest put = new PutObjectRequest(Config.bucket(), fileName, recordPath);
            OssClientUtil.uploadFileAsync(put, "app/pangxiaolu/voice/android", new OssClientUtil.OnUploadListener() {
                @Override
                public void onUploadSuccess() {



                    // Clearing the path means a later 1001 poll waits for a new conversion instead
                    // of uploading this file again.
                    ossMp3Path = "";
                    if(file != null && file.exists()){
                        file.delete();
                    }

                    // Mirrors the object key from above with a leading slash to form the public
                    // address.
                    String audioUrl = "/app/pangxiaolu/voice/android/" +  Prefs.getString("Identifier", "11") + "/" + file.getName();

                    String mp3Path = "https://cdn.example" + audioUrl;

                    Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = mp3Path;
                    // The handler is null after onDestroy, so an upload finishing after the screen
                    // closes posts nothing.
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onUploadFailed() {

                    ossMp3Path = "";

                    if(file != null && file.exists()){
                        file.delete();
                    }

                    Toast.makeText(InteractionClassActivity.this, "网络问题：音频上传失败，您可以重弹再试一下", Toast.LENGTH_SHORT).show();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the raw PCM under the same key prefix as the MP3. Both callbacks delete the local
     * file and clear pcmPath, which releases any waiting message 1000. Only success sets
     * pcmUploaded.
     */
    public void uploadFilePcm(String recordPath) {
        try {

            File file = new File(recordPath);
            String fileName = "app/pangxiaolu/voice/android/" + Prefs.getString("Identifier", "11") + "/" + file.getName();
            PutObjectRequest put = new PutObjectRequest(Config.bucket(), fileName, recordPath);
            OssClientUtil.uploadFileAsync(put, "app/pangxiaolu/voice/android", new OssClientUtil.OnUploadListener() {
                @Override
                public void onUploadSuccess() {
                    pcmUploaded = true;
                    pcmPath = "";
                    if(file != null && file.exists()){
                        file.delete();
                    }

                    String fileName = "/app/pangxiaolu/voice/android/"+Prefs.getString("Identifier", "11")+ "/" + file.getName();
                }

                @Override
                public void onUploadFailed() {

                    // A failed PCM upload does not block delivery, because the cleared pcmPath
                    // already lets message 1000 through.
                    pcmUploaded = false;
                    pcmPath = "";

                    if(file != null && file.exists()){
                        file.delete();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }






}
