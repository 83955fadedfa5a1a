/*
 * Runs the app's main screen: bottom navigation over a nav graph, plus startup network calls and
 * app-wide event handling. onCreate fetches app info, which stores server settings in Prefs and
 * may start the AI SDK setup once. It also checks for an update that can open UpdateDialog, and
 * asks for a socket host so SocketClient can push messages to onNewMessage. Scroll pairs arriving
 * on LiveDataBus key "GoBackTopScrollY" set goTop, which turns the first tab into a back-to-top
 * button that the navigation listener reads. AuthPreferences login state decides whether the
 * bottom practice bar is shown and whether its clicks do anything.
 */
package com.zalsafen.aipiano.module.home

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Debug
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.telrivia.x.engine.Launcher
import com.telrivia.x.engine.SetupSubscriber
import com.telrivia.x.engine.Summary
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.dialog.UpdateDialog
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.DialogResetPwdTip
import com.zalsafen.aipiano.module.login.LoginTelActivity
import com.zalsafen.aipiano.module.practice.PracticeRecordActivity
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.receiver.LanguageChangeReceiver
import com.zalsafen.aipiano.module.utils.UserHelper
import com.zalsafen.aipiano.module.weiget.navigator.FixFragmentNavigator
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityHomeBinding
import com.zalsafen.aipiano.ui.event.DownLoadAISDKMessage
import com.zalsafen.aipiano.ui.score.bean.AppinfoBean
import com.zalsafen.aipiano.ui.score.bean.UpdataBean
import com.zalsafen.aipiano.utils.DeviceInfoManager
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.event.KitOutMessage
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.net.socket.SocketClient
import com.lanvavel.net.socket.SocketListener
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.system.InstallUtil
import com.lanvavel.util.system.SysInfoUtil
import com.lanvavel.widget.KplToast
import java.net.URLDecoder
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Also a SocketListener.MessageObserver: initSocket registers this instance with SocketClient, and
 * onDestroy unregisters it.
 */
