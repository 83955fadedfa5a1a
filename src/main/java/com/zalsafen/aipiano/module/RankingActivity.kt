/*
 * Hosts a remote H5 page in a full-screen WebView and connects it to native app features. onCreate
 * reads the URL and a loading type from the Intent. It then shows either a loading dialog or an
 * intro SVGA animation, configures the WebView with cookies, headers and the "kpl" JavaScript
 * bridge, and subscribes to LiveDataBus events. RankingWebViewClient injects a window.usercache
 * object at every page start and hides the loading dialog when the page finishes. The page calls
 * RankingToJs methods to open pages, share to WeChat, save images, start practice sessions, send
 * feedback or pay. Payment is split across calls: pay() sends the WeChat request and sets isPayed,
 * and the next onResume reads that flag to query the order result.
 */
package com.zalsafen.aipiano.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.aliyun.Config
import com.zalsafen.aipiano.aliyun.OssClientUtil
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.bean.WechatPayBean
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.dialog.DialogTip
import com.zalsafen.aipiano.module.adventure.PreSelectActivity
import com.zalsafen.aipiano.module.adventure.bean.StoreyScoreBean
import com.zalsafen.aipiano.module.dialog.DialogPayFinish
import com.zalsafen.aipiano.module.dialog.DialogUtils
import com.zalsafen.aipiano.module.dynamic.UploadVideoActivity
import com.zalsafen.aipiano.module.dynamic.bean.UploadResultBean
import com.zalsafen.aipiano.module.feedback.bean.JSResultBean
import com.zalsafen.aipiano.module.helper.AIDownloadHelper
import com.zalsafen.aipiano.module.login.LoginTelActivity
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.module.utils.UploadVideoHelper
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.InteractionClassActivity
import com.zalsafen.aipiano.utils.BitmapUtil
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.log.UploadLogUtil
import com.zalsafen.aipiano.wxapi.WechatHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.DoubleTouch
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
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.Call

import org.json.JSONObject

/**
 * Activity that drives one WebView. Pages opened from it usually start another RankingActivity on
 * top instead of navigating in place.
 */
class RankingActivity : BaseActivityKt<ViewDataBinding>() {

    /**
     * Looked up on first access, so this must not be read before setContentView runs in onCreate.
     * The same holds for the other lazy views below.
     */
    val webView: WebView by lazy {
        this.findViewById(R.id.webview)
    }
    /**
     * Full-screen intro animation. It is visible only when the activity is started with a non-zero
     * loading type.
     */
    val svgaStart: SVGAImageView by lazy {
        this.findViewById(R.id.svgaStart)
    }
    val tvTitle: TextView by lazy {
        this.findViewById(R.id.tv_title)
    }
    /**
     * Root container whose visible display frame is measured by globalLayoutListener to detect the
     * soft keyboard.
     */
    val webRoot: FrameLayout by lazy {
        this.findViewById(R.id.webRoot)
    }


    /**
     * Set from the order-create response in pay(). getPayResult reads its orderCode after the user
     * returns from WeChat.
     */
    private var wechatPayBean: WechatPayBean? = null

    /**
     * Taken from the WEB_URL extra. It gives the cookie host, the first page to load, and the text
     * logged by both onReceivedError overloads.
     */
    var url: String? = null

    //0显示loading动画;非0播放开场svga动画
    private var loadingType = 0

    /**
     * productId and fromType are stored by pay(). fromType later decides whether a successful
     * payment closes the activity (0) or reloads the page.
     */
    private var productId: Int? = null
    private var fromType = 0
    /**
     * Set to true only after a WeChat pay request is sent. onResume resets it, so each payment is
     * queried exactly once.
     */
    private var isPayed = false

    /**
     * Timestamp of the most recent onPageStarted, used only to log page load duration.
     */
    private var pageStartTime: Long = 0

    companion object {
        private const val WEB_URL = "WEB_URL"
        private const val WEB_TITLE = "WEB_TITLE"
        private const val LOADING_TYPE = "LOADING_TYPE"

        // 规则页面跳过地址：
        const val Title_Rule = "navigation=0"

        /**
         * Leaves LOADING_TYPE unset, so onCreate reads 0 and shows the loading dialog. A
         * three-argument call resolves to this overload because Kotlin prefers the candidate that
         * needs no default filled in.
         */
        fun start(context: Context, url: String?, title: String? = null) {
            val i = Intent()
            i.setClass(context, RankingActivity::class.java)
            i.putExtra(WEB_TITLE, title)
            i.putExtra(WEB_URL, url)
            context.startActivity(i)
        }

        /**
         * Only four-argument calls reach this overload. getDeerConfig passes 1 to get the SVGA
         * intro instead of the loading dialog.
         */
        fun start(context: Context, url: String?, title: String?, loadingType: Int = 0) {
            val i = Intent()
            i.setClass(context, RankingActivity::class.java)
            i.putExtra(WEB_TITLE, title)
            i.putExtra(WEB_URL, url)
            i.putExtra(LOADING_TYPE, loadingType)
            context.startActivity(i)
        }
    }


