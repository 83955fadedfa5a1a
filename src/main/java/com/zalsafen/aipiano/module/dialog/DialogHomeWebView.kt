/*
 * Hosts a web page in a full-screen dialog, set up by onCreate in a fixed order. First come the
 * WebView settings and the cookies for the page's host, then the transparent background, then the
 * JavaScript bridge registered as kpl, and only then loadUrl. This order lets the first request
 * carry the cookies and lets the page call the bridge. DialogWebViewJs lets page scripts close the
 * dialog or open another URL in RankingActivity. The overridden dismiss detaches and destroys the
 * WebView, and both the close button and the bridge's close go through it.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.InteractionClassActivity
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.system.InstallUtil
import com.lanvavel.util.system.SysInfoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

class DialogHomeWebView(context: Context, val url: String) : FullScreenDialog(context, R.style.room_guide_dialog) {

    /**
     * Resolved lazily on first access, so it must not be read before the dialog's content view
     * exists.
     */
    private val webView: WebView by lazy { findViewById(R.id.iweb) }

    override fun getLayoutId(): Int {
        return R.layout.dialog_home_webview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView.settings.apply {
            javaScriptEnabled = true //   打开js
            allowContentAccess = true
            allowFileAccess = false
            setSupportZoom(true) // 设置可以支持缩放
            displayZoomControls = true // 设置出现缩放工具
            useWideViewPort = true
            loadWithOverviewMode = true //自适应屏幕
            pluginState = WebSettings.PluginState.ON

            mediaPlaybackRequiresUserGesture = false
            //                  5.0以上混合内容只加载兼容的（不加载 http 脚本）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            javaScriptCanOpenWindowsAutomatically = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    // The method is looked up by reflection on the settings object. Any exception
                    // is only printed, and setup continues.
                    val method = javaClass.getMethod(
                        "setAllowUniversalAccessFromFileURLs",
                        java.lang.Boolean.TYPE
                    )
                    //support android 4.1.x
                    method.invoke(this, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //                cookie 解决第三方cookie
            val cookieManager = CookieManager.getInstance()
            //设置允许Webview使用3rd cookie
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView, true)
            }
            //设置cookies
            cookieManager.setAcceptCookie(true)
            // All cookies are scoped to the host that InteractionClassActivity.getUrlHost derives
            // from url. Each setCookie call adds one name=value pair, for example token=Bearer
            // followed by the stored TOKEN, or by an empty string when none is saved.
            val urlHost = InteractionClassActivity.getUrlHost(url)
            val cookieStr = "token=" + "Bearer " + Prefs.getString("TOKEN", "")

            // 添加Cookie
            cookieManager.setCookie(urlHost, cookieStr)
            // device_type is 4 on tablets and 3 on other devices.
            cookieManager.setCookie(
                urlHost,
                "device_type=" + (if (ScreenUtil.isTablet) 4 else 3)
            )
            cookieManager.setCookie(
                urlHost, "device_name=" + SysInfoUtil.getPhoneName()
            )
            cookieManager.setCookie(
                urlHost,
                "app_version=" + InstallUtil.getVersionName(context)
            )
            cookieManager.setCookie(
                urlHost, "device_system=" + SysInfoUtil.getBuildVersion()
            )
            cookieManager.setCookie(
                urlHost, "language=" + Locale.getDefault().toLanguageTag()
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // flush writes the cookies set above to persistent storage.
                cookieManager.flush()
            }
            pluginState = WebSettings.PluginState.ON
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
        }
        // Color 0 is fully transparent. Together with a background alpha of 0, this lets the
        // dialog's own backdrop show through the page.
        webView.setBackgroundColor(0)
        webView.background.alpha = 0

//      添加js接口
        webView.addJavascriptInterface(DialogWebViewJs(), "kpl")
        webView.loadUrl(url)

        findViewById<View>(R.id.closeBtnTop).setOnClickListener{
            this.dismiss()
        }
    }


    inner class DialogWebViewJs{


        //关闭页面
        @JavascriptInterface
        fun close() {
            // JavascriptInterface methods are called on a WebView background thread, so the
            // dismissal is posted to the main thread.
            MainScope().launch(Dispatchers.Main) {
                dismiss()
            }
        }

        @JavascriptInterface
        fun openWeb(json: String) {
            LogUtil.e(TAG, "openWeb json=$json")
            // If json is not valid JSON, the JSONObject constructor throws and RankingActivity is
            // not started.
            val url = JSONObject(json).optString("url")
            RankingActivity.start(this@DialogHomeWebView.context, url,null)
        }

    }
    override fun dismiss() {
        try {
            // The WebView is removed from its parent before destroy. Any failure here is only
            // logged and does not block super.dismiss, so the dialog still closes.
            val parent = webView.parent as ViewGroup
            parent?.removeAllViews()
            webView.destroy()
        } catch (e: Exception) {
            LogUtil.e(TAG, "webView.destroy()--->" + e.message)
        }
        super.dismiss()
    }


}
