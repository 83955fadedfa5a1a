/*
 * Hosts a web page in a WebView, opened with a URL and title through the companion start method,
 * and lets that page call back into the app. onCreate reads the URL extra, then either hides the
 * toolbar or wires up the back button and title. It then plays a one-shot SVGA intro over the
 * page, configures the WebView, seeds cookies for the URL's host and loads the page. The page
 * reaches native code through the "kpl" JavaScript object, which can close the activity or save an
 * image to the gallery, fetched over HTTP or from a storage bucket. Lifecycle callbacks pause and
 * resume the WebView and call the page's stopBgMusic and playBgMusic functions, while onDestroy
 * posts a "RefreshHistory" event and tears down both views.
 */
package com.zalsafen.aipiano.module.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.aliyun.Config
import com.zalsafen.aipiano.aliyun.OssClientUtil
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.InteractionClassActivity
import com.zalsafen.aipiano.utils.BitmapUtil
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetUtil
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.SuperShowUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.storage.StorageType
import com.lanvavel.util.storage.StorageUtil
import com.lanvavel.util.string.MD5
import com.lanvavel.util.system.InstallUtil
import com.lanvavel.util.system.SysInfoUtil
import com.lanvavel.widget.KplToast
import java.io.File
import java.util.HashMap
import java.util.Locale

class PeerGameActivity : BaseActivityKt<ViewDataBinding>() {
    /**
     * Written by RankingWebViewClient.onPageStarted and read in onPageFinished to log load time;
     * e.g. a start at 1000 ms and a finish at 1450 ms logs 450.
     */
    private var pageStartTime: Long = 0

    /**
     * Filled from the "WEB_URL" extra in onCreate before setViewSetting runs, which uses it both
     * as the cookie host source and as the address to load.
     */
    var url: String? = null

