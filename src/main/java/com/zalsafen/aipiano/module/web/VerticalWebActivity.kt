/*
 * Hosts a full-screen WebView page whose H5 content and the app talk in both directions. The
 * activity pushes the login token and device details into cookies and a window.usercache script,
 * and calls page functions such as nextMode, changeScore and the music hooks. It also exposes the
 * RankingToJs bridge under the name "kpl", whose calls lead to WeChat pay and share, media saving,
 * feedback, login, tab switching and practice flows. Practice flows pass one gate: four runtime
 * permissions, then gotoRead, which waits for the engine download state stored in Prefs before
 * running its callback. A payment is confirmed in onResume after the user returns from WeChat,
 * using the isPayed flag and the stored order bean.
 */
package com.zalsafen.aipiano.module.web

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.Settings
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

class VerticalWebActivity : BaseActivityKt<ViewDataBinding>() {
    /**
     * Views are looked up lazily, so none may be touched before setContentView in onCreate; the
     * first access after that keeps the reference for the activity's lifetime.
     */
    val webView: WebView by lazy { findViewById(R.id.webview) }
    val svgaStart: SVGAImageView by lazy { findViewById(R.id.svgaStart) }
    val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    val webRoot: FrameLayout by lazy { findViewById(R.id.webRoot) }



    /**
     * Product and origin of the last pay request; fromType later decides whether a successful
     * payment finishes the page (0) or reloads it.
     */
    private var productId: Int? = null
    private var fromType = 0
    /**
     * Set only after a PayReq is sent to WeChat; onResume clears it and checks the order once, so
     * one payment is queried one time.
     */
    private var isPayed = false
    /**
     * Stamped in onPageStarted and subtracted in onPageFinished to log how long a page took to
     * load.
     */
    private var pageStartTime:Long = 0
    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Target page from the WEB_URL extra; also the host for every cookie written in
     * setViewSetting.
     */
    var url: String? = null
    /**
     * Non-zero means the opening SVGA animation plays instead of the loading dialog; showLoading
     * checks it, so page starts show no dialog for such launches.
     */
    private var loadingType = 0
    /**
     * False when the URL contains Title_Rule; then the toolbar is hidden and page titles are not
     * copied into it.
     */
    private var showTitle = false

