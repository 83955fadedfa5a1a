/*
 * Builds a landscape settings screen: two helpers fill each row from icon, name and tip resources,
 * and initView then wires each row to its action (language, cache clean-up, password, agreement,
 * privacy, account cancellation, logout and update check). The clean-up row's tip comes from
 * getCacheMB, which sums three folders through the recursive getFolderSize. Its button compares
 * that tip with "0.00MB" and, guarded by the clear flag, deletes the records folder on the IO
 * dispatcher, then clears the WebView cache on the main thread. toVersion posts device and version
 * fields and, from the parsed reply, shows an update dialog or a toast.
 */
package com.zalsafen.aipiano.landscape.setting

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogVersionUpdate
import com.zalsafen.aipiano.landscape.home.LandHomeActivity
import com.zalsafen.aipiano.landscape.home.vm.HomeViewModel
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.DialogCancellationAccount
import com.zalsafen.aipiano.module.utils.ActivityUtil
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.module.utils.TxtUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityLandSettingBinding
import com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenu2Binding
import com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding
import com.zalsafen.aipiano.ui.mine.SettingActivity
import com.zalsafen.aipiano.ui.score.bean.UpdataBean
import com.zalsafen.aipiano.utils.click
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.net.socket.SocketClient
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.system.InstallUtil
import com.lanvavel.util.system.SysInfoUtil
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import java.io.File
import java.util.HashMap
import java.util.Locale

/**
 * 横屏设置页面
 */
class LandSettingActivity : BaseActivityKt<ActivityLandSettingBinding>() {

    private val vm: HomeViewModel by viewModels()

    /**
     * 防止多次点击一键清理
     */
    private var clear = false

    /**
     * 横版样式 一级功能
     */
    private fun setItemMenuContent(
        inc: WeigetLandsettingMenuBinding,
        iconRes: Int,
        nameRes: Int,
        tip: String = ""
    ) {
        // Fills a one-button-less row; tip defaults to an empty string, so rows called without one
        // show blank tip text.
        inc.ivIcon.setImageResource(iconRes)
        inc.tvName.setText(nameRes, TextView.BufferType.NORMAL)
        inc.tvTip.text = tip
    }

    /**
     * 横版样式 二级功能
     */
    private fun setItemMenu2Content(
        inc: WeigetLandsettingMenu2Binding,
        iconRes: Int,
        nameRes: Int,
        tip: String,
        btnTextRes: Int
    ) {
        // Same as the single-level row, plus the label of the row's action button, which initView
        // later attaches click handlers to.
        inc.ivIcon.setImageResource(iconRes)
        inc.tvName.setText(nameRes, TextView.BufferType.NORMAL)
        inc.tvTip.text = tip
        inc.tvVersionCheck.setText(btnTextRes, TextView.BufferType.NORMAL)
    }