    /**
     * Order matters here. The layout must be set before any lazy view is touched, and url must be
     * read before setViewSetting, which passes it to loadUrl.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking)

        url = intent.getStringExtra(WEB_URL)

        LogUtil.e(TAG, "url= $url")
        loadingType = intent.getIntExtra(LOADING_TYPE, 0)

        // A non-zero type plays the intro animation over the WebView. Type 0 hides the animation
        // view and shows the loading dialog.
        if (loadingType != 0) {
            playBgMusic()
        } else {
            svgaStart.visibility = View.GONE
            showLoading()
        }

        setViewSetting()

        registerEvent()

        // Removed again in onDestroy. Without that removal the listener would keep referencing
        // this activity's views.
        webRoot.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Posts 1 on "RefreshHistory" so observers elsewhere can refresh when this page closes.
     */
    override fun onDestroy() {
        LiveDataBus.with("RefreshHistory").value = 1
        // The SVGA callback is detached before the animation is stopped and cleared, so onFinished
        // cannot touch views that are being torn down.
        svgaStart.callback = null
        svgaStart.stopAnimation(true)
        svgaStart.clear()
        webRoot.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()

        // The WebView is detached from its parent before destroy(). Any exception is logged and
        // swallowed so destruction continues.
        try {
            val parent = webView.parent
            (parent as ViewGroup).removeAllViews()
            webView.destroy()
        } catch (e: Exception) {
            LogUtil.e(TAG, "webView.destroy()--->" + e.message)
        }
    }

    /**
     * Back first walks the WebView's own history. The activity handles Back itself only when the
     * page has nothing to go back to.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack() //返回上一页面
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
        // Calls a global JS function the page is expected to define. The callback only logs
        // whatever the page returns.
        webView.evaluateJavascript("javascript:stopBgMusic()") { result ->
            LogUtil.e(TAG, "evaluateJavascript stopBgMusic result=$result")
        }
    }

    override fun onResume() {
        super.onResume()
        // True only on the first resume after pay() handed off to WeChat. The flag is cleared
        // before querying so the order is checked once.
        if (isPayed) {
            isPayed = false
            getPayResult()
        }
        webView.onResume()
        // Resumes page music and asks the page to reload its data on every resume, including the
        // first one after onCreate.
        webView.evaluateJavascript("javascript:playBgMusic()") { result ->
            LogUtil.e(TAG, "evaluateJavascript playBgMusic result=$result")
        }
        webView.evaluateJavascript("javascript:refreshData()") { result ->
            LogUtil.e(TAG, "evaluateJavascript refreshData result=$result")
        }
    }

    /**
     * Remembered keyboard state. The listener changes the margin only when it sees a transition,
     * not on every layout pass.
     */
    private var ShowKeyboard = false

    /**
     * Start time of the current gotoRead wait. The polling timer compares against it for the
     * 15-second limit.
     */
    var lastTime = 0L

    /**
     * Estimates keyboard height as the root height minus the visible frame height minus the status
     * bar, using a 150px threshold. Example: root 2400, frame top 80 and bottom 1500, status bar
     * 80 gives diff 980 and height 900, so the keyboard counts as shown. With a 120px nav bar the
     * bottom margin becomes 780. Once the keyboard closes, frame 80..2280 gives 200 − 80 = 120,
     * below 150, so the margin resets to 0.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            webRoot.getWindowVisibleDisplayFrame(r)
            val statusBarHeight = getStatusBarHeight()
            val screenHeight = webRoot.rootView.height
            val diff = screenHeight - (r.bottom - r.top)
            if (ShowKeyboard) {
                //说明键盘是显示状态，此时，判断当前键盘的高度小于150，那么肯定是隐藏了。
                if (diff - statusBarHeight < 150) {
                    ShowKeyboard = false
                    LogUtil.e(TAG, "键盘隐藏了")
                    // Casts to LinearLayout.LayoutParams, so the layout must keep the WebView
                    // inside a LinearLayout.
                    val lp = webView.layoutParams as LinearLayout.LayoutParams
                    lp.bottomMargin = 0
                    webView.layoutParams = lp
                }
            } else {
                val height = diff - statusBarHeight
                //说明键盘是隐藏状态，此时，判断当前键盘的高度大于150，那么肯定是弹出了。
                val navBarHeight = ScreenUtil.getNavBarHeight(activity)
                // Subtracts the navigation bar so the margin covers only the keyboard part above
                // it.
                val height2 = height - navBarHeight
                if (height > 150) {
                    ShowKeyboard = true
                    LogUtil.e(TAG, "键盘显示了 height=$height2")
                    val lp = webView.layoutParams as LinearLayout.LayoutParams
                    lp.bottomMargin = height2
                    webView.layoutParams = lp
                }
            }
        }

    private fun registerEvent() {
        // The bus value is untyped, so it is read as a Number. The page always gets nextMode().
        // Mode 1 also sends the user to the adventure screen and closes this page.
        LiveDataBus.with("NextChallenge").observe(this, Observer<Any> { mode ->
            val mode = (mode as Number).toInt()
            LogUtil.e(TAG, "NextChallenge mode=$mode")
            webView.evaluateJavascript("javascript:nextMode()") { result ->
                LogUtil.e(TAG, "evaluateJavascript nextMode result=$result")
            }
            if (mode == 1) {
                LiveDataBus.with("ToAdventure").postValue(1)
                finish()
            }
        })
        // Observers are bound to this activity's lifecycle. The integer is placed directly into
        // the JS call, e.g. 85 becomes changeScore(85).
        LiveDataBus.with<Int>("RefreshH5ScoreDetail").observe(this, Observer<Int> {
            webView.evaluateJavascript("javascript:changeScore($it)") { result ->
                LogUtil.e(TAG, "evaluateJavascript changeScore result=$result")
            }
        })
    }

    /**
     * All four permissions are requested together. RxPermissions emits true only if every one is
     * granted. On denial a dialog offers to open this app's system settings page.
     */
    private fun requestRxP() {
        RxPermissions(this).request(
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE
        ).subscribe { aBoolean ->
            if (!aBoolean!!) {
                val dialogClick: DialogTip.DialogClick = object : DialogTip.DialogClick {
                    override fun onClick(dialog: DialogTip) {
                        val intent = Intent()
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.data = Uri.fromParts(
                            "package",
                            applicationContext.packageName, null
                        )
                        startActivityForResult(intent, 200)
                        dialog.dismiss()
                    }
                }
                DialogTip(this, "该功能需要开启必要的权限才能使用，请到设置中开启", "马上去", dialogClick, null).show()
            }
        }
    }

