/*
 * Gathers common request metadata into one map that subclasses turn into headers: auth token, app
 * version, device details, time zone, channel and language. fillPublicParams must run before
 * getPublicParamList is read for a request. The map is shared by every request through one
 * interceptor instance, so callers must serialize the two steps; HeaderParamsInterceptor does this
 * by locking on itself. Each value is read from Prefs or system utilities at fill time.
 */
package com.lanvavel.net.v1.intercepter

import android.content.Context
import com.lanvavel.util.ChannelUtil
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.system.InstallUtil
import com.lanvavel.util.system.SysInfoUtil
import java.util.TimeZone
import okhttp3.Interceptor

abstract class BaseInterceptor(context: Context) : Interceptor {
    private var context: Context? = null
    /**
     * Shared across requests; fillPublicParams overwrites entries and removes only Authorization.
     */
    private val publicParamList: HashMap<String, String>

    private val channel: String
        get() {
            var channel = "XiaoMi"
            try {
                // If ChannelUtil throws, the channel falls back to "XiaoMi".
                channel = ChannelUtil.getChannel(context, "XiaoMi")
            } catch (e: Exception) {

            }
            return channel
        }
    private val languageTag: String
        get() {
            // Stored settings 1, 2 and 3 map to their tags; 0 and any other value give "zh".
            return when (Prefs.getInt("LANGUAGE_SYSTEM", 0)) {
                1 -> "zh_hant"
                2 -> "en"
                3 -> "de"
                else -> "zh"
            }
        }

    private val tablet: String
        get() = if (ScreenUtil.isTablet) "4" else "3"

    private val timeZoneLag: String
        get() {
            // Integer division truncates toward zero, so +5:30 (19,800,000 ms) gives "5" and -3:30
            // gives "-3". rawOffset also ignores daylight saving.
            val hours = TimeZone.getDefault().rawOffset / 1000 / 3600
            return hours.toString()//以小时为单位的时区
        }

    init {

        publicParamList = HashMap()
        this.context = context.applicationContext
    }

    protected fun getPublicParamList(): HashMap<String, String> {
        return publicParamList
    }

    /**
     * 共有参数
     */
    protected fun fillPublicParams() {
        // The token must be longer than 10 characters. Otherwise the Authorization entry left by
        // an earlier fill is removed.
        if (Prefs.getString("TOKEN", "").length > 10) {
            publicParamList["Authorization"] =
                "Bearer " + Prefs.getString("TOKEN", "")
        } else {
            publicParamList.remove("Authorization")
        }
        publicParamList["Connection"] = "Keep-Alive"
        publicParamList["appVersion"] = InstallUtil.getVersionName(context)
        publicParamList["device_name"] = SysInfoUtil.getPhoneName()
        publicParamList["device_system"] = SysInfoUtil.getBuildVersion()
        publicParamList["device_type"] = tablet
        publicParamList["time_zone"] = timeZoneLag
        publicParamList["market"] = channel
        publicParamList["android_token"] = Prefs.getString("DEVICE_Id", "")
        publicParamList["Content-Language"] = languageTag;
    }
}