    /**
     * 删除整个文件夹及其内容
     */
    fun deleteFolderAndContents(path: String?) {
        // Depth-first: files are deleted as they are met, subfolders recurse first, and each
        // folder is removed only after its contents, since a non-empty directory cannot be
        // deleted; a missing path or plain file is left untouched.
        val folder = File(path)
        if (folder.exists() && folder.isDirectory) {
            // 递归删除文件夹内容
            folder.listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    deleteFolderAndContents(file.absolutePath)
                } else {
                    file.delete()
                    LogUtil.e(TAG, "删除文件：${file.absolutePath}")
                }
            }
            // 删除空文件夹
            folder.delete()
        }
    }

    /**
     * The size counts the records folder and both WebView folders, while the clean-up button
     * deletes only the records folder itself and leaves the WebView part to
     * AppUtils.clearWebViewCache.
     */
    private fun getCacheMB(): String {
        // 目录路径
        val parentDir: String =
            PianoApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path + "/kplRecords"

        //webview本地
        val webViewDir = File(cacheDir.parent, "app_webview")
        //webview缓存
        val webViewCacheDir = File(cacheDir, "WebView")

        //合计
        val total = getFolderSize(parentDir) + getFolderSize(
            webViewDir.absolutePath
        ) + getFolderSize(webViewCacheDir.absolutePath)

        // 换算为MB
        val sizeInMB = total / (1024.0 * 1024.0)
        // Locale.US keeps a dot as the decimal separator, so an empty total gives exactly
        // "0.00MB", the text the clean-up button compares against; for example 1,572,864 bytes
        // gives 1.50MB.
        return String.format(Locale.US, "%.2f", sizeInMB) + "MB"
    }

    /**
     * Sums file lengths recursively; a missing path, a non-directory or an unreadable listing
     * (null) adds 0.
     */
    private fun getFolderSize(path: String): Long {
        val folder = File(path)
        var size: Long = 0
        if (folder.exists() && folder.isDirectory) {
            val files = folder.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {
                        size += file.length()
                    } else if (file.isDirectory) {
                        size += getFolderSize(file.absolutePath)
                    }
                }
            }
        }
        return size
    }

    override fun initView() {
        // Rows are filled once here, so the cache size shown is the value at screen creation until
        // the clean-up handler overwrites it.
        setItemMenuContent(
            binding.incLanguage,
            R.mipmap.landsetting_clear,
            R.string.landsetting_language,
            getString(R.string.landsetting_switch_language)
        )

        //版本更新
        setItemMenu2Content(
            binding.incVersion,
            R.mipmap.landsetting_version,
            R.string.landsetting_version,
            "v${InstallUtil.getVersionName(this)}",
            R.string.landsetting_checkout_update
        )

        //一键清理
        setItemMenu2Content(
            binding.incClear,
            R.mipmap.landsetting_clear,
            R.string.landsetting_clear,
            getCacheMB(),
            R.string.landsetting_one_key_clear
        )

        setItemMenuContent(
            binding.incPwd,
            R.mipmap.landsetting_pwd,
            R.string.landsetting_pwd_set
        )
        setItemMenuContent(
            binding.incAgreement,
            R.mipmap.landsetting_agreement,
            R.string.landsetting_agreement
        )
        setItemMenuContent(
            binding.incPrivacy,
            R.mipmap.landsetting_privacy,
            R.string.landsetting_privacy
        )
        // Tip is the stored user phone number passed through TxtUtil.mobileConvertStar.
        setItemMenuContent(
            binding.incCancellaction,
            R.mipmap.landsetting_cancellaction,
            R.string.landsetting_cancellaction,
            TxtUtil.mobileConvertStar(AuthPreferences.getUserTel())
        )

        // Hidden only when logged out at creation; the click handler below still re-checks login.
        if (!AuthPreferences.isLogin()) {
            binding.tvLogout.visibility = View.GONE
        }

        binding.flBack.click {
            finish()
        }

        binding.tvLogout.click {
            KplLoadingDialog.showVNormal(this)
            if (AuthPreferences.isLogin()) {
                AppUtils.clearWebViewCache(it.context)
                // Both download flags are read before logout so they can be restored afterwards.
                val aimdel = Prefs.getBoolean("DOWNLAD_AIMDEL", false)
                val downLad = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
                AuthPreferences.logout()
                SocketClient.close()
                // When the stored flag reads "100", the values read earlier are written back, so
                // they keep those values after logout and socket close regardless of what those
                // calls did to them.
                if (downLad == 100) {
                    LogUtil.e(TAG, "引擎已经初始化成功 退出登录后不再重新初始化")
                    Prefs.putBoolean("DOWNLAD_AIMDEL", aimdel)
                    Prefs.putString("DOWNLAD_SUCCESS", "100")
                }
                KplLoadingDialog.hideLoadingDialog()
                // Restarts the home screen with a clear-top start rather than just finishing this
                // page.
                ActivityUtil.startClearTopActivity(it.context, LandHomeActivity::class.java)
            } else {
                KplToast.postError(getString(R.string.dialog_login_plases_login))
            }
        }

        binding.incLanguage.root.click {
            startActivity(Intent(this@LandSettingActivity, LandLanguageActivity::class.java))
        }

        binding.incClear.tvVersionCheck.click {
            // Once a clean-up has started, later taps only show a toast; nothing in this class
            // sets clear back to false.
            if (clear) {
                KplToast.postInfo(getString(R.string.acc_setting_clean_been))
                return@click
            }
            // Relies on the tip text produced by getCacheMB or set after a clean-up; any other
            // size proceeds to deletion.
            if (binding.incClear.tvTip.text == "0.00MB") {
                KplToast.postInfo(getString(R.string.landsetting_no_clear))
                return@click
            }

            clear = true
            // Runs on Main so the dialog and view updates stay on the UI thread; only the file
            // deletion moves to IO.
            lifecycleScope.launch(Dispatchers.Main) {
                // 显示进度条
                KplLoadingDialog.showLoadingDialog(
                    this@LandSettingActivity,
                    getString(R.string.acc_setting_cleaning),
                    2
                )
                // 耗时操作放到IO线程
                withContext(Dispatchers.IO) {
                    // 目录路径
                    val parentDir: String =
                        PianoApplication.getInstance()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path + "/kplRecords"
                    // 执行删除操作
                    try {
                        // Removes the records folder and its contents; any exception is printed
                        // and the flow still continues to the WebView clearing and success toast.
                        deleteFolderAndContents(parentDir)
                        // Logs the result of deleting the root folder again after the recursive
                        // call.
                        LogUtil.e(TAG, "删除文件结果：" + File(parentDir).delete())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                //webview
                AppUtils.clearWebViewCache(this@LandSettingActivity)
                //延时
                delay(1000)
                //隐藏进度条
                KplLoadingDialog.hideLoadingDialog()
                // Set to the same text checked above, so a second tap reports nothing to clear.
                binding.incClear.tvTip.text = "0.00MB"
                KplToast.postInfo(getString(R.string.acc_setting_clean_succ))
            }
        }

        binding.incPwd.root.click {
            if (AuthPreferences.isLogin()) {
                // Posts 1 on the "NotifySettingPassword" bus channel and closes this page; the
                // handling happens in whichever observer listens on that channel.
                LiveDataBus.with("NotifySettingPassword").postValue(1)
                finish()
            } else {
                KplToast.postError(getString(R.string.dialog_login_plases_login))
            }
        }

        //用户协议
        binding.incAgreement.root.click {
            // The page opens only when a stored value exists under this key; otherwise the tap
            // does nothing.
            val AgreeMentXY = Prefs.getString("AgreeMentXY", null)
            if (AgreeMentXY != null) {
                RankingActivity.start(
                    this@LandSettingActivity, AgreeMentXY,
                    getString(R.string.acc_setting_user_agreement)
                )
            }
        }

        //隐私政策
        binding.incPrivacy.root.click {
            val PrivateXY = Prefs.getString("PrivateXY", null)
            if (PrivateXY != null) {
                RankingActivity.start(
                    this@LandSettingActivity, PrivateXY,
                    getString(R.string.acc_setting_privacy_policy)
                )
            }
        }

        // 注销账号
        binding.incCancellaction.root.click {
            // The cancellation dialog is shown only to logged-in users.
            if (AuthPreferences.isLogin()) {
                DialogCancellationAccount(this@LandSettingActivity).show()
            } else {
                KplToast.postError(getString(R.string.dialog_login_plases_login))
            }
        }

        //检查版本更新
        binding.incVersion.tvVersionCheck.click {
            toVersion(it)
        }
    }

    override fun initData() {
    }

    override fun bindLiveDataListener() {
    }

    override fun needTouchEffect() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_land_setting)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * The loading dialog is hidden in both callbacks, so a failed request leaves no spinner but
     * shows no message.
     */
    fun toVersion(view: View) {
        KplLoadingDialog.showVNormal(this)
        val map: MutableMap<String, String> = HashMap()
        map["appSystem"] = SysInfoUtil.getOsInfo()
        // The appType value is chosen by whether ScreenUtil reports a tablet.
        map["appType"] = if (ScreenUtil.isTablet()) "4" else "3"
        map["appVersion"] = InstallUtil.getVersionName(this)
        map["deviceName"] = SysInfoUtil.getPhoneName()
        val inst: NetUtil = NetUtil.getInstance()
        // Parameters are added to the shared NetUtil instance before the post call sends them.
        inst.addParams(map)
        inst.post(
            "https://api.piano.example/app/version",
            SettingActivity.instance,
            object : NetCallback<String?>() {
                override fun onFailure(call: Call, e: Exception) {
                    KplLoadingDialog.hideLoadingDialog()
                }

                override fun onSuccess(response: String?, id: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    // The reply is parsed with Gson into UpdataBean; its isCanUpdate field decides
                    // between the update dialog and a no-update toast.
                    val bean: UpdataBean = Gson().fromJson(
                        response,
                        UpdataBean::class.java
                    )
                    if (bean.isCanUpdate) {
                        DialogVersionUpdate(this@LandSettingActivity, bean).show()
                    } else {
                        KplToast.postError(getString(R.string.landsetting_no_update))
                    }
                }
            })
    }
}