    /**
     * Order matters: the content view must exist before the lazy views resolve, the toolbar and
     * loading choice come from the intent, and setViewSetting starts the load only after url has
     * been read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vertical_web)
        url = intent.getStringExtra(WEB_URL)
        LogUtil.e(TAG, "url= $url")
        // A null URL counts as not containing the rule, so the toolbar is shown; a URL ending in
        // "?navigation=0" hides it.
        showTitle = !(url?.contains(Title_Rule) ?: false)
        if (!showTitle) {
            findViewById<View>(R.id.toolbar).visibility = View.GONE
        } else {
            showTitleBar()
        }
        loadingType = intent.getIntExtra(LOADING_TYPE, 0)
        if (0 != loadingType) {//非0时播放开场动画
            playBgMusic()
        }else {
            svgaStart.visibility = View.GONE
            showLoading()
        }
        setViewSetting()
        registerEvent()
        // Watches layout passes of the root to detect the soft keyboard; the listener is removed
        // again in onDestroy.
        webRoot.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * The toolbar back button steps back in WebView history first and closes the activity only
     * when there is nothing to go back to, the same rule as onKeyDown.
     */
    private fun showTitleBar() {
        val parent = webView.parent as ViewGroup
        setStatusBarPadding(parent)
        findViewById<View>(R.id.imb_toolbar_back).setOnClickListener { v: View? ->
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
        val title = intent.getStringExtra(WEB_TITLE)
        if (title != null) {
            tvTitle.setText(title)
        }
    }

    private fun showLoading() {
        if (0 == loadingType) {
            KplLoadingDialog.showVNormal(this)
        }
    }

    /**
     * Plays the start animation once; when it ends the overlay is hidden so the WebView beneath
     * becomes visible. The callback is cleared in onDestroy.
     */
    private fun playBgMusic() {
        svgaStart.setLoops(1)
        svgaStart.setCallback(object : SVGACallback {
            override fun onPause() {}
            override fun onFinished() {
                svgaStart.visibility = View.GONE
            }

            override fun onRepeat() {}
            override fun onStep(i: Int, v: Double) {}
        })
        KPLAnimateUtil.playAnim(this, "deer_game_start.svga", svgaStart)
    }

    /**
     * Posts RefreshHistory so observers elsewhere can refresh, releases the animation and keyboard
     * listener, then detaches and destroys the WebView. The detach calls removeAllViews on the
     * WebView's parent, which drops every child of that parent; any exception there is only
     * logged.
     */
    override fun onDestroy() {
        LiveDataBus.with("RefreshHistory").value = 1
        svgaStart.setCallback(null)
        svgaStart.stopAnimation(true)
        svgaStart.clear()
        webRoot.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()
        try {
            val parent = webView.parent as ViewGroup
            parent.removeAllViews()
            webView.destroy()
        } catch (e: Exception) {
            LogUtil.e(TAG, "webView.destroy()--->" + e.message)
        }
    }



    /**
     * Observers are bound to this activity's lifecycle and stop when it is destroyed.
     * NextChallenge always tells the page to advance with nextMode(); mode 1 also hands control to
     * the adventure screen and closes this page.
     */
    private fun registerEvent() {
        LiveDataBus.with("NextChallenge").observe(this, Observer { mode: Int ->
            LogUtil.e(TAG, "NextChallenge mode=$mode")
            webView.evaluateJavascript(
                "javascript:nextMode()"
            ) { s -> LogUtil.e(TAG, "evaluateJavascript nextMode result=$s") }
            if (mode == 1) {
                LiveDataBus.with("ToAdventure").postValue(1)
                finish()
            }
        })
        // The received int is inserted as the argument of the page's changeScore function, so 3
        // becomes changeScore(3).
        LiveDataBus.with("RefreshH5ScoreDetail")
            .observe(this) { mode: Int ->
                webView.evaluateJavascript(
                    "javascript:changeScore($mode)"
                ) { s -> LogUtil.e(TAG, "evaluateJavascript changeScore result=$s") }
            }
    }

    /**
     * The back key walks WebView history before falling back to the default close behaviour.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack() //返回上个页面
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses WebView timers and media and asks the page to stop its music; onResume reverses both.
     */
    override fun onPause() {
        super.onPause()
        webView.onPause()
        webView.evaluateJavascript(
            "javascript:stopBgMusic()"
        ) { s -> LogUtil.e(TAG, "evaluateJavascript stopBgMusic result=$s") }
    }

    /**
     * On return from the WeChat payment screen, isPayed is reset before the query so a later
     * resume does not query again. The page is then resumed and told to restart its music and
     * refresh its data.
     */
    override fun onResume() {
        super.onResume()
        if (isPayed) {
            isPayed = false
            getPayResult()
        }
        webView.onResume()
        webView.evaluateJavascript(
            "javascript:playBgMusic()"
        ) { s -> LogUtil.e(TAG, "evaluateJavascript playBgMusic result=$s") }
        webView.evaluateJavascript(
            "javascript:refreshData()"
        ) { s -> LogUtil.e(TAG, "evaluateJavascript refreshData result=$s") }
    }

    /**
     * Configures the WebView, seeds cookies for the page host, installs the client and bridge,
     * then loads url with a Content-Language header. Any exception, including a null url hitting
     * the non-null assertion, is caught and logged, and the page stays blank.
     */
    fun setViewSetting() {
        try {
            val settings = webView.settings
            //设置自适应屏幕
            settings.javaScriptEnabled = true //允许跑js
            settings.setAllowContentAccess(true) //内容访问...
            settings.allowFileAccess = true //文件访问...
            settings.setSupportZoom(true) //支持缩放
            settings.displayZoomControls = true //显示缩放控件...
            settings.useWideViewPort = true //设置此属性，可任意比例缩放
            settings.loadWithOverviewMode = true //自适应屏幕
            settings.pluginState = WebSettings.PluginState.ON //支持插件...
            settings.mediaPlaybackRequiresUserGesture = false //播放一些视频的时候需要用到
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //支持https和http一起混合用...
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.domStorageEnabled = true //h5的本地缓存
            // Called through reflection, so a platform without this setter only prints a stack
            // trace instead of aborting the rest of the setup.
            try {
                settings.javaClass.getMethod(
                    "setAllowUniversalAccessFromFileURLs",
                    java.lang.Boolean.TYPE
                ).invoke(settings, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }


            //防止被禁止，启用一些三方数据
            val cook = CookieManager.getInstance()
            cook.setAcceptThirdPartyCookies(webView, true)
            cook.setAcceptCookie(true)
            // All cookies go to the host derived from url, so pages on other hosts do not receive
            // them.
            val urlHost = InteractionClassActivity.getUrlHost(url)
            // The token cookie is added only for a logged-in user; the device cookies are always
            // written, with device_type "4" on tablets and "3" otherwise.
            if (AuthPreferences.isLogin()) {
                cook.setCookie(urlHost, "token=Bearer " + Prefs.getString("TOKEN", ""))//把token写入到cook中，以便到时候webview加载的时候登录
            }
            cook.setCookie(urlHost, "device_type=" + if (ScreenUtil.isTablet) "4" else "3")
            cook.setCookie(urlHost, "device_name=" + SysInfoUtil.getPhoneName())//手机类型
            cook.setCookie(urlHost, "app_version=" + InstallUtil.getVersionName(this))//app的版本
            cook.setCookie(urlHost, "device_system=" + SysInfoUtil.getBuildVersion()) //手机的操作系统
            cook.setCookie(urlHost, "language=" + Locale.getDefault().toLanguageTag())
            //保存cook
            cook.flush()
            // Client and bridge are installed before loadUrl, so the first page already gets the
            // usercache injection and can call window.kpl methods.
            webView.setWebViewClient(RankingWebViewClient())
            //注册H5向app传递数据的方法
            webView.addJavascriptInterface(RankingToJs(), "kpl")
            val headerValue = HashMap<String, String>()
            val locale = Locale.getDefault().toLanguageTag()
            headerValue["Content-Language"] = locale
            webView.loadUrl(url!!, headerValue)
        } catch (e: Exception) {
            Log.e(TAG, "setViewSetting: " + e.message)
        }
    }

    /**
     * Fetches a page address from the server and opens it in a new instance of this activity with
     * loadingType 1, so that page plays the start animation. Errors and failures are only logged.
     */
    private fun getDeerConfig() {
        val netUtil = NetUtil.getInstance()
        netUtil.addParam("","")
        netUtil.get("https://api.pianoapp.example/api/app/deer", object : NetCallback<String>(){
            override fun onSuccess(s: String, l: Long) {
                LogUtil.e(TAG, "获取小鹿游戏")
                val jsonObject = JSONObject(s)
                val url = jsonObject.optString("url")
                start(this@VerticalWebActivity, url, null, 1)
            }

            override fun onError(error: String?) {
                LogUtil.e(TAG, "获取小鹿游戏配置失败：$error")
            }

            override fun onFailure(call: Call?, e: Exception?) {
                onError(e?.message)
            }
        })
    }

    /**
     * Creates an order on the server and, if WeChat is installed, sends a PayReq built from the
     * returned bean with the fixed package value "Sign=WXPay". The loading dialog is hidden on
     * every outcome. Without WeChat a toast is shown and isPayed stays false, so no result query
     * follows.
     */
    private fun pay(productId: Int, fromType:Int) {
        this.productId = productId;
        this.fromType = fromType;
        KplLoadingDialog.showVNormal(this)
        val netParams = HashMap<String,Any>()
        netParams["productId"] = productId
        netParams["tradeType"] = "APP"
        val api =  WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        val netUtil = NetUtil.getInstance()
        netUtil.addParams(netParams)
        netUtil.post("https://api.pianoapp.example/api/pay/order/create", object : NetCallback<String>() {
            override fun onError(error: String) {
                KplLoadingDialog.hideLoadingDialog()
            }

            override fun onFailure(call: Call, e: Exception) {
                KplLoadingDialog.hideLoadingDialog()
            }

            override fun onSuccess(s: String?, l: Long) {
                KplLoadingDialog.hideLoadingDialog()
                // Replaces any earlier bean, so only the latest order is checked on resume.
                wechatPayBean = Gson().fromJson(s, WechatPayBean::class.java)
                wechatPayBean?.let {
                    if (api.isWXAppInstalled){
                        isPayed = true;
                        val request: PayReq = PayReq()
                        request.appId = it.appId
                        request.partnerId = it.partnerId
                        request.prepayId = it.prepayId
                        request.packageValue = "Sign=WXPay"
                        request.nonceStr = it.nonceStr
                        request.timeStamp = it.timeStamp
                        request.sign = it.sign
                        api.sendReq(request)
                    } else {
                        Toast.makeText(this@VerticalWebActivity, "未安装微信", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    private var wechatPayBean: WechatPayBean? = null;

    /**
     * Queries the payment result by the stored orderCode; isPayed is set only after the bean was
     * parsed, which the non-null assertion relies on. Success shows a dialog whose button
     * broadcasts PaySuccess and then finishes (fromType 0) or reloads the page (any other
     * fromType); a network failure shows the failure dialog.
     */
    private fun getPayResult() {
        val netParams = HashMap<String,Any>()
        netParams["orderCode"] = wechatPayBean!!.orderCode
        val netUtil = NetUtil.getInstance()
        netUtil.addParams(netParams)
        netUtil.get("https://api.pianoapp.example/api/pay/result", object : NetCallback<String>() {
            override fun onSuccess(s: String?, l: Long) {
                DialogPayFinish(this@VerticalWebActivity, "恭喜您", "支付成功", View.OnClickListener {
                    LiveDataBus.with("PaySuccess").postValue(1)
                    if (fromType == 0) {
                        finish()
                    } else {
                        webView.reload()
                    }
                }).show()
            }

            override fun onFailure(call: Call?, e: Exception?) {
                DialogPayFinish(this@VerticalWebActivity, "别灰心", "支付失败", null).show()
            }
        })
    }

    /**
     * Start time of the current gotoRead wait, used for its 15-second limit.
     */
    var lastTime:Long = 0
    /**
     * Runs callback only once the stored engine download progress reads "100". "-1" shows the
     * engine failure dialog, whose confirm button clears the DOWNLAD_AIMDEL flag and restarts the
     * app. Any other value starts a one-second poll of the same key. The stored string must parse
     * as an int, or toInt throws.
     */
    private fun gotoRead(callback: ()->Unit) {
        lastTime = System.currentTimeMillis()
        KplLoadingDialog.hideLoadingDialog()
        val progress = Prefs.getString("DOWNLAD_SUCCESS","-1").toInt()
        if (progress != 100) {//引擎未初始化完成
            if (progress == -1) {
                DialogUtils.showOrdinaryDialog(this@VerticalWebActivity, object :
                    DialogUtils.OnDialogTwoListener {
                    override fun onConfirmClick() {
                        Prefs.putBoolean("DOWNLAD_AIMDEL", false)
                        val packageManager = packageManager
                        // Relaunches the launch activity with CLEAR_TOP and then kills this
                        // process, so the app starts again from scratch.
                        val intent = packageManager.getLaunchIntentForPackage(packageName)
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            Process.killProcess(Process.myPid())
                        }
                    }

                    override fun onCancelClick() {

                    }
                }, null, PianoApplication.getTopContext().getString(R.string.engine_init_fail),null,null)
            } else {
                KplLoadingDialog.showVNormal(this@VerticalWebActivity)
                // Timer ticks run on a background thread, so re-entry into gotoRead is posted to
                // the main thread through MainScope. Example: progress stays "40"; the first tick
                // more than 15000 ms after lastTime writes "-1", cancels the timer, and the
                // re-entry shows the failure dialog. If "100" arrives first, the re-entry runs the
                // callback.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        val progress2 = Prefs.getString("DOWNLAD_SUCCESS","-1").toInt()
                        if (progress2 == 100 || progress2 == -1) {
                            timer.cancel()
                            // Re-entering resets lastTime and hides the loading dialog shown while
                            // polling.
                            MainScope().launch { gotoRead(callback) }
                        } else {
                            val l = System.currentTimeMillis() - lastTime;
                            if (l > 1000 * 15) {//15秒
                                LogUtil.e(TAG, "SDK 初始化失败 progress=$progress2")
                                Prefs.putString("DOWNLAD_SUCCESS","-1")
                                timer.cancel()
                                MainScope().launch { gotoRead(callback) }
                            }
                        }
                    }
                }, 0, 1000)
            }
            return
        }
        callback()
    }

    /**
     * Shows the loading dialog at each page start and hides it when a page finishes; load errors
     * are only logged.
     */
    inner class RankingWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoading()
            LogUtil.e(TAG, "onPageFinished: 加载时间="+(System.currentTimeMillis()-pageStartTime)+" "+url);
            if (showTitle) {
                // The title is copied only when the toolbar is shown and the page supplies a
                // non-empty title.
                if (!TextUtils.isEmpty(view?.title)) tvTitle.text = view?.title
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showLoading();
            LogUtil.e(TAG, "onPageStarted: $url")
            pageStartTime = System.currentTimeMillis();
            // Injects the same values written as cookies into window.usercache as a JSON object,
            // such as {"device_type":"3","language":"en-US",...}; the token entry is present only
            // for a logged-in user. This runs at every page start, not just the first load.
            var cacheMap = HashMap<String,String>();
            if (AuthPreferences.isLogin()) {
                cacheMap["token"] = "Bearer " + Prefs.getString("TOKEN", "")
            }
            cacheMap["device_type"] = if (ScreenUtil.isTablet) "4" else "3"
            cacheMap["device_name"] = SysInfoUtil.getPhoneName()
            cacheMap["app_version"] = InstallUtil.getVersionName(this@VerticalWebActivity)
            cacheMap["device_system"] = SysInfoUtil.getBuildVersion()
            cacheMap["language"] = Locale.getDefault().toLanguageTag()
            val data = "window.usercache="+Gson().toJson(cacheMap);
            webView.evaluateJavascript(
                data,
            ) { s: String? -> LogUtil.e(TAG, "注入window.usercache代码 结果=$s") }

        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Logs the activity's url field, not the address of the failing request.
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
    }

    private fun hideLoading() {
        KplLoadingDialog.hideLoadingDialog()
    }

    /**
     * The gap between the root view height and the visible window frame is taken as keyboard plus
     * status bar. ShowKeyboard holds the last state, so the margin changes only on a transition.
     * Example: root 2400, visible frame 1500, status bar 80, nav bar 130 gives 820 > 150, so the
     * keyboard counts as shown and the WebView bottom margin becomes 690. The cast requires the
     * WebView to sit in a LinearLayout.
     */
    private val globalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            //获取当前界面可视部分
            webRoot.getWindowVisibleDisplayFrame(r)
            val statusBarHeight = getStatusBarHeight()
            //获取屏幕的高度
            val screenHeight = webRoot.rootView.height
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            var heightDifference = screenHeight - (r.bottom - r.top)

            if (ShowKeyboard) {//显示过键盘
                // Counts as hidden once the gap minus the status bar drops below 150 px; the
                // margin is then reset to 0.
                if (heightDifference - statusBarHeight < 150) {
                    ShowKeyboard = false
                    LogUtil.e(TAG, "键盘隐藏了")
                    val params = webView.layoutParams as LinearLayout.LayoutParams
                    params.bottomMargin = 0
                    webView.layoutParams = params
                }
            } else {
                heightDifference = heightDifference - statusBarHeight
                val keyboardHeight = heightDifference - ScreenUtil.getNavBarHeight(activity)
                if (heightDifference > 150) {
                    ShowKeyboard = true
                    LogUtil.e(TAG, "键盘显示了 height=$keyboardHeight")
                    val params = webView.layoutParams as LinearLayout.LayoutParams
                    params.bottomMargin = keyboardHeight
                    webView.layoutParams = params
                }
            }
        }
    private var ShowKeyboard = false

    /**
     * Opens the video picker for the work; on success hands the upload result to
     * UploadVideoActivity, otherwise shows the result message. Loading shows only when loadingType
     * is 0 but is hidden either way.
     */
    private fun uploadMp4(workId: String, name: String) {
        showLoading()
        val helper = UploadVideoHelper(this)
        helper.openSelectPage(workId) { uploadResultBean ->
            hideLoading()
            if (uploadResultBean.result) {
                UploadVideoActivity.start(this@VerticalWebActivity, workId, name, uploadResultBean)
            } else {
                KplToast.postInfo(uploadResultBean.msg)
            }
        }
    }

    //H5 调用到之类的方法
    inner class RankingToJs {
        /**
         * WebView calls these bridge methods on its own background thread, not the UI thread;
         * scoreSelect, scoreTransverse and scoreDetailEvents move to the main thread before
         * acting. wxpay reads productId (0 if missing) and fromType (0 if missing) from the page
         * JSON; malformed JSON throws JSONException.
         */
        @JavascriptInterface
        fun wxpay(json: String) { //微信支付
            LogUtil.e(TAG, "wxpay json=$json")
            val jsonObject = JSONObject(json)
            val productId = jsonObject.optInt("productId")
            val fromType = jsonObject.optInt("fromType", 0)
            pay(productId, fromType)
        }

        @JavascriptInterface
        fun toLogin() { //跳转到登录
            LogUtil.e(TAG, "toLogin")
            startActivity(Intent(this@VerticalWebActivity, LoginTelActivity::class.java))
        }

        /**
         * Only a present index is acted on; a missing one defaults to -1 and the call is ignored,
         * leaving this page open.
         */
        @JavascriptInterface
        fun toTabbar(json: String) { //切换到指定的tab
            LogUtil.e(TAG, "toTabbar json=$json")
            val jsonObject = JSONObject(json)
            val index = jsonObject.optInt("index", -1)
            if (index != -1) {
                LiveDataBus.with("ToTabBar").postValue(index)
                finish()
            }
        }

        @JavascriptInterface
        fun toAdventure(json: String) { //跳转到冒险模式
            LogUtil.e(TAG, "toAdventure json=$json")
            LiveDataBus.with("ToAdventure").postValue(1)
            finish()
        }

        @JavascriptInterface
        fun updateUserInfo() {
            LogUtil.e(TAG, "updateUserInfo")
        }

        @JavascriptInterface
        fun updateOrnament() { //预加载皮肤
            LogUtil.e(TAG, "updateOrnament")
            AIDownloadHelper.preLoadSkin()
        }

        @JavascriptInterface
        fun toKefu() { //打开客服
            AppUtils.openService(this@VerticalWebActivity)
        }

        /**
         * Opens the score detail URL in another instance of this activity, with no title and
         * loadingType 0.
         */
        @JavascriptInterface
        fun toScoreDetail(json: String) { //跳转乐谱详情
            LogUtil.e(TAG, "toScoreDetail json=$json")
            val jsonObject = JSONObject(json)
            val url = jsonObject.optString("url")
            start(this@VerticalWebActivity, url, null)
        }

        /**
         * Reads the "toUrl" key, not "url", and opens the replay in InteractionClassActivity.
         */
        @JavascriptInterface
        fun toScoreRank(json: String) { //跳转练琴回放
            val jsonObject = JSONObject(json)
            val url = jsonObject.optString("toUrl")
            LogUtil.e(TAG, "toScoreRank 跳转练琴回放：url=$url")
            InteractionClassActivity.start(this@VerticalWebActivity, url, "练琴回放")
        }

        /**
         * Shares a link to WeChat; scene is passed through unchanged, and a fixed logo image
         * replaces a missing thumbnail.
         */
        @JavascriptInterface
        fun appShareUrl(json: String) {//shareUrl
            LogUtil.e(TAG, "连接分享微信 json=$json")
            val jsonObject = JSONObject(json)
            val scene = jsonObject.optInt("scene")
            val shareUrl = jsonObject.optString("url")
            val title = jsonObject.optString("title")
            val subTitle = jsonObject.optString("description")
            val thumUrl = jsonObject.optString("thumbFileURL")
            WechatHelper.getInstance(this@VerticalWebActivity).weChatShare(
                title,
                subTitle,
                if (TextUtils.isEmpty(thumUrl)) "https://cdn.pianoapp.example/images/share-logo.png" else thumUrl,
                shareUrl,
                scene
            )
        }

        /**
         * Accepts an http(s) image address, fetched as a bitmap, or Base64 image data. A PNG data
         * URL first loses its 22-character prefix "data:image/png;base64,"; other prefixes are not
         * stripped and reach the decoder as they are. Flag 0 is the default decoder, which throws
         * IllegalArgumentException on invalid input.
         */
        @JavascriptInterface
        fun appShareImg(json: String) { //分享图片
            LogUtil.e(TAG, "appShareImg json=$json")
            val jsonObject = JSONObject(json)
            var imgValue = jsonObject.optString("img")
            val scene = jsonObject.optInt("scene")
            LogUtil.e(TAG, " image length=" + imgValue.length)
            var bitmap:Bitmap? = null;
            if (imgValue.startsWith("http")) {
                bitmap = WechatHelper.GetLocalOrNetBitmap(imgValue);
            } else {
                if (imgValue.startsWith("data:image/png;base64,")){
                    LogUtil.e(TAG, "去除：data:image/png;base64,")
                    imgValue = imgValue.substring(22,imgValue.length)
                }
                val decode = Base64.decode(imgValue, 0)
                bitmap =  BitmapFactory.decodeByteArray(decode, 0, decode.size)
            }
            WechatHelper.getInstance(this@VerticalWebActivity).weChatShareImage("","",bitmap, scene)
        }

        /**
         * Saves an image to the gallery. Null, empty or the literal "undefined" are rejected with
         * a hint. http addresses are cached under the H5 write directory with the MD5 of the URL
         * as file name, so saving the same URL again decodes the cached file without downloading;
         * other values are treated as object keys in the configured OSS bucket. The gallery name
         * is the MD5 of the file contents.
         */
        @JavascriptInterface
        fun downloadMedia(mediaUrl: String?) {
            LogUtil.e("downloadMedia mediaUrl:$mediaUrl")
            if (mediaUrl == null || mediaUrl == "" || mediaUrl == "undefined") {
                KplToast.postInfo("请先制作专属海报后，再保存～")
                return
            }
            KplLoadingDialog.showLoadingDialog(this@VerticalWebActivity, "保存中", 1)
            if (mediaUrl.startsWith("http")) {
                val writePath =
                    StorageUtil.getWritePath("H5", StorageType.TYPE_FILE)
                val file = File(writePath, MD5.getStringMD5(mediaUrl))
                // Only a non-empty regular file counts as a cache hit; otherwise it is downloaded
                // again to the same name.
                if (file.exists() && file.isFile && file.length() > 0) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    BitmapUtil.saveBmp2Gallery(
                        this@VerticalWebActivity,
                        bitmap,
                        MD5.getStreamMD5(file.absolutePath)
                    )
                    KplLoadingDialog.hideLoadingDialog()
                    KplToast.postInfo("保存成功")
                    return
                }
                val netUtil = NetUtil.getInstance()
                netUtil.download(
                    mediaUrl,
                    writePath,
                    MD5.getStringMD5(mediaUrl),
                    object :
                        NetUtil.OnDownloadListener {
                        override fun onDownloadSuccess(file: File) {
                            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                            BitmapUtil.saveBmp2Gallery(
                                this@VerticalWebActivity,
                                bitmap,
                                MD5.getStreamMD5(file.absolutePath)
                            )
                            KplLoadingDialog.hideLoadingDialog()
                            KplToast.postInfo("保存成功")
                        }

                        override fun onDownloading(progress: Int) {
                        }

                        override fun onDownloadFailed() {
                            KplLoadingDialog.hideLoadingDialog()
                            KplToast.postInfo("下载出错了，请稍后重试")
                        }
                    })
            } else {
                // The key is normalised by SuperShowUtil.formatPath and used both as the object
                // key and as the download task's path argument.
                val request = GetObjectRequest(
                    Config.bucket(),
                    SuperShowUtil.formatPath(mediaUrl)
                )
                OssClientUtil.getOssExecutor().submit(
                    OssClientUtil.OssDownloadTask(
                        request,
                        SuperShowUtil.formatPath(mediaUrl),
                        object : OssClientUtil.OnDownloadListener {
                            override fun onDownloadSuccess(file: File) {
                                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                                BitmapUtil.saveBmp2Gallery(
                                    this@VerticalWebActivity,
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
                        }
                    )
                )
            }
        }

        /**
         * Opens the page whose address getDeerConfig fetches.
         */
        @JavascriptInterface
        fun feedDeer() { //小鹿喂养
            LogUtil.e(TAG, "任务中心跳转养小鹿")
            getDeerConfig()
        }

        /**
         * This and scoreTransverse both hand the JSON to checkCanRoom, which parses it as a
         * StoreyScoreBean; they differ only in the horizontal flag, false here and true there.
         */
        @JavascriptInterface
        fun scoreSelect(json:String) {
            LogUtil.e(TAG, "scoreSelect json=$json")
            runOnUiThread { checkCanRoom(json, false) }
        }

        /**
         * Closes the page straight from the bridge call; the calling thread name is logged.
         */
        @JavascriptInterface
        fun smartPianoBack() { //返回
            LogUtil.e(TAG, "smartPianoBack: " + Thread.currentThread().name)
            finish()
        }

        /**
         * Opens any URL sent by the page in a new instance of this activity.
         */
        @JavascriptInterface
        fun openWeb(json: String) {
            LogUtil.e(TAG, "openWeb json=$json")
            val jsonObject = JSONObject(json)
            val url = jsonObject.optString("url")
            start(this@VerticalWebActivity, url, null)
        }

        /**
         * Shows the loading dialog, then, if upload is set, uploads logs first and stores the
         * returned value in logUrl before submitting; otherwise submits at once. A log upload
         * error hides the dialog and shows the error instead of submitting.
         */
        @JavascriptInterface
        fun submitFeedBack(json: String) {//提交反馈
            LogUtil.e(TAG, "submitFeedBack json=$json")
            val jsResultBean = Gson().fromJson(json, JSResultBean.SubmitFeedBack::class.java)
            KplLoadingDialog.showVNormal(this@VerticalWebActivity)
            if (jsResultBean.upload){
                UploadLogUtil.uploadLogAndCallback(this@VerticalWebActivity, object : NetCallback<String>(){
                    override fun onSuccess(t: String, ts: Long) {
                        jsResultBean.logUrl = t;
                        feedBack(jsResultBean)
                    }

                    override fun onError(error: String) {
                        KplLoadingDialog.hideLoadingDialog()
                        KplToast.postError(error)
                    }
                })
            } else {
                feedBack(jsResultBean)
            }

        }

        /**
         * Requires non-empty type, id and name, or else shows the raw JSON in an error toast.
         * Valid calls continue on the main thread in gotoPracticePiano.
         */
        @JavascriptInterface
        fun scoreDetailEvents(json:String) {
            val jsonObject = JSONObject(json)
            val type = jsonObject.optString("type")
            val workId = jsonObject.optString("id")
            val name = jsonObject.optString("name")
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(workId) || TextUtils.isEmpty(name)) {
                KplToast.postError("失败：$json")
                return
            }
            lifecycleScope.launch(Dispatchers.Main) { gotoPracticePiano(type, workId, name) }
        }

        @JavascriptInterface
        fun scoreTransverse(json:String) {
            LogUtil.e(TAG, "scoreTransverse json=$json")
            runOnUiThread { checkCanRoom(json, true) }
        }
    }

    /**
     * DoubleTouch drops rapid repeat taps. With all four permissions granted, the score JSON is
     * parsed and piano files are downloaded once gotoRead sees the engine ready; otherwise
     * permissions are requested and the action is not retried here.
     */
    private fun checkCanRoom(json:String, horizontal:Boolean) {//是否测评
        if (DoubleTouch.getIsDoubleTouch()) {
            return
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val storey = Gson().fromJson(json, StoreyScoreBean::class.java);
            gotoRead(){
                AIDownloadHelper.downloadPianoFiles(
                    this@VerticalWebActivity, storey,
                    horizontal, null
                )
            }
        } else {
            requestRxP()
        }
    }

    /**
     * Requests the four permissions the practice flows check; if any is denied, a dialog offers
     * the app's system settings page, opened with request code 200. A grant does nothing more
     * here.
     */
    private fun requestRxP() {
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        val rxPermissions = RxPermissions(this)
        rxPermissions
            .request(*permissions)
            .subscribe { isAllow ->
                if (!isAllow) {
                    val dialog = DialogTip(
                        this@VerticalWebActivity,
                        "该功能需要开启必要的权限才能使用，请到设置中开启", "马上去",
                        object : DialogTip.DialogClick { override fun onClick(dialog: DialogTip) {
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts(
                                "package",
                                this@VerticalWebActivity.applicationContext.packageName, null
                            )
                            intent.data = uri
                            this@VerticalWebActivity.startActivityForResult(intent, 200)
                            dialog.dismiss()
                        } }, null
                    )
                    dialog.show()
                }
            }
    }

    //去练琴 发起挑战
    private fun gotoPracticePiano(type: String, workId: String, name: String) {
        // "upload" skips both the login and the permission checks. Other types run only when
        // AuthPreferences.isNoLogin returns false, and need all four permissions before the latest
        // practice data for workId is fetched.
        if ("upload" == type) {
            uploadMp4(workId, name)
            return
        }
        if (!AuthPreferences.isNoLogin(this)) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                KplLoadingDialog.showVNormal(this)
                // "rank" opens the ranking URL from the practice data directly. Any other type
                // waits for the engine through gotoRead: "start" downloads the piano files and
                // continues to PreSelectActivity, "pk" goes to gotoPk, and other values only hide
                // the loading dialog. A score without aiFilePath shows an error.
                getRecent(workId) { recent: PracticeRecentBean ->
                    if ("rank" == type) {
                        KplLoadingDialog.hideLoadingDialog()
                        start(this@VerticalWebActivity, recent.score.rankingUrl, getString(R.string.ranking))
                    } else {
                        gotoRead{
                            KplLoadingDialog.hideLoadingDialog()
                            if (!TextUtils.isEmpty(recent.score.aiFilePath)) {
                                if ("start" == type) { // 发起挑战
                                    AIDownloadHelper.downloadPianoFiles(
                                        this@VerticalWebActivity,
                                        recent.score.aiFilePath,
                                        recent.score.id,
                                        recent,
                                        false,
                                        PreSelectActivity::class.java
                                    )
                                } else if ("pk" == type) {
                                    AIDownloadHelper.gotoPk(
                                        this@VerticalWebActivity,
                                        recent.score.aiFilePath,
                                        recent.score.id,
                                        recent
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
    }

    /**
     * Posts the feedback text and tags, plus logUrl wrapped in a one-element array when logs were
     * uploaded. Success closes the page; a failure only hides the loading dialog.
     */
    private fun feedBack(jsResultBean: JSResultBean.SubmitFeedBack) {
        val netUtil = NetUtil.getInstance()
        val netParams = HashMap<String,Any?>()
        netParams["feedback"] = jsResultBean.feedback
        netParams["tags"] = jsResultBean.tags
        if (jsResultBean.upload) {
            netParams["logUrl"] = arrayOf(jsResultBean.logUrl)
        }
        netUtil.addParams(netParams)
        netUtil.post("https://api.pianoapp.example/api/user/feedback/commit",object : NetCallback<String>(){
            override fun onSuccess(t: String, ts: Long) {
                KplLoadingDialog.hideLoadingDialog()
                KplToast.postInfo("反馈成功")
                finish()
            }

            override fun onFailure(call: Call?, e: Exception?) {
                KplLoadingDialog.hideLoadingDialog()
            }
        })
    }


    /**
     * Fetches recent practice data for the score and passes the parsed bean to callback; on
     * failure only the loading dialog is hidden and callback never runs.
     */
    private fun getRecent(scoreId: String?, callback: (PracticeRecentBean)-> Unit) {
        val netUtil = NetUtil.getInstance()
        netUtil.addParam("scoreId", scoreId)
        netUtil.get("https://api.pianoapp.example/api/practice/recent", object : NetCallback<String>(){
            override fun onSuccess(s: String, l: Long) {
                val fromJson = Gson().fromJson(s, PracticeRecentBean::class.java)
                callback(fromJson)
            }

            override fun onFailure(call: Call?, e: Exception?) {
                KplLoadingDialog.hideLoadingDialog()
            }
        })
    }


    /**
     * A URL containing Title_Rule hides the toolbar; the other keys name the intent extras read in
     * onCreate and showTitleBar.
     */
    companion object {
        const val Title_Rule = "navigation=0";
        private const val WEB_TITLE = "WEB_TITLE"
        private const val WEB_URL = "WEB_URL"
        private const val LOADING_TYPE = "LOADING_TYPE"

        /**
         * Four-argument calls land here; a non-zero loadingType makes the new page play the start
         * animation.
         */
        fun start(context: Context, url: String?, title: String?, loadingType: Int = 0) {
            val intent = Intent()
            intent.setClass(context, VerticalWebActivity::class.java)
            intent.putExtra(WEB_TITLE, title)
            intent.putExtra(WEB_URL, url)
            intent.putExtra(LOADING_TYPE, loadingType)
            context.startActivity(intent)
        }

        /**
         * Calls with two or three arguments resolve to this overload, since Kotlin prefers the
         * candidate that needs no default values. It omits LOADING_TYPE, which onCreate then reads
         * as 0.
         */
        fun start(context: Context, url: String?, title: String? = null) {
            val intent = Intent()
            intent.setClass(context, VerticalWebActivity::class.java)
            intent.putExtra(WEB_TITLE, title)
            intent.putExtra(WEB_URL, url)
            context.startActivity(intent)
        }
    }
}