    /**
     * Does nothing for pages opened with the intro animation. Those pages never show the dialog,
     * not even from onPageStarted.
     */
    private fun showLoading() {
        if (loadingType == 0){
            KplLoadingDialog.showVNormal(this)
        }
    }

    private fun hideLoading(){
        KplLoadingDialog.hideLoadingDialog()
    }

    /**
     * Configures the WebView, sets cookies on the URL host, installs the client and bridge, then
     * loads the page. Any exception is only logged. If the URL extra is missing, url!! throws, the
     * catch logs it, and nothing is loaded.
     */
    fun setViewSetting() {
        try {
            val settings = webView.settings
            //允许使用js
            settings.javaScriptEnabled = true
            settings.setAllowContentAccess(true)
            settings.setAllowFileAccess(true)
            //缩放操作
            settings.setSupportZoom(true)
            //设置是否支持缩放
            settings.setDisplayZoomControls(true)
            //使用广泛的视图端口
            settings.useWideViewPort = true
            //比率适合页面的覆盖
            settings.loadWithOverviewMode = true

            settings.pluginState = WebSettings.PluginState.ON
            settings.setMediaPlaybackRequiresUserGesture(false)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            //允许在js中打开新窗口
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.domStorageEnabled = true
            //css标签中可以使用file协议的地址
            try {
                // Called through reflection so a missing method only prints a stack trace instead
                // of stopping setup.
                val method = settings.javaClass.getMethod(
                    "setAllowUniversalAccessFromFileURLs",
                    Boolean::class.javaPrimitiveType
                )
                method.invoke(settings, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //解决 CookieManager对象:  If you're using CookieManager with the Android WebView,
            //                you have to call CookieManager.
            //                setAcceptThirdPartyCookies(true) to enable third-party cookie support, which is disabled by default.
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(webView, true)
            cookieManager.setAcceptCookie(true)
            val urlHost =
                InteractionClassActivity.getUrlHost(url)

            // The token cookie is set only for logged-in users. The device and language cookies
            // are set on every load.
            if (AuthPreferences.isLogin()){
                val tokenString = Prefs.getString("TOKEN", "")
                cookieManager.setCookie(
                    urlHost, "token=Bearer $tokenString"
                )
            }
            // Device type "4" marks a tablet and "3" marks a phone. onPageStarted writes the same
            // values into window.usercache.
            cookieManager.setCookie(
                urlHost, "device_type=" + if (ScreenUtil.isTablet) "4" else "3"
            )
            cookieManager.setCookie(
                urlHost, "device_name=" + SysInfoUtil.getPhoneName()
            )
            cookieManager.setCookie(
                urlHost, "app_version=" + InstallUtil.getVersionName(this@RankingActivity)
            )
            cookieManager.setCookie(
                urlHost, "device_system=" + SysInfoUtil.getBuildVersion()
            )
            cookieManager.setCookie(
                urlHost, "language=" + Locale.getDefault().toLanguageTag()
            )
            // Persists the cookies before loadUrl, so the first request to urlHost can carry them.
            cookieManager.flush()

            //如果不设置WebViewClient的话，那么和网页的交互将通过系统浏览器进行，
            //设置WebViewClient之后，整个交互操作都是在应用内进行的。
            webView.webViewClient = RankingWebViewClient()
            //h5的大部分js交互在这
            webView.addJavascriptInterface(RankingToJs(), "kpl")

            val extraHeaders: MutableMap<String, String> = HashMap()
            // Holds the locale language tag, e.g. "zh-CN", which is sent as Content-Language with
            // the first request.
            val context = Locale.getDefault().toLanguageTag()
            extraHeaders["Content-Language"] = context;

            extraHeaders["mse"] = "v2";

            webView.loadUrl(url!!, extraHeaders);
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "setViewSetting: ${e.message}")
        }
    }

    /**
     * Keeps navigation inside the app, injects user data at every page start, and drives the
     * loading dialog.
     */
    inner class RankingWebViewClient : WebViewClient() {

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            //当页面开始加载时执行
            showLoading()

            LogUtil.e(TAG, "onPageStarted: $url")

            // Reset on each page start, including redirects and in-page loads, so the logged
            // duration covers the latest start only.
            pageStartTime = System.currentTimeMillis()

            // Carries the same keys and values as the cookies set in setViewSetting. The token key
            // appears only when logged in.
            val jsonObject = HashMap<String, String>()

            if (AuthPreferences.isLogin()){
                val tokenString = Prefs.getString("TOKEN", "")
                jsonObject["token"] = "Bearer $tokenString"
            }

            jsonObject["device_type"] = if (ScreenUtil.isTablet) "4" else "3"
            jsonObject["device_name"] = SysInfoUtil.getPhoneName()
            jsonObject["app_version"] = InstallUtil.getVersionName(this@RankingActivity)
            jsonObject["device_system"] = SysInfoUtil.getBuildVersion()
            jsonObject["language"] = Locale.getDefault().toLanguageTag()
            // Produces, for example, window.usercache={"device_type":"3","language":"en-US",...}.
            // HashMap gives no fixed key order.
            val javaScript = "window.usercache=" + Gson().toJson(jsonObject)

            webView.evaluateJavascript(
                javaScript
            ) { result ->
                LogUtil.e(TAG, "注入window.usercache代码 结果=${result}")
            }
        }


        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Logs the activity's start URL, not the failing request, so a failing sub-resource is
            // not identified here.
            LogUtil.e(TAG, "onReceivedError111: $url")
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            LogUtil.e(TAG, "onReceivedError222: $url")
        }

