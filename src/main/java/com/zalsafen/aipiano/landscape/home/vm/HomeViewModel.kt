/*
 * Backs the home screen with separate HTTP calls, each adding its query parameters to a net helper
 * and then sending a request whose callback parses the JSON reply. Results reach the screen
 * through LiveDataBus keys ("DeerHomeConfig", "RefreshHomeConfigData", "RefreshHomeUserInfo"),
 * through Prefs entries, through AuthPreferences, or, for the AI engine, through an EventBus
 * message. getPhone also starts AI engine setup on an IO coroutine, guarded by Prefs flags.
 * initSocket first fetches a host and user id, then connects the socket client.
 */
package com.zalsafen.aipiano.landscape.home.vm

import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.telrivia.x.engine.Launcher
import com.telrivia.x.engine.SetupSubscriber
import com.telrivia.x.engine.Summary
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogVersionUpdate
import com.zalsafen.aipiano.landscape.home.bean.HomeConfigBean
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.ui.event.DownLoadAISDKMessage
import com.zalsafen.aipiano.ui.mine.SettingActivity
import com.zalsafen.aipiano.ui.score.bean.AppinfoBean
import com.zalsafen.aipiano.ui.score.bean.UpdataBean
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.net.socket.SocketClient
import com.lanvavel.net.socket.SocketListener
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.system.InstallUtil
import com.lanvavel.util.system.SysInfoUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the last parsed user and home config; both are written only from network callbacks, so
 * they stay null until a request succeeds.
 */
class HomeViewModel : BaseViewModel() {

    /**
     * Replaced on every successful refreshUser reply; if Gson yields null, the old value is
     * overwritten with null and nothing is posted.
     */
    var useInfo: UserInfo? = null
    /**
     * Set by the getHomeConfigure success callback, then posted under "RefreshHomeConfigData".
     */
    var homeConfigBean: HomeConfigBean? = null

    /**
     * Adds userId only when logged in; otherwise an empty key and value pair is added. Only
     * onSuccess is overridden, so this callback posts the parsed DeerHomeConfig under
     * "DeerHomeConfig" and does nothing of its own on failure.
     */
    fun getDeerHomeConfig() {
        if (AuthPreferences.isLogin()) {
            netUtil.addParam("userId", AuthPreferences.getUserId())
        } else{
            netUtil.addParam("","")
        }

        netUtil.get("https://api.piano.example/api/app/deer/home", object : NetCallback<String>(){
            override fun onSuccess(t: String, ts: Long) {
                // postValue rather than setValue, so the post works from whatever thread runs the
                // callback.
                val config = gson.fromJson<DeerHomeConfig>(t, DeerHomeConfig::class.java)
                LiveDataBus.with("DeerHomeConfig").postValue(config)
            }

        })
    }

    /**
     * The try/catch means an exception while reading the user id only skips the userId parameter;
     * the request is still sent.
     */
    fun getHomeConfigure() {
        try {
            netUtil.addParam("userId", AuthPreferences.getUserId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        netUtil.get("https://api.piano.example/api/user/home/config", object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                // The field is assigned before posting, so observers and later reads of
                // homeConfigBean see the same object.
                homeConfigBean = gson.fromJson(t, HomeConfigBean::class.java)
                LiveDataBus.with("RefreshHomeConfigData").postValue(homeConfigBean)
            }
        })
    }