    companion object {
        /**
         * The extra keys "WEB_TITLE" and "WEB_URL" must stay in step with the ones read in
         * showTitleBar and onCreate.
         */
        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent()
            intent.setClass(context, PeerGameActivity::class.java)
            intent.putExtra("WEB_TITLE", title)
            intent.putExtra("WEB_URL", url)
            context.startActivity(intent)
        }
    }

    /**
     * Plays deer_game_start.svga from the intro view once, then hides that view when the animation
     * finishes so it stops covering the WebView.
     */
    private fun playBgMusic() {
        svgaStart.apply {
            // A single loop means onFinished fires after one pass, which is what hides the view.
            loops = 1
            callback = object : SVGACallback {
                override fun onPause() {
                }

                override fun onFinished() {
                    visibility = View.GONE
                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                }
            }
            KPLAnimateUtil.playAnim(
                this@PeerGameActivity,
                "deer_game_start.svga",
                this
            )
        }
    }

    /**
     * Applies every WebView setting, the cookies, the client and the JS bridge before the load, so
     * the first request already carries the cookies and the page can reach "kpl" as soon as it
     * runs; any exception is only logged, and then no page is loaded.
     */
    @SuppressLint("ObsoleteSdkInt", "SetJavaScriptEnabled")
    private fun setViewSetting() {
        try {
            webView.apply {
                settings.javaScriptEnabled = true
                settings.allowContentAccess = true
                settings.allowFileAccess = true
                settings.setSupportZoom(true)
                settings.displayZoomControls = true
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.pluginState = WebSettings.PluginState.ON
                //是否允许手动加载的视频播放
                settings.mediaPlaybackRequiresUserGesture = false
                // Compatibility mode lets an HTTPS page still load some HTTP subresources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // lower api
                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }

                //允许js弹出窗口
                settings.javaScriptCanOpenWindowsAutomatically = true

                // Calls setAllowUniversalAccessFromFileURLs(false) through reflection, so scripts
                // from file URLs cannot reach other origins; a failed lookup or call is only
                // printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // lower api
                    try {
                        val clazz: Class<*> = settings.javaClass
                        val method = clazz.getMethod(
                            "setAllowUniversalAccessFromFileURLs",
                            java.lang.Boolean.TYPE
                        )
                        if (method != null) {
                            method.invoke(settings, false)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Cookies go to the host from InteractionClassActivity.getUrlHost, so the page's
                // requests carry the "TOKEN" preference prefixed with "Bearer ", a device_type of
                // "4" on tablets and "3" otherwise, device name, app version, OS version and the
                // default locale tag.
                CookieManager.getInstance().apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setAcceptThirdPartyCookies(webView, true)
                    }
                    setAcceptCookie(true)
                    InteractionClassActivity.getUrlHost(this@PeerGameActivity.url).let {
                        setCookie(it, "token=Bearer " + Prefs.getString("TOKEN", ""))
                        setCookie(it, "device_type=" + if (ScreenUtil.isTablet) "4" else "3")
                        setCookie(it, "device_name=" + SysInfoUtil.getPhoneName())
                        setCookie(it, "app_version=" + InstallUtil.getVersionName(this@PeerGameActivity))
                        setCookie(it, "device_system=" + SysInfoUtil.getBuildVersion())
                        setCookie(it, "language=${Locale.getDefault().toLanguageTag()}")
                    }

                    // Flushing writes the cookies to storage before loadUrl further down.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        flush()
                    }
                }
                //打开插件支持
                settings.pluginState = WebSettings.PluginState.ON
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                settings.domStorageEnabled = true
                // The client only logs timing and errors, so navigation keeps the default
                // in-WebView behaviour; the following bridge call exposes RankingToJs to page
                // scripts as "kpl".
                webViewClient = RankingWebViewClient()
                //添加js接口
                addJavascriptInterface(RankingToJs(), "kpl")
                //指定加载语言
                val extraHeaders: MutableMap<String, String> = HashMap()
                // The locale tag, e.g. "zh-CN", goes out as Content-Language only with this
                // initial load; later requests rely on the language cookie set above.
                val acceptLanguage: String = Locale.getDefault().toLanguageTag()
                extraHeaders["Content-Language"] = acceptLanguage
                // If the "WEB_URL" extra was absent, the !! throws here and the outer catch just
                // logs it.
                loadUrl(this@PeerGameActivity.url!!, extraHeaders)

            }
        } catch (e: Exception) {
            Log.e(TAG, "setViewSetting: " + e.message)
        }
    }

    /**
     * 显示标题栏
     */
    private fun showTitleBar() {
        // Pads the WebView's parent for the status bar so the title bar is not drawn under it.
        setStatusBarPadding(webView.parent as ViewGroup)
        // The back button walks WebView history first and finishes only when there is none, the
        // same rule onKeyDown applies to the hardware key.
        findViewById<View>(R.id.back).setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
                return@setOnClickListener
            }
            finish()
        }
        // The title is optional; when it is absent the title view keeps whatever text the layout
        // gives it.
        intent.getStringExtra("WEB_TITLE")?.apply {
            findViewById<TextView>(R.id.title).text = this
        }
    }

    /**
     * Resolved lazily, so the first access must come after setContentView in onCreate.
     */
    val webView: WebView by lazy {
        findViewById<WebView>(R.id.webview)
    }
    val svgaStart: SVGAImageView by lazy {
        findViewById<SVGAImageView>(R.id.svgaStart)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_peer_game)
        url = intent.getStringExtra("WEB_URL")
        LogUtil.e(TAG, "url= $url")
        // Any URL containing "navigation=0" hides the toolbar; e.g. "...?navigation=0" hides it,
        // while "...?navigation=1" shows the title bar with a back button.
        if (url?.contains("navigation=0") == true) {
            findViewById<View>(R.id.toolbar).visibility = View.GONE
        } else {
            showTitleBar()
        }

        // The intro starts before the page load, so it overlays the WebView while the page loads.
        playBgMusic()
        setViewSetting()
    }

    override fun onDestroy() {
        // Posts 1 on the "RefreshHistory" channel so listeners can refresh once this page closes.
        LiveDataBus.with("RefreshHistory").setValue(1)
        // The callback is cleared first so onFinished cannot run on a view being torn down.
        svgaStart.apply {
            callback = null
            stopAnimation(true)
            clear()
        }
        super.onDestroy()
        try {
            // The WebView is detached from its parent before destroy; any failure is only logged.
            webView.apply {
                (parent as ViewGroup).removeAllViews()
                destroy()
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "webView.destroy()--->" + e.message)
        }
    }

    /**
     * Returning true consumes the key so the activity stays open while history remains.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses the WebView and asks the page to stop its own music; the callback logs whatever
     * string the script returns.
     */
    override fun onPause() {
        super.onPause()
        webView.onPause()
        webView.evaluateJavascript("javascript:stopBgMusic()") {
            LogUtil.e(TAG, "evaluateJavascript stopBgMusic result=$it")
        }
    }

    /**
     * Runs on every resume, including the first one right after onCreate, when the page may still
     * be loading.
     */
    override fun onResume() {
        super.onResume()
        webView.onResume()
        webView.evaluateJavascript("javascript:playBgMusic()") {
            LogUtil.e(TAG, "evaluateJavascript playBgMusic result=$it")
        }
    }

    /**
     * 前端js回调
     */
    inner class RankingToJs {
        /**
         * 退出
         */
        @JavascriptInterface
        fun smartPianoBack() {
            // Lets the page close the activity, which then goes through onDestroy's cleanup.
            finish()
        }

        /**
         * 保存图片
         *
         * @param mediaUrl 图片地址
         */
        @JavascriptInterface
        fun downloadMedia(mediaUrl: String?) {
            LogUtil.e("downloadMedia mediaUrl:$mediaUrl")
            // Null, empty or the literal "undefined" string shows a hint toast and returns before
            // any loading dialog is shown.
            if (mediaUrl == null || mediaUrl == "" || mediaUrl == "undefined") {
                KplToast.postInfo("请先制作专属海报后，再保存～")
                return
            }
            KplLoadingDialog.showLoadingDialog(this@PeerGameActivity, "保存中", 1)
            // URLs starting with "http" (so https too) are fetched over the network and cached
            // under the "H5" write path, named by the MD5 of the URL; any other value is treated
            // as an object key in the configured bucket.
            if (mediaUrl.startsWith("http")) {
                val destFileDir = StorageUtil.getWritePath("H5", StorageType.TYPE_FILE)
                val file = File(destFileDir, MD5.getStringMD5(mediaUrl))
                // A non-empty cached file is reused without downloading; the gallery name is the
                // MD5 of the file contents, so the same image always gets the same name.
                if (file.exists() && file.isFile && file.length() > 0) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    BitmapUtil.saveBmp2Gallery(
                        this@PeerGameActivity,
                        bitmap,
                        MD5.getStreamMD5(file.absolutePath)
                    )
                    KplLoadingDialog.hideLoadingDialog()
                    KplToast.postInfo("保存成功")
                } else {
                    // Downloads to the same directory and name that the cache check looks for, so
                    // the next save of this URL skips the network.
                    NetUtil.getInstance().download(
                        mediaUrl,
                        destFileDir,
                        MD5.getStringMD5(mediaUrl),
                        object : NetUtil.OnDownloadListener {
                            override fun onDownloadSuccess(file: File) {
                                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                                BitmapUtil.saveBmp2Gallery(
                                    this@PeerGameActivity,
                                    bitmap,
                                    MD5.getStreamMD5(file.absolutePath)
                                )
                                KplLoadingDialog.hideLoadingDialog()
                                KplToast.postInfo("保存成功")
                            }

                            override fun onDownloading(progress: Int) {}
                            // On failure the loading dialog is hidden and an error toast is shown,
                            // so the dialog never stays up.
                            override fun onDownloadFailed() {
                                KplLoadingDialog.hideLoadingDialog()
                                KplToast.postInfo("下载出错了，请稍后重试")
                            }
                        })
                }
            } else {
                // The key is normalised by SuperShowUtil.formatPath and passed both to the request
                // and to the download task, which runs on the OSS executor and reports back
                // through the same save-or-fail steps as the HTTP branch.
                val getObjectRequest =
                    GetObjectRequest(Config.bucket(), SuperShowUtil.formatPath(mediaUrl))
                OssClientUtil.getOssExecutor()
                    .submit(OssClientUtil.OssDownloadTask(
                        getObjectRequest,
                        SuperShowUtil.formatPath(mediaUrl),
                        object : OssClientUtil.OnDownloadListener {
                            override fun onDownloadSuccess(file: File) {
                                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                                BitmapUtil.saveBmp2Gallery(
                                    this@PeerGameActivity,
                                    bitmap,
                                    MD5.getStreamMD5(file.absolutePath)
                                )
                                KplLoadingDialog.hideLoadingDialog()
                                KplToast.postInfo("保存成功")
                            }

                            override fun onDownloading(progress: Int) {}
                            override fun onDownloadFailed() {
                                KplLoadingDialog.hideLoadingDialog()
                                KplToast.postInfo("下载出错了，请稍后重试")
                            }
                        }))
            }
        }
    }

    /**
     * 页面加载
     */
    inner class RankingWebViewClient : WebViewClient() {
        /**
         * Each page start, redirects included, overwrites pageStartTime, so the logged time runs
         * from the latest start.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            LogUtil.e(TAG, "onPageStarted: $url")
            pageStartTime = System.currentTimeMillis();
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Elapsed milliseconds since the last onPageStarted, used only for the log line.
            var lastTime = System.currentTimeMillis() - pageStartTime
            LogUtil.e(TAG, "onPageFinished: 加载时间=$lastTime $url")
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // This overload has no url parameter, so url here is the activity's field and not
            // failingUrl.
            LogUtil.e(TAG, "onReceivedError222: $url")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // The request-based overload logs the same activity url, not the request's address.
            super.onReceivedError(view, request, error)
            LogUtil.e(TAG, "onReceivedError111: $url")
        }
    }
}