        /**
         * 页面结束加载
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            // Hides the dialog shown in onPageStarted. hideLoading runs even when loadingType
            // suppressed the dialog.
            super.onPageFinished(view, url)

            //当页面完成加载时执行
            hideLoading()

            // Elapsed milliseconds since the last onPageStarted. For example, a start at 1000 and
            // a finish at 2350 logs 1350.
            LogUtil.e(TAG, "onPageFinished: 加载时间=${System.currentTimeMillis() - pageStartTime} $url")
        }
    }

    /**
     * 供H5调用的接口
     */
    inner class RankingToJs {

        /**
         * These bridge methods run on the WebView's JavaScript thread, not the main thread. A
         * malformed JSON argument makes JSONObject throw out of the call. Here a missing "url" key
         * yields an empty string, which is still used to start a new page.
         */
        @JavascriptInterface
        fun toScoreDetail(json: String) {
            LogUtil.e(TAG, "toScoreDetail json=$json")
            val url = JSONObject(json).optString("url")
            start(this@RankingActivity, url, null)
        }

        @JavascriptInterface
        fun openWeb(json: String) {
            LogUtil.e(TAG, "openWeb json=$json")
            val url = JSONObject(json).optString("url")
            start(this@RankingActivity, url, null)
        }

        @JavascriptInterface
        fun toKefu() {
            AppUtils.openService(this@RankingActivity)
        }

        @JavascriptInterface
        fun toScoreRank(json: String) {
            val toUrl = JSONObject(json).optString("toUrl")
            LogUtil.e(TAG, "toScoreRank 跳转练琴回放：url=$toUrl")
            InteractionClassActivity.start(this@RankingActivity, toUrl, "练琴回放")
        }

        @JavascriptInterface
        fun feedDeer() {
            LogUtil.e(TAG, "任务中心跳转养小鹿")
            getDeerConfig()
        }

        @JavascriptInterface
        fun appShareImg(json: String) {
            LogUtil.e(TAG, "appShareImg json=$json")
            //H5传过来一个图片(base64 或 url)和分享的位置
            val jsonObject = JSONObject(json)
            val image = jsonObject.optString("img")
            val scene = jsonObject.optInt("scene")
            LogUtil.e(TAG, " image length=" + image.length)
            var bitmap: Bitmap?
            if (image.startsWith("http")) {
                bitmap = WechatHelper.GetLocalOrNetBitmap(image)
            } else {

                var base64 = image

                //先判断是否有"data:image/png;base64,"这个字符串，有的话，去除这个
                if (base64.startsWith("data:image/png;base64,")) {
                    LogUtil.e(TAG, "去除：" + "data:image/png;base64,")
                    base64 = image.substring(22, image.length)
                }
                //在处理
                var imageBytes: ByteArray = Base64.decode(base64, 0)
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            }

            WechatHelper.getInstance(this@RankingActivity).weChatShareImage(
                "",
                "",
                bitmap,
                scene
            )
        }

        @JavascriptInterface
        fun appShareUrl(json: String) {
            LogUtil.e(TAG, "连接分享微信 json=$json")
            val jsonObject = JSONObject(json)
            val scene = jsonObject.optInt("scene")
            val url = jsonObject.optString("url")

            val title = jsonObject.optString("title")
            val description = jsonObject.optString("description")
            val thumbFileURL = jsonObject.optString("thumbFileURL")
            val thumbFileURL2 = if (TextUtils.isEmpty(thumbFileURL))
                "https://cdn.piano.example/images/share-logo.png" else thumbFileURL


            WechatHelper.getInstance(this@RankingActivity).weChatShare(
                title,
                description,
                thumbFileURL2,
                url,
                scene
            )
        }

        @JavascriptInterface
        fun wxpay(json: String) {
            LogUtil.e(TAG, "wxpay json=$json")
            val jsonObject = JSONObject(json)
            val productId = jsonObject.optInt("productId")
            val fromType = jsonObject.optInt("fromType", 0)
            pay(productId, fromType)
        }


        @JavascriptInterface
        fun downloadMedia(mediaUrl: String?) {
            //1.下载文件
            //2.然后保存到相册
            LogUtil.e("downloadMedia mediaUrl:$mediaUrl")
            // The page may pass the literal string "undefined" when no poster exists yet, so it is
            // rejected like null or an empty string.
            if (mediaUrl == null || mediaUrl == "" || mediaUrl == "undefined") {
                KplToast.postInfo("请先制作专属海报后，再保存～")
                return
            }

            KplLoadingDialog.showLoadingDialog(this@RankingActivity, "保存中",1)


            if (mediaUrl.startsWith("http")){

                // The cache file name is the MD5 of the URL, so one URL always maps to one file in
                // the H5 directory.
                val file = File(
                    StorageUtil.getWritePath("H5",StorageType.TYPE_FILE),
                    MD5.getStringMD5(mediaUrl)
                )
                // A non-empty cached file is reused without a network request. Its content MD5
                // names the gallery image, so identical images get the same name.
                if (file.exists() && file.isFile && file.length() > 0) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    BitmapUtil.saveBmp2Gallery(
                        this@RankingActivity,
                        bitmap,
                        MD5.getStreamMD5(file.absolutePath)
                    )
                    KplLoadingDialog.hideLoadingDialog()
                    KplToast.postInfo("保存成功")
                    return
                }


                // Downloads into the same path and name checked above, so the next request for
                // this URL hits the cache.
                NetUtil.getInstance().download(
                    mediaUrl,
                    StorageUtil.getWritePath("H5",StorageType.TYPE_FILE),
                    MD5.getStringMD5(mediaUrl),
                    object : NetUtil.OnDownloadListener {
                        override fun onDownloadSuccess(file: File) {
                            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                            BitmapUtil.saveBmp2Gallery(
                                this@RankingActivity,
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
                    })
            }else{
                // Any value not starting with "http" is treated as an object key in the configured
                // bucket after formatPath.
                val getObjectRequest =
                    GetObjectRequest(Config.bucket(), SuperShowUtil.formatPath(mediaUrl))

                //oss下载需要专门的线程池
                OssClientUtil.getOssExecutor().submit(
                    OssClientUtil.OssDownloadTask(
                        getObjectRequest,
                        SuperShowUtil.formatPath(mediaUrl),
                        object : OssClientUtil.OnDownloadListener {
                            override fun onDownloading(progress: Int) {}
                            override fun onDownloadSuccess(file: File) {
                                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                                BitmapUtil.saveBmp2Gallery(
                                    this@RankingActivity,
                                    bitmap,
                                    MD5.getStreamMD5(file.absolutePath)
                                )
                                KplLoadingDialog.hideLoadingDialog()
                                KplToast.postInfo("保存成功")
                            }

                            override fun onDownloadFailed() {
                                KplLoadingDialog.hideLoadingDialog()
                                KplToast.postInfo("下载出错了，请稍后重试")
                            }
                        })
                )
            }


        }


        @JavascriptInterface
        fun smartPianoBack() {
            //              【小鹿课程】顶部栏-返回按钮，关闭WebView
            LogUtil.e(TAG, "smartPianoBack: ${Thread.currentThread().name}")
            finish()
        }

        /**
         * scoreEvents
         */
        @JavascriptInterface
        fun scoreDetailEvents(json: String) {
            //{
            // "id":谱子ID,
            // "name":"谱子名字",
            // "type":'start'开始学习
            // "type":'rank'查看排行
            // "type":'pk'好友PK
            // "type":'upload' 上传视频
            // }

            val jsonObject = JSONObject(json)
            // All three fields must be non-empty. Otherwise the raw JSON is shown in an error
            // toast and nothing else happens.
            val type = jsonObject.optString("type")
            val scoreId = jsonObject.optString("id")
            val scoreName = jsonObject.optString("name")
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(scoreId) || TextUtils.isEmpty(
                    scoreName
                )
            ) {
                KplToast.postError("失败：$json")
                return
            }

            // Moves to the main thread through lifecycleScope, so the work is cancelled if the
            // activity has been destroyed.
            this@RankingActivity.lifecycleScope.launch(Dispatchers.Main) {
                //主线程
                gotoPracticePiano(type, scoreId, scoreName)
            }
        }


        @JavascriptInterface
        fun submitFeedBack(json: String) {
            LogUtil.e(TAG, "submitFeedBack json=$json")
//{"feedback":"意见反馈", "tags":"英曲/作业","upload":true}
            val result = Gson().fromJson(json, JSResultBean.SubmitFeedBack::class.java)
            KplLoadingDialog.showVNormal(this@RankingActivity)
            if (result.upload) {
                UploadLogUtil.uploadLogAndCallback(
                    this@RankingActivity,
                    object : NetCallback<String>() {
                        override fun onSuccess(body: String, timestamp: Long) {
                            result.logUrl = body
                            feedBack(result)
                        }

                        override fun onError(error: String) {
                            KplLoadingDialog.hideLoadingDialog()
                            KplToast.postError(error)
                        }
                    })
            } else {
                feedBack(result)
            }
        }

        @JavascriptInterface
        fun toAdventure(json: String) {
            LogUtil.e(TAG, "toAdventure json=$json")
            LiveDataBus.with("ToAdventure").postValue(1)
            finish()
        }

        @JavascriptInterface
        fun toLogin() {
            LogUtil.e(TAG, "toLogin")
            startActivity(Intent(this@RankingActivity, LoginTelActivity::class.java))
        }

        @JavascriptInterface
        fun toTabbar(json: String) {
            LogUtil.e(TAG, "toTabbar json=$json")
            val index = JSONObject(json).optInt("index", -1)
            if (index != -1) {
                LiveDataBus.with("ToTabBar").postValue(index)
                finish()
            }
        }

        @JavascriptInterface
        fun updateUserInfo() {
            LogUtil.e(TAG, "updateUserInfo")
        }

        @JavascriptInterface
        fun updateOrnament() {
            LogUtil.e(TAG, "updateOrnament")
            AIDownloadHelper.preLoadSkin()
        }


        @JavascriptInterface
        fun scoreSelect(json: String) {
            LogUtil.e(TAG, "scoreSelect json=$json")
            runOnUiThread {
                checkCanRoom(json, false)
            }
        }

        @JavascriptInterface
        fun scoreTransverse(json: String) {
            //前往预练习
            LogUtil.e(TAG, "scoreTransverse json=$json")
            runOnUiThread {
                checkCanRoom(json, true)
            }
        }

    }