    /**
     * Fetches the app info reply, may start AI engine setup from its sdkConfig object, then copies
     * support, sharing, agreement and shop fields into Prefs. The empty onFailure and onError
     * overrides drop failures silently.
     */
    fun getPhone() {
        // Uses a local NetUtil.getInstance() rather than the inherited netUtil.
        val netUtil = NetUtil.getInstance()
        netUtil.addParam("", "")
        netUtil.get("https://api.piano.example/api/app/appInfo", object : NetCallback<String>() {

            override fun onFailure(call: Call, e: Exception) {
            }

            override fun onError(error: String) {
            }

            override fun onSuccess(s: String?, v: Long) {
                try {
                    // A JSONException here is caught below, so it skips only the engine setup
                    // branch and the app info is still stored.
                    val jsonObject = JSONObject(s)

                    if (jsonObject.has("sdkConfig")) {
                        val aiSdkJson = jsonObject.getJSONObject("sdkConfig")
                        LogUtil.i("init_AI_SDK", "start!  1111 ")
                        // The AI engine is set up only once
                        if (!Prefs.getBoolean("DOWNLAD_AIMDEL", false)) {
                            // The flag is written before setup starts, so a second call cannot
                            // start it again while it runs; a failed setup clears it, so a later
                            // call retries. DOWNLAD_SUCCESS tells failure ("-1") apart from
                            // success ("100").
                            Prefs.putBoolean("DOWNLAD_AIMDEL", true)
                            LogUtil.i("init_AI_SDK", "start!  2222 ")
                            // Setup moves onto Dispatchers.IO inside viewModelScope, and the whole
                            // sdkConfig object is passed to the engine as one JSON string.
                            viewModelScope.launch(Dispatchers.IO) {
                                Launcher.withContext(getContext())
                                        .setup(aiSdkJson.toString(), object : SetupSubscriber {
                                            public override fun progress(progess: Int) {
                                                Log.i("init_AI_SDK", "Launcher startup progress $progess")
                                            }

                                            override fun error(errorMessage: String) {
                                                LogUtil.i("init_AI_SDK", "SDK 初始化失败$errorMessage")
                                                // "-1" records the failure. DOWNLAD_AIMDEL is
                                                // cleared, so a later call starts setup again.
                                                Prefs.putBoolean("DOWNLAD_AIMDEL", false)
                                                Prefs.putString("DOWNLAD_SUCCESS", "-1")
                                                // Reads the value back for logging; "-12" would show
                                                // only if nothing was stored under the key.
                                                LogUtil.e("init_AI_SDK", "putString       " + Prefs.getString("DOWNLAD_SUCCESS", "-12"))
                                            }

                                            override fun success(summary: Summary) {
                                                LogUtil.i("init_AI_SDK", "Launcher startup success!")
                                                Log.i("init_AI_SDK", "ei_1_average:     " + summary.ei_1_average)
                                                Log.i("init_AI_SDK", "ei_1_maximum:     " + summary.ei_1_maximum)
                                                Log.i("init_AI_SDK", "ei_1_minimum:     " + summary.ei_1_minimum)
                                                Log.i("init_AI_SDK", "ei_2_average:     " + summary.ei_2_average)
                                                Log.i("init_AI_SDK", "ei_2_maximum:     " + summary.ei_2_maximum)
                                                Log.i("init_AI_SDK", "ei_2_minimum:     " + summary.ei_2_minimum)
                                                Log.i("init_AI_SDK", "hop:     " + summary.hop)
                                                Log.i("init_AI_SDK", "tick:     " + summary.tick)
                                                Log.i("init_AI_SDK", "chunk:     " + summary.chunk)
                                                Log.i("init_AI_SDK", "layer:     " + summary.layer)
                                                Log.i("init_AI_SDK", "threshold1:     " + summary.threshold1)
                                                Log.i("init_AI_SDK", "threshold2:     " + summary.threshold2)
                                                Log.i("init_AI_SDK", "threshold3:     " + summary.threshold3)
                                                // Success stores "100" and posts
                                                // DownLoadAISDKMessage for EventBus subscribers.
                                                // DOWNLAD_AIMDEL stays true, so later calls skip
                                                // setup entirely.
                                                Prefs.putString("DOWNLAD_SUCCESS", "100")
                                                LogUtil.e("init_AI_SDK", "putString       " + Prefs.getString("DOWNLAD_SUCCESS", "-12"))
                                                EventBus.getDefault().post(DownLoadAISDKMessage())
                                            }
                                        })
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Parsed a second time with a fresh Gson after the JSON block, so app info is
                // stored whether or not sdkConfig was present.
                val appinfoBean = Gson().fromJson(s, AppinfoBean::class.java)

                // Each string field goes under its own Prefs key as given; only androidCheck is
                // stored as an int, under "TYPE".
                Prefs.putString("Phone", appinfoBean.kfTel)
                Prefs.putString("ShareUrl", appinfoBean.shareUrl)
                Prefs.putString("AgreeMentXY", appinfoBean.agreement)
                Prefs.putString("PrivateXY", appinfoBean.privacy)
                Prefs.putString("PaymentAgreement", appinfoBean.paymentAgreement)
                Prefs.putString("KEFU_SKILL_GROUP_ID", appinfoBean.keFuSkillGroupId)
                Prefs.putString("KEFU_APP_ID", appinfoBean.keFuAppId)
                Prefs.putString("KEFU_HOST", appinfoBean.keFuHost)
                Prefs.putString("SHARE_RICH", appinfoBean.shareRichUrl)
                Prefs.putString("VIP_CENTER", appinfoBean.vipCenter)
                Prefs.putString("DRESS_URL", appinfoBean.ornamentShop)
                Prefs.putString("EXPERIENCE_URL", appinfoBean.experienceUrl)
                Prefs.putInt("TYPE", appinfoBean.androidCheck)
            }

        })
    }

    /**
     * The device's ANDROID_ID is sent as deviceId to the comet endpoint, and the same id is passed
     * to SocketClient.initSocket with the returned host and userId.
     */
    fun initSocket(obs: SocketListener.MessageObserver) {
        val androidId = Settings.Secure.getString(getContext()?.contentResolver, Settings.Secure.ANDROID_ID)
        val params = HashMap<String, String>()
        params["deviceId"] = androidId
        val netUtil = NetUtil.getInstance()
        netUtil.addParams(params)
        netUtil.get("https://api.piano.example/api/im/comet", object : NetCallback<String>() {
            @Throws(JSONException::class)
            override fun onSuccess(t: String, ts: Long) {
                val cometConfig = JSONObject(t)
                val host = cometConfig.optString("host")
                val userId = cometConfig.optString("userId")
                // optString returns "" for a missing key, so a reply lacking host or userId skips
                // socket init; the observer is still registered either way.
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(userId)) {
                    SocketClient.initSocket(host, userId, androidId)
                }
                SocketClient.registerObserver(obs)
            }
        })
    }

    /**
     * Posts to the user info endpoint. When the parse is non-null, it saves mobile, status, id and
     * the raw JSON to AuthPreferences before posting "RefreshHomeUserInfo".
     */
    fun refreshUser() {
        netUtil.addParam("", "")
        netUtil.post("https://api.piano.example/api/user/info", object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                useInfo = gson.fromJson(t, UserInfo::class.java)
                useInfo?.let {
                    AuthPreferences.saveUserTel(it.mobile)
                    AuthPreferences.saveUserStatus(it.status.toInt())
                    AuthPreferences.saveUserId(it.id)
                    AuthPreferences.saveUserJson(t)
                    LiveDataBus.with("RefreshHomeUserInfo").postValue(useInfo)
                }
            }
        })
    }

    /**
     * Shows a loading dialog, sends OS info, device name, version name and appType, and opens
     * DialogVersionUpdate only when isCanUpdate is true.
     */
    fun toVersion(view: View) {
        KplLoadingDialog.showVNormal(getContext())
        val params = HashMap<String, String>()
        params["appSystem"] = SysInfoUtil.getOsInfo()
        // A tablet sends appType "4", any other device "3".
        val appType = if (ScreenUtil.isTablet()) 4 else 3
        params["appType"] = appType.toString()
        params["appVersion"] = InstallUtil.getVersionName(getContext())
        params["deviceName"] = SysInfoUtil.getPhoneName()
        val netUtil = NetUtil.getInstance()
        netUtil.addParams(params)
        netUtil.post("https://api.piano.example/api/app/version", SettingActivity.instance,
            object : NetCallback<String>() {
                // The loading dialog is hidden on failure and on success; onError is not
                // overridden here, so that path is left to NetCallback.
                override fun onFailure(call: Call, e: Exception) {
                    KplLoadingDialog.hideLoadingDialog()
                }

                override fun onSuccess(s: String?, v: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    val bean = Gson().fromJson(s, UpdataBean::class.java)
                    if (bean.isCanUpdate) {
                        // view.context ties the dialog to the clicked view's context rather than
                        // to getContext().
                        DialogVersionUpdate(view.context, bean).show()
                    }
                }
            })
    }
}
