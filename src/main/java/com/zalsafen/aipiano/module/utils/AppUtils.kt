package com.zalsafen.aipiano.module.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.pxl.R
import java.io.File

object AppUtils {

    /**
     * The size of a dimen resource in pixels on this screen (dp values scaled by its density), for
     * sizing views from code.
     */
    fun getDimenScaleSize(dimenId: Int): Int {
        return PianoApplication.getInstance().resources.getDimensionPixelSize(dimenId)
    }

    /**
     * Forgets what the web pages stored for the logged-in user: cookies, web storage and the
     * WebView cache folders. Called on logout and account changes.
     */
    fun clearWebViewCache(context: Context) {
        try {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            WebStorage.getInstance().deleteAllData()
            WebView(context).clearCache(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        context.deleteDatabase("webview.db")
        context.deleteDatabase("webviewCache.db")
        File(context.cacheDir, "webviewCache").deleteRecursively()
        File(context.filesDir.parentFile, "app_webview").deleteRecursively()
    }

    /**
     * Opens the customer service (feedback) page.
     */
    fun openService(context: Context) {
        RankingActivity.start(
            context,
            "https://feedback.piano-app.example/feedback",
            context.getString(R.string.home_page_feedback)
        )
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    fun openSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context.packageName, null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