    /**
     * "upload" skips the login and permission checks. Every other type needs a logged-in user and
     * all four permissions, otherwise requestRxP runs. After fetching the recent practice data,
     * "rank" opens the ranking page, while "start" and "pk" wait for the engine through gotoRead.
     * Any other type only hides the dialog.
     */
    fun gotoPracticePiano(type: String, id: String, scoreName: String) {
        if ("upload" == type){
            uploadMp4(id, scoreName)
            return
        }
        if (AuthPreferences.isNoLogin(this@RankingActivity)) {
            return
        }

        if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        ) {

            KplLoadingDialog.showVNormal(this@RankingActivity)

            getRecent(id) { result ->
                if ("rank" == type) {
                    KplLoadingDialog.hideLoadingDialog()
                    RankingActivity.start(
                        this@RankingActivity,
                        result.score.rankingUrl,
                        this@RankingActivity.getString(R.string.ranking)
                    )
                } else {
                    gotoRead {
                        KplLoadingDialog.hideLoadingDialog()
                        // An empty aiFilePath means the score has no playable file, so the user
                        // gets an error toast instead of navigation.
                        if (!TextUtils.isEmpty(result.score.aiFilePath)) {
                            if ("start" == type) {
                                AIDownloadHelper.downloadPianoFiles(
                                    this@RankingActivity, result.score.aiFilePath,
                                    result.score.id,
                                    result,
                                    false,
                                    PreSelectActivity::class.java
                                )
                            } else if ("pk" == type) {
                                AIDownloadHelper.gotoPk(
                                    this@RankingActivity, result.score.aiFilePath,
                                    result.score.id, result
                                )
                            }
                        } else {
                            KplToast.postError("该曲目无法弹奏")
                        }
                    }
                }
            }
        } else {
            requestRxP()
        }
    }


    /**
     * Adds scoreId to the shared NetUtil instance and then issues the GET. On failure the loading
     * dialog is hidden and the callback is never called.
     */
    private fun getRecent(scoreId: String, callback: (PracticeRecentBean) -> Unit) {
        val instance = NetUtil.getInstance()
        instance.addParam("scoreId",scoreId)
        instance.get("https://api.piano.example/app/practice/recent",object : NetCallback<String>() {
            override fun onSuccess(body: String, timestamp: Long) {
                callback(Gson().fromJson(body, PracticeRecentBean::class.java))
            }

            override fun onFailure(call: Call?, e: Exception?) {
                KplLoadingDialog.hideLoadingDialog()
            }
        })
    }

    /**
     * 等待引擎初始化完成后再执行callback：
     * 100为已完成，-1为失败(提示重启应用)，其它为初始化中(每秒检查一次，超过15秒视为失败)
     */
    fun gotoRead(callback: () -> Unit) {
        // Restarts the 15-second clock for this wait. Any dialog left by the caller is hidden, and
        // one is shown again only if polling starts.
        lastTime = System.currentTimeMillis()
        KplLoadingDialog.hideLoadingDialog()
        // The stored value must parse as an integer, otherwise toInt throws. 100 means the engine
        // is ready, -1 means it failed, and anything else means it is still initializing.
        var progress = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
        if (progress != 100) {
            if (progress != -1) {
                KplLoadingDialog.showVNormal(this)
                val timer = Timer()
                // Polls once per second on the Timer thread. When the value reaches 100 or -1, or
                // 15 seconds pass (value forced to -1), the timer is cancelled and gotoRead runs
                // again on the main thread, which then takes a final branch. Example: "40" at t=0
                // and still "40" at t=16s leads to -1 and the restart dialog.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        progress = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
                        if (progress != 100 && progress != -1) {
                            if (System.currentTimeMillis() - lastTime > 15000L) {
                                LogUtil.e(TAG, "SDK 初始化失败 progress=$progress")
                                Prefs.putString("DOWNLAD_SUCCESS", "-1")
                                timer.cancel()
                                MainScope().launch {
                                    gotoRead(callback)
                                }
                            }
                        } else {
                            timer.cancel()
                            MainScope().launch {
                                gotoRead(callback)
                            }
                        }
                    }
                }, 0L, 1000L)
                return
            }
            // Reached only when the value is -1. Confirming relaunches the app's launch activity
            // with CLEAR_TOP and then kills this process. If there is no launch intent, nothing
            // happens.
            DialogUtils.showOrdinaryDialog(
                this,
                object : DialogUtils.OnDialogTwoListener {
                    override fun onConfirmClick() {
                        Prefs.putBoolean("DOWNLAD_AIMDEL", false)
                        //重启应用
                        val activity: Activity = this@RankingActivity
                        val launchIntent = activity.packageManager
                            .getLaunchIntentForPackage(activity.packageName)
                        if (launchIntent != null) {
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            activity.startActivity(launchIntent)
                            android.os.Process.killProcess(android.os.Process.myPid())
                        }
                    }

                    override fun onCancelClick() {}
                },
                content = PianoApplication.getTopContext().getString(R.string.engine_init_fail)
            )
            return
        }
        callback()
    }

    private fun uploadMp4(scoreId: String, scoreName: String) {
        // showLoading respects loadingType, so pages opened with the intro animation show no
        // dialog here.
        showLoading()
        UploadVideoHelper(this).openSelectPage(scoreId) { result: UploadResultBean ->
            hideLoading()
            // On success the upload screen opens with the selected result. Otherwise the helper's
            // message is shown as a toast.
            if (result.result) {
                UploadVideoActivity.start(this@RankingActivity, scoreId, scoreName, result)
            } else {
                KplToast.postInfo(result.msg)
            }
        }
    }

    /**
     * toScoreDetail ->进去H5详情页面了
     * scoreSelect->点击了开始练习
     * scoreTransverse ->点击了前往预练习
     */
    private fun checkCanRoom(json: String, goPre: Boolean) {
        // Returns early on a repeated tap, so a double tap cannot start two downloads.
        if (DoubleTouch.getIsDoubleTouch())
            return

        if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)
            == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Parses the page's JSON straight into StoreyScoreBean. The download starts only after
            // gotoRead confirms the engine is ready.
            val storeyScoreBean =
                Gson().fromJson(json, StoreyScoreBean::class.java)
            gotoRead {
                AIDownloadHelper.downloadPianoFiles(
                    this@RankingActivity,
                    storeyScoreBean,
                    goPre,
                    null
                )
            }
        } else {
            requestRxP()
        }
    }




    /**
     * Posts the feedback text and tags. On success a toast is shown and this page is closed.
     */
    fun feedBack(result: JSResultBean.SubmitFeedBack){
        val instance = NetUtil.getInstance()
        val map = mutableMapOf<String, Any?>(
            "feedback" to result.feedback, "tags" to result.tags
        )
        // logUrl is sent as a one-element array and only when logs were uploaded.
        if (result.upload){
            map["logUrl"] = arrayOf(result.logUrl)
        }
        instance.addParams(map)
            instance.post("https://api.piano.example/app/user/feedback/commit",object : NetCallback<String>(){
                override fun onSuccess(body: String, timestamp: Long) {
                    KplLoadingDialog.hideLoadingDialog()

                    KplToast.postInfo("反馈成功")
                    this@RankingActivity.finish()
                }

                override fun onError(error: String) {
                    KplToast.postInfo("反馈失败：$error")
                    KplLoadingDialog.hideLoadingDialog()
                }
            })

    }

    /**
     * Requests the game URL. On success the game opens in a new page with loading type 1, so the
     * SVGA intro plays instead of the dialog.
     */
    private fun getDeerConfig() {
        val instance = NetUtil.getInstance()
        instance.addParam("","")
        instance.get("https://api.piano.example/app/app/deer",object : NetCallback<String>(){
            override fun onSuccess(body: String, timestamp: Long) {
                LogUtil.e(TAG, "获取小鹿游戏")
                val url =  JSONObject(body).optString("url")
                start(this@RankingActivity, url, null, 1)
            }

            // Network failures are forwarded to onError, which only logs them. The user sees no
            // message.
            override fun onFailure(call: Call?, e: Exception?) {
                onError(e?.message)
            }
            override fun onError(error: String?) {
                LogUtil.e(TAG, "获取小鹿游戏配置失败：$error")
            }
        })
    }



    /**
     * Tells the base activity to run this screen full-screen.
     */
    public override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * 微信支付返回后，先去后台查询订单结果，再做展示
     */

    private fun getPayResult() {
        // wechatPayBean is non-null here because isPayed, the only trigger for this call, is set
        // only after the bean was parsed.
        val map = mutableMapOf(
            "orderCode" to wechatPayBean!!.orderCode
        )
        val instance = NetUtil.getInstance()

        instance.addParams(map)
        instance.get("https://api.piano.example/app/pay/result",object : NetCallback<String>() {
            // The response body is not inspected. Any onSuccess counts as a successful payment and
            // shows the success dialog.
            override fun onSuccess(body: String?, timestamp: Long) {
                val finish = DialogPayFinish(this@RankingActivity, "恭喜您", "支付成功"
                ) {
                    // Confirming broadcasts PaySuccess. fromType 0 then closes the page, and any
                    // other value reloads it to show the new state.
                    LiveDataBus.with("PaySuccess").postValue(1)
                    if (fromType == 0) {
                        finish()
                    } else {
                        webView.reload()
                    }
                }
                finish.show()
            }

            override fun onFailure(call: Call?, e: java.lang.Exception?) {
                // Only onFailure is handled here, and it shows the failure dialog with no further
                // action.
                val finish = DialogPayFinish(this@RankingActivity, "别灰心", "支付失败", null)
                finish.show()
            }
        })
    }

    /**
     * Despite its name, this plays the intro SVGA once. Its end hides the view and reveals the
     * WebView underneath.
     */
    private fun playBgMusic() {
        svgaStart.loops = 1
        svgaStart.callback = object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onFinished() {
                svgaStart.visibility = View.GONE
            }

            override fun onRepeat() {}
            override fun onPause() {}
        }
        KPLAnimateUtil.playAnim(
            this,
            "deer_game_start.svga",
            svgaStart
        )
    }


    /**
     * Creates an order on the server and hands the returned signed parameters to the WeChat SDK.
     * The result is checked later in onResume.
     */
    private fun pay(productId: Int, fromType: Int) {
        this.productId = productId
        this.fromType = fromType
        val wx_appId = "YOUR_WECHAT_APP_ID"//微信id

        KplLoadingDialog.showVNormal(this)

        val map:MutableMap<String, Any> = HashMap()
        map["productId"] = productId
        map["tradeType"] = "APP"

        // The WeChat API object is created before the request, so the success callback can check
        // whether WeChat is installed.
        val wxApi:IWXAPI = WXAPIFactory.createWXAPI(this@RankingActivity, wx_appId);

        val instance = NetUtil.getInstance()
        instance.addParams(map)
        instance.post("https://api.piano.example/app/pay/order/create",object : NetCallback<String>(){
            override fun onSuccess(string: String?, timestamp: Long) {
                KplLoadingDialog.hideLoadingDialog()

                wechatPayBean =
                    Gson().fromJson(
                        string,
                        WechatPayBean::class.java
                    )
                if (wechatPayBean != null) {
                    //从后台获取的数据只能在微信才能调起来，所以需要去微信调起
                    if (wxApi?.isWXAppInstalled == false) {
                        //未安装微信最好给予提示
                        Toast.makeText(this@RankingActivity, "未安装微信", Toast.LENGTH_SHORT).show()
                        // If WeChat is missing, isPayed stays false, so the next onResume does not
                        // query a payment.
                        return
                    } else {
                        // Set before sendReq so that when WeChat returns to this activity,
                        // onResume queries the order.
                        isPayed = true
                        //成功从后台获取成功，开始支付，将获取到的数据填选到这里。
                        val req = PayReq()
                        req.appId = wechatPayBean!!.appId
                        req.partnerId = wechatPayBean!!.partnerId
                        req.prepayId = wechatPayBean!!.prepayId
                        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                        // payments.
                        req.packageValue = "Sign=WXPay"
                        req.nonceStr = wechatPayBean!!.nonceStr
                        req.timeStamp = wechatPayBean!!.timeStamp
                        req.sign = wechatPayBean!!.sign
                        //发送支付请求
                        wxApi!!.sendReq(req)
                    }
                }
            }

            // Failures and server errors only hide the dialog. isPayed stays false and the user
            // sees no message.
            override fun onFailure(call: Call, e: java.lang.Exception) {
                KplLoadingDialog.hideLoadingDialog()
            }
            override fun onError(error: String) {
                KplLoadingDialog.hideLoadingDialog()
            }
        })
    }

}