class HomeActivity : BaseActivityKt<ActivityHomeBinding>(),
    SocketListener.MessageObserver {

    /**
     * True while the first tab shows the back-to-top icon. canGoTop writes it; the navigation
     * listener reads it to choose between scrolling up and plain navigation.
     */
    private var goTop = false

    /**
     * Set by the first KitOutMessage and never cleared here, so later expiry events reach this
     * instance but do nothing.
     */
    private var isToLogin = false

    private val languageChangeReceiver = LanguageChangeReceiver()

    /**
     * Reaches the first tab's item view through two casts: child 0 of navView as
     * BottomNavigationMenuView, then its child 0. The code swaps this view between the practice
     * icon and the back-to-top icon. It is lazy, so the lookup waits until first use after the
     * layout is inflated.
     */
    private val navItem: BottomNavigationItemView by lazy {
        binding.navView.getChildAt(0).let {
            (it as BottomNavigationMenuView).getChildAt(0) as BottomNavigationItemView
        }

    }

    /**
     * Shows the back-to-top icon once the second value reaches the first. Example: (500, 200)
     * gives 200 < 500, so goTop = false and the title is "练习"; (500, 500) or (500, 800) gives
     * goTop = true and "回顶部".
     */
    private fun canGoTop(position: Pair<Int, Int>) {
        if (position.second < position.first) {
            goTop = false
            navItem.setIcon(getDrawable(R.drawable.ic_menu_practice))
            navItem.setTitle("练习")
        } else {
            goTop = true
            navItem.setIcon(getDrawable(R.mipmap.practice_ic_gotop))
            navItem.setTitle("回顶部")
        }
    }


    //nav菜单监听优化
    private fun customNavigationListener() {
        // Replaces the listener that setupWithNavController installed, so each tab navigates by
        // hand here. Returning true marks the tapped item as selected. The !! throws if the
        // controller has no current destination.
        binding.navView.setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener { menuItem ->
            val currentDestination = navController.currentDestination!!
            when (menuItem.itemId) {
                // The knowledge tab always restores the normal practice icon and hides the
                // practice bar for logged-in users.
                R.id.nav_knowledge -> {
                    navController.navigate(R.id.nav_knowledge)
                    navItem.setIcon(getDrawable(R.drawable.ic_menu_practice))
                    navItem.setTitle("练习")
                    if (AuthPreferences.isLogin()) {
                        binding.llBottomPractice.visibility = View.GONE
                        binding.flHomeLastPracticeScore.visibility = View.GONE
                    }
                }

                R.id.nav_practice -> {
                    // Tapping practice while already on it does not navigate. If goTop is set, it
                    // posts 1 on "GoBackTop" so the observer of that key can scroll to the top.
                    if (currentDestination.id == R.id.nav_practice) {
                        if (goTop) {
                            LiveDataBus.with("GoBackTop")
                                .postValue(1)
                        }
                    } else {
                        // Navigating back to practice shows the back-to-top icon again when the
                        // last scroll update left goTop true, because other tabs reset the icon
                        // but not the flag.
                        navController.navigate(R.id.nav_practice)
                        if (goTop) {
                            navItem.setIcon(getDrawable(R.mipmap.practice_ic_gotop))
                            navItem.setTitle("回顶部")
                        }
                    }
                    // Both practice and mine show the bar for logged-in users; only knowledge
                    // hides it.
                    if (AuthPreferences.isLogin()) {
                        binding.llBottomPractice.visibility = View.VISIBLE
                        binding.flHomeLastPracticeScore.visibility = View.VISIBLE
                    }
                }

                R.id.nav_mine -> {
                    navController.navigate(R.id.nav_mine)
                    navItem.setIcon(getDrawable(R.drawable.ic_menu_practice))
                    navItem.setTitle("练习")

                    if (AuthPreferences.isLogin()) {
                        binding.llBottomPractice.visibility = View.VISIBLE
                        binding.flHomeLastPracticeScore.visibility = View.VISIBLE
                    }
                }
            }
            true
        })
        // After 300 ms on the main thread, reading navItem forces the lazy lookup to run; the
        // value itself is discarded.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(300)
            navItem
        }
    }

    /**
     * Shows the dialog only when the server allows an update and gives a non-empty URL; otherwise
     * it only logs. show() runs before the setters, so title, version, text and force flag are
     * applied to a dialog that is already visible.
     */
    private fun downloadApk(updateBean: UpdataBean) {
        if (updateBean.isCanUpdate && !TextUtils.isEmpty(updateBean.update.url)) {
            val updateDialog =
                UpdateDialog(this, R.style.room_guide_dialog, updateBean)
            updateDialog.show()
            updateDialog.setUpdateTitle("发现新版本啦")
            val version: String = updateBean.update.version
            updateDialog.setVersion(version)
            val description: String =
                updateBean.update.description.replace("\\n", "\n")
            updateDialog.setUpdateContent(description)
            updateDialog.setUpdateForce(updateBean.isForceUpdate)
        } else {
            LogUtil.d("已经是最新版本了！")
        }
    }

    /**
     * Loads app info. If the response has "sdkConfig", it starts AI SDK setup once. Then it copies
     * the Gson-parsed AppinfoBean fields into Prefs keys that other screens read. onFailure and
     * onError are empty, so a failed request leaves the stored values unchanged.
     */
    private fun getPhone() {
        var instance = NetUtil.getInstance()
        instance.addParam("", "")
        instance["https://api.service.example/api/app/appInfo", object :
            NetCallback<String?>() {
            override fun onSuccess(s: String?, ts: Long) {
                try {
                    var jasons =
                        JSONObject(s)
                    // The whole sdkConfig object is passed to Launcher.setup as a JSON string, on
                    // an IO coroutine tied to this activity's lifecycle.
                    if (jasons.has("sdkConfig")) {
                        var `object` = jasons.getJSONObject("sdkConfig")
                        LogUtil.i("init_AI_SDK", "start!  1111 ")
                        // DOWNLAD_AIMDEL is set before setup starts, so later calls skip setup
                        // while one is running or has succeeded. Only the error callback resets it
                        // to false, which allows a retry on the next app-info response.
                        if (!Prefs.getBoolean("DOWNLAD_AIMDEL", false)) {
                            Prefs.putBoolean("DOWNLAD_AIMDEL", true)
                            LogUtil.i("init_AI_SDK", "start!  2222 ")
                            lifecycleScope.launch(Dispatchers.IO) {
                                Launcher.withContext(applicationContext)
                                    .setup(`object`.toString(), object :
                                        SetupSubscriber {
                                        override fun error(errorMessage: String) {
                                            LogUtil.i(
                                                "init_AI_SDK",
                                                "SDK 初始化失败" + errorMessage
                                            )
                                            // Marks the failure in DOWNLAD_SUCCESS as "-1";
                                            // success writes "100". These are the only two values
                                            // this class stores there.
                                            Prefs.putBoolean("DOWNLAD_AIMDEL", false)
                                            Prefs.putString("DOWNLAD_SUCCESS", "-1")
                                            LogUtil.e(
                                                "init_AI_SDK",
                                                "putString       " + Prefs.getString(
                                                    "DOWNLAD_SUCCESS",
                                                    "-12"
                                                )
                                            );
                                        }

                                        override fun progress(progess: Int) {
                                            Log.i(
                                                "init_AI_SDK",
                                                "Launcher startup progress $progess"
                                            )
                                        }

                                        // After logging the summary fields, it records "100" and
                                        // posts DownLoadAISDKMessage so EventBus subscribers learn
                                        // the SDK is ready.
                                        override fun success(summary: Summary) {
                                            LogUtil.i(
                                                "init_AI_SDK",
                                                "Launcher startup success!"
                                            )
                                            Log.i(
                                                "init_AI_SDK",
                                                "ei_1_average:     ${summary.ei_1_average}"
                                            )
                                            Log.i(
                                                "init_AI_SDK",
                                                "ei_1_maximum:     ${summary.ei_1_maximum}"
                                            )
                                            Log.i(
                                                "init_AI_SDK",
                                                "ei_1_minimum:     ${summary.ei_1_minimum}"
                                            )
                                            Log.i(
                                                "init_AI_SDK",
                                                "ei_2_average:     ${summary.ei_2_average}"
                                            )
                                            Log.i(
                                                "init_AI_SDK",
                                                "ei_2_maximum:     ${summary.ei_2_maximum}"
                                            )
                                            Log.i(
                                                "init_AI_SDK",
                                                "ei_2_minimum:     ${summary.ei_2_minimum}"
                                            )
                                            Log.i("init_AI_SDK", "hop:     ${summary.hop}")
                                            Log.i("init_AI_SDK", "tick:     ${summary.tick}")
                                            Log.i("init_AI_SDK", "chunk:     ${summary.chunk}")
                                            Log.i("init_AI_SDK", "layer:     ${summary.layer}")
                                            Log.i(
                                                "init_AI_SDK",
                                                "threshold1:     ${summary.threshold1}"
                                            )
                                            Log.i(
                                                "init_AI_SDK",
                                                "threshold2:     ${summary.threshold2}"
                                            )
                                            Log.i(
                                                "init_AI_SDK",
                                                "threshold3:     ${summary.threshold3}"
                                            )
                                            Prefs.putString("DOWNLAD_SUCCESS", "100")
                                            LogUtil.e(
                                                "init_AI_SDK",
                                                "putString       " + Prefs.getString(
                                                    "DOWNLAD_SUCCESS",
                                                    "-12"
                                                )
                                            );
                                            EventBus.getDefault()
                                                .post(DownLoadAISDKMessage())
                                        }
                                    })
                            }
                        }
                    }

                } catch (e: JSONException) {
                    // Only JSONException is caught. Execution then continues to the Gson parsing
                    // below, so the Prefs copy also runs when the SDK branch failed.
                    e.printStackTrace()
                }
                // Every AppinfoBean field is written to its Prefs key on each success. TYPE is the
                // only int and comes from androidCheck.
                var bean =
                    Gson().fromJson(s, AppinfoBean::class.java)
                Prefs.putString("Phone", bean.kfTel)
                Prefs.putString("ShareUrl", bean.shareUrl)
                Prefs.putString("AgreeMentXY", bean.agreement)
                Prefs.putString("PrivateXY", bean.privacy)
                Prefs.putString("PaymentAgreement", bean.paymentAgreement)
                Prefs.putString("KEFU_SKILL_GROUP_ID", bean.keFuSkillGroupId)
                Prefs.putString("KEFU_APP_ID", bean.keFuAppId)
                Prefs.putString("KEFU_HOST", bean.keFuHost)
                Prefs.putString("SHARE_RICH", bean.shareRichUrl)
                Prefs.putString("VIP_CENTER", bean.vipCenter)
                Prefs.putString("DRESS_URL", bean.ornamentShop)
                Prefs.putString("EXPERIENCE_URL", bean.experienceUrl)
                Prefs.putInt("TYPE", bean.androidCheck)
            }

            override fun onFailure(call: Call, e: Exception) {

            }

            override fun onError(error: String) {

            }
        }]
    }

    /**
     * Sends the device's ANDROID_ID as deviceId and reads host and userId from the reply. The
     * socket starts only when both are non-empty.
     */
    private fun initSocket() {
        val androidId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val params = HashMap<String, String>()
        params["deviceId"] = androidId
        val instance = NetUtil.getInstance()
        instance.addParams(params)
        instance["https://api.service.example/api/im/comet",
            object : NetCallback<String>() {
                override fun onSuccess(t: String, ts: Long) {
                    val jsonObject = JSONObject(t)
                    val host = jsonObject.optString("host")
                    val userId = jsonObject.optString("userId")
                    if (!TextUtils.isEmpty(host)) {
                        if (!TextUtils.isEmpty(userId)) {
                            SocketClient.initSocket(
                                host,
                                userId,
                                androidId
                            )
                        }
                    }
                    // The response can arrive after the activity is gone. Registering then would
                    // leave an observer that onDestroy has already failed to remove. This check
                    // does not depend on whether the socket was started above.
                    if (!this@HomeActivity.isDestroyed) {
                        SocketClient.registerObserver(this@HomeActivity)
                    }
                }
            }]
    }


    /**
     * Assigned in onCreate before customNavigationListener and the "GoBackTopScrollY" observer,
     * both of which read it.
     */
    private lateinit var navController: NavController

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A GONE navParent means another layer covers the main screen, so back is sent synchronously
     * on "NotifySecondFloorBack". Otherwise the activity finishes, and a main-looper Handler kills
     * the whole process 600 ms later.
     */
    override fun onBackPressed() {
        if (binding.navParent.visibility == View.GONE) {
            LiveDataBus.with("NotifySecondFloorBack")
                .setValue(1)
        } else {
            Handler().postDelayed({
                LogUtil.e("----------killProcess")
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (e: Exception) {
                    Log.e("HomeActivity", "onBackPressed killProcess: " + e.message);
                }
            }, 600)
            finish()
        }
    }

    /**
     * The order matters: the binding must exist before getPhone and the navigation setup. The
     * custom listener must be installed after setupWithNavController so it replaces the default
     * one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_home)
        getPhone()

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val navigator = FixFragmentNavigator(
            this,
            supportFragmentManager,
            (fragment as NavHostFragment).id
        )
        // FixFragmentNavigator is added before setGraph, so the graph's fragment destinations are
        // resolved with it.
        navController.navigatorProvider.addNavigator(navigator)
        navController.setGraph(R.xml.nav_graph)
        val navView = binding.navView
        // Clearing the tint list lets each tab drawable, including the back-to-top image, show its
        // own colours.
        navView.itemIconTintList = null
        navView.setupWithNavController(navController)

        customNavigationListener()

        //记录屏幕真实高度
        val menuHeight = ScreenUtil.getScreenRealSize(this).y.toFloat()
        Prefs.putFloat("MENU_WIDTH", menuHeight)
        LogUtil.e(TAG, "getScreenRealSize=$menuHeight")

        //用户重置密码生效提示弹框
        if (!TextUtils.isEmpty(intent.getStringExtra("ResetPwdToken"))) {
            // Both callbacks are empty, so the dialog appears only when a non-empty ResetPwdToken
            // extra is present; its buttons trigger nothing here.
            val tipCancel = {}
            val tipContinue = {}
            DialogResetPwdTip(this, tipCancel, tipContinue).apply { show() }
        }

        //升级检测
        toVersion()
        //接收即时消息
        initSocket()

        //注册广播
        registerReceiver(languageChangeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))

        // Two seconds after creation, logs memory figures from an IO coroutine. Total memory is
        // divided by 1024 once and available memory twice, yet both are labelled M.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000)
            val avAvailableMemorySize =
                DeviceInfoManager.getAvailableMemory(this@HomeActivity)
            val totalMemorySize = DeviceInfoManager.getTotalMemory()
            val usedPercentValue =
                DeviceInfoManager.getUsedPercentValue(
                    this@HomeActivity
                )

            LogUtil.e(
                TAG,
                "总内存=" + totalMemorySize / 1024 + "M  可用内存=" + avAvailableMemorySize / 1024 / 1024 + "M  已使用内存百分比=" + usedPercentValue + "  "
            )
        }


        LiveDataBus.with("GoBackTopScrollY")
            .observe(this) {
                // The unchecked cast assumes every sender on this key posts a Pair<Int, Int>.
                canGoTop(it as Pair<Int, Int>)

                val currentDestination = navController.currentDestination
                // Off the practice tab, the icon is reset even when goTop is true. The flag keeps
                // its value, so the back-to-top icon returns only after navigating back to
                // practice.
                if (currentDestination != null && currentDestination.id != R.id.nav_practice) {
                    navItem.setIcon(getDrawable(R.drawable.ic_menu_practice))
                    navItem.setTitle("练习")
                }
            }

        Log.e(TAG, "外部跳转=" + intent)
        Log.e(TAG, "外部跳转=" + intent.data)
        val data = intent.data

        // Any intent data calls PianoApplication.setAppSdk. RankingActivity opens only when the
        // URI has a "url" query parameter.
        if (data != null) {
            PianoApplication.setAppSdk()
            var url = data.getQueryParameter("url")
            LogUtil.e(TAG, "外部要跳转的连接=${url}")
            if (url != null) {
                url = URLDecoder.decode(url)
                LogUtil.e(TAG, "外部要跳转的连接decode=${url}")
                RankingActivity.start(this, url!!, null)
            }
        }

        // Logged-out users start with the practice bar hidden. The tab listener shows it again
        // only when logged in.
        if (!AuthPreferences.isLogin()) {
            binding.flHomeLastPracticeScore.visibility = View.GONE
            binding.llBottomPractice.visibility = View.GONE
        }

    }

    /**
     * Removes the socket observer and the locale receiver registered in onCreate before the base
     * class is torn down.
     */
    override fun onDestroy() {
        SocketClient.unRegisterObserver(this)
        //注销广播
        unregisterReceiver(languageChangeReceiver)
        super.onDestroy()
    }

    /**
     * Runs on the main thread for session expiry. It shows a toast, logs out, sets "Logout" to 1
     * and opens LoginTelActivity with LoginFrom 2, all once per activity instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: KitOutMessage) {
        if (isToLogin) {
            return
        }
        isToLogin = true
        KplToast.postInfo("登录过期")
        AuthPreferences.logout()
        LiveDataBus.with("Logout")
            .setValue(1)
        val intent = Intent(this, LoginTelActivity::class.java)
        intent.putExtra("LoginFrom", 2)
        startActivity(intent)
    }


    /**
     * Any pushed text that contains "updateUserInfo" anywhere triggers a user refresh; other
     * messages are ignored.
     */
    override fun onNewMessage(text: String) {
        //收到用户信息更新消息，刷新用户信息
        if (text.contains("updateUserInfo")) {
            UserHelper.refreshUser()
        }
    }


    /**
     * On every start, hides the soft keyboard after 666 ms on the main thread. It also logs ART
     * garbage-collection counts and times read through Debug.getRuntimeStat.
     */
    override fun onStart() {

        super.onStart()
        lifecycleScope.launch(Dispatchers.Main) {
            LogUtil.e(TAG, "hideSoftKeyboard before ")
            delay(666)
            LogUtil.e(TAG, "hideSoftKeyboard after ")
            hideSoftKeyboard(this@HomeActivity)
        }
        val gcCount = Debug.getRuntimeStat("art.gc.gc-count")
        val gcTime = Debug.getRuntimeStat("art.gc.gc-time")
        val blockingGcCount = Debug.getRuntimeStat("art.gc.blocking-gc-count")
        val blockingGcTime = Debug.getRuntimeStat("art.gc.blocking-gc-time")

        Log.e(TAG, "gc 次数 $gcCount")
        Log.e(TAG, "gc 耗时 $gcTime")
        Log.e(TAG, "gc 阻塞次数 $blockingGcCount")
        Log.e(TAG, "gc 阻塞耗时 $blockingGcTime")
    }

    /**
     * Fills the last-practice card. Children 1 and 2 of flHomeLastPracticeScore are cast to
     * ImageView: 1 holds the cover and 2 the pressed or normal library icon. With null data, the
     * cover is cleared and a prompt text is shown.
     */
    fun setLatelyPracticeData(data: Record?) {
        if (data != null) {
            binding.tvScoreName.text = data.name
            binding.flHomeLastPracticeScore.apply {
                KplImageLoader.getInstance().load(data.aiImage)
                    .into(getChildAt(1) as ImageView)
                (getChildAt(2) as ImageView).setImageResource(R.mipmap.home_music_lib_icon_press)
            }
        } else {
            binding.tvScoreName.text = "选择曲目弹奏，练起来吧！"
            binding.flHomeLastPracticeScore.apply {
                (getChildAt(1) as ImageView).setImageDrawable(null)
                (getChildAt(2) as ImageView).setImageResource(R.mipmap.home_music_lib_icon)
            }
        }

        // Click handlers are set again on each call, so they capture the latest data. With null
        // data, or when logged out, both card clicks do nothing.
        binding.llBottomPractice.click {
            if (AuthPreferences.isLogin()) {
                data?.let {
                    RankingActivity.start(
                        this,
                        data.detailUrl,
                        null
                    )
                }
            }
        }

        binding.flHomeLastPracticeScore.click {
            if (AuthPreferences.isLogin()) {
                data?.let {
                    RankingActivity.start(
                        this,
                        it.detailUrl,
                        null
                    )
                }

            }
        }

        // The history button depends only on login state, not on data.
        binding.ivHistory.click {
            if (AuthPreferences.isLogin()) {
                startActivity(Intent(this, PracticeRecordActivity::class.java))
            }
        }
    }

    /**
     * Posts device details for the update check. appType is "4" on tablets and "3" otherwise. A
     * successful reply is parsed into UpdataBean and passed to downloadApk; failures and errors
     * are ignored.
     */
    fun toVersion() {
        var params = HashMap<String, String>()
        params["appSystem"] = SysInfoUtil.getOsInfo()
        params["appType"] = if (ScreenUtil.isTablet()) "4" else "3"
        params["appVersion"] = InstallUtil.getVersionName(this)
        params["deviceName"] = SysInfoUtil.getPhoneName()
        val instance = NetUtil.getInstance()
        instance.addParams(params)
        instance.post("https://api.service.example/api/app/version",
            object : NetCallback<String>() {
                override fun onSuccess(s: String?, ts: Long) {
                    var bean = Gson().fromJson(s, UpdataBean::class.java)
                    downloadApk(bean)
                }

                override fun onFailure(call: Call, e: Exception) {

                }

                override fun onError(error: String) {

                }


            })
    }
}
