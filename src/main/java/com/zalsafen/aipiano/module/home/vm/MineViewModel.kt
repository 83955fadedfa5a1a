/*
 * Drives the profile ("mine") screen: the observable fields are bound to the layout, and the click
 * handlers open screens or web pages. refreshUser is the entry point for user data. When logged in
 * it fetches the user record, saves it to AuthPreferences and applies it through setUserData; if
 * the request fails it reuses the saved JSON. When logged out it resets the views to guest
 * placeholders. setUserData stores practiceSummary, and toSeeReport reads it later, so refreshUser
 * must have run for the report to open. toVersion asks the server about updates and hands the
 * answer to downloadApk.
 */
package com.zalsafen.aipiano.module.home.vm

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField

import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.dialog.UpdateDialog
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.DialogActiveCode
import com.zalsafen.aipiano.module.home.HomeActivity
import com.zalsafen.aipiano.module.login.LoginTelActivity
import com.zalsafen.aipiano.module.practice.CollectionPracticeActivity
import com.zalsafen.aipiano.module.setting.AccountSettingActivity
import com.zalsafen.aipiano.module.setting.EditInfoActivity
import com.zalsafen.aipiano.module.utils.ActivityUtil
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.module.utils.TxtUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.mine.SettingActivity
import com.zalsafen.aipiano.ui.score.bean.UpdataBean
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.CoachCache
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.socket.SocketClient
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.system.InstallUtil
import com.lanvavel.util.system.SysInfoUtil
import com.lanvavel.widget.KplToast

import okhttp3.Call

class MineViewModel : BaseViewModel() {

    val buyVipVisibility = ObservableField<Boolean>(false)

    /**
     * Last practice summary applied by setUserData; refreshUser sets it to null for guests.
     * toSeeReport opens its record URL when set and shows a tip toast when null.
     */
    private var practiceSummary: UserInfo.PracticeSummary? = null

    /**
     * "--" is the placeholder shown until a summary arrives, and again whenever the matching
     * summary value is empty.
     */
    val duration =
        ObservableField<String>("--")

    val highScore =
        ObservableField<String>("--")

    val trackCount =
        ObservableField<String>("--")

    val mobile =
        ObservableField<String>("")

    val username =
        ObservableField<String>("")

    /**
     * Computed once when the view model is built from the installed version name, so version name
     * "2.1.0" shows as "v2.1.0".
     */
    val version =
        ObservableField("v${InstallUtil.getVersionName(CoachCache.getContext())}")

    /**
     * Shows the update dialog only when the server marks the update as possible and gives a
     * non-empty download URL; any other answer, including a forced update without a URL, ends in
     * the tip1 toast. The dialog is shown first and its title, version, description and force flag
     * are filled in afterwards.
     */
    private fun downloadApk(updateBean: UpdataBean) {
        if (updateBean.isCanUpdate && !TextUtils.isEmpty(updateBean.getUpdate().getUrl())) {
            val updateDialog = UpdateDialog(context,R.style.room_guide_dialog,updateBean)
            updateDialog.show()
            updateDialog.setUpdateTitle(PianoApplication.getTopContext().getString(R.string.home_page_tip2))
            updateDialog.setVersion(updateBean.getUpdate().getVersion())
            updateDialog.setUpdateContent(updateBean.getUpdate().getDescription())
            updateDialog.setUpdateForce(updateBean.isForceUpdate())
        }else {
            val message = PianoApplication.getTopContext().getString(R.string.home_page_tip1)
            KplToast.postInfo(message)
        }
    }

    private var count: Int = 1

    /**
     * Applies one user record to the views and bound fields, and saves status, activate and
     * payStatus. All three must be non-null, because the !! operators throw NullPointerException
     * before any of the later fields are set.
     */
    private fun setUserData(
        useInfo: UserInfo,
        avatar: ImageView,
        avatarFrame: View,
        vip: RelativeLayout
    ) {
        //头像
        KplImageLoader.getInstance().load(
            if (useInfo.avatar.startsWith("http")) useInfo.avatar else "https://cdn.piano.example/${useInfo.avatar}"
        ).error(com.zalsafen.aipiano.pxl.R.mipmap.avatar_default).into(avatar)
        //头像框
        useInfo.avatarFrame?.apply {
            // Runs only when avatarFrame is non-null; otherwise the frame view keeps whatever
            // background it already had.
            KplImageLoader.getInstance().load(this).background(avatarFrame)
        }
        //用户名
        username.set(useInfo.name)
        //电话号
        mobile.set(TxtUtil.mobileConvertStar(useInfo.mobile))
        //是否报名
        Prefs.putInt("STATUS", useInfo.status!!)
        //是否激活
        AuthPreferences.saveActivate(useInfo.activate!!)
        //是否开通
        AuthPreferences.savePayStatus(useInfo.payStatus!!)
        // 不同显示
        if (useInfo != null && useInfo.status != null && (useInfo.status == 0 || useInfo.status == 3)) {
            // Status 0 or 3 shows the non-VIP badge and 1 or 2 shows the VIP badge; any other
            // value leaves the badge unchanged. The first child of the vip layout must be an
            // ImageView, or the cast throws ClassCastException.
            val iv = vip.getChildAt(0) as ImageView
            iv.setImageResource(com.zalsafen.aipiano.pxl.R.mipmap.mine_novip)
        } else if (useInfo != null && useInfo.status != null && (useInfo.status == 2 || useInfo.status == 1)) {
            val iv = vip.getChildAt(0) as ImageView
            iv.setImageResource(com.zalsafen.aipiano.pxl.R.mipmap.mine_vip)
        }
        //练琴信息
        practiceSummary = useInfo.practiceSummary
        practiceSummary?.also {
            // Each statistic falls back to "--" independently; a null summary resets all three at
            // once.
            duration.set(if (TextUtils.isEmpty(it.totalPracticeTime)) "--" else it.totalPracticeTime)
            highScore.set(if (TextUtils.isEmpty(it.maxPracticeScore)) "--" else it.maxPracticeScore)
            trackCount.set(if (TextUtils.isEmpty(it.practiceScoreNum)) "--" else it.practiceScoreNum)
        } ?: kotlin.run {
            duration.set("--")
            highScore.set("--")
            trackCount.set("--")
        }
    }

    /**
     * The logged-in path is asynchronous. On success, the phone number, status, id and raw JSON
     * are saved before the views are updated, which is what gives onFailure a cached copy to parse
     * on a later call.
     */
    fun refreshUser(avatar: ImageView, avatarFrame: View, vip: RelativeLayout) {
        if (AuthPreferences.isLogin()) {
            getNetUtil().addParam("", "")
            getNetUtil().post(
                "https://api.piano.example/api/user/info",
                object : NetCallback<String>() {
                    override fun onSuccess(result: String?, tag: Long) {
                        val useInfo = gson.fromJson(result, UserInfo::class.java)
                        AuthPreferences.saveUserTel(useInfo.mobile)
                        AuthPreferences.saveUserStatus(useInfo.status!!)
                        AuthPreferences.saveUserId(useInfo.id)
                        AuthPreferences.saveUserJson(result)
                        setUserData(useInfo, avatar, avatarFrame, vip)
                    }

                    // fall back to the cached user data
                    override fun onFailure(call: Call?, e: Exception?) {
                        val useInfo =
                            gson.fromJson(AuthPreferences.getUserJson(), UserInfo::class.java)
                        setUserData(useInfo, avatar, avatarFrame, vip)
                    }
                })
        } else {
            // The guest path runs synchronously. context!! requires the view model's context to be
            // set. Setting practiceSummary to null makes toSeeReport show its tip instead of a
            // stale report.
            avatar.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    com.zalsafen.aipiano.pxl.R.mipmap.avatar_default
                )
            )

            val iv = vip.getChildAt(0) as ImageView
            iv.setImageResource(com.zalsafen.aipiano.pxl.R.mipmap.mine_novip)
            username.set(avatar.context.getString(com.zalsafen.aipiano.pxl.R.string.home_page_non_login))
            mobile.set(avatar.context.getString(com.zalsafen.aipiano.pxl.R.string.home_page_click_login))

            duration.set("--")
            highScore.set("--")
            trackCount.set("--")
            practiceSummary = null
        }
    }

    /**
     * Logged-in users go to profile editing; everyone else is sent to phone login.
     */
    fun toEditUser(view: View) {
        if (AuthPreferences.isLogin()) {
            startActivity2(Intent(context, EditInfoActivity::class.java))
        } else {
            startActivity2(Intent(context, LoginTelActivity::class.java))
        }
    }

    /**
     * The two download flags are read before AuthPreferences.logout() so they can be written back
     * afterwards. They are restored only when the stored progress string is "100"; the default
     * "-1" is not restored. A non-numeric stored value makes toInt() throw NumberFormatException.
     * After that the socket is closed and HomeActivity is restarted with the activities above it
     * cleared.
     */
    fun logout(view: View) {
        // As the account settings' change-account: the engine flags outlive the logout, then the
        // home again as a guest.
        AppUtils.clearWebViewCache(view.context)
        val aimdel = Prefs.getBoolean("DOWNLAD_AIMDEL", false)
        val downLad = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
        AuthPreferences.logout()
        SocketClient.close()
        if (downLad == 100) {
            Prefs.putBoolean("DOWNLAD_AIMDEL", aimdel)
            Prefs.putString("DOWNLAD_SUCCESS", "100")
        }
        ActivityUtil.startClearTopActivity(view.context, HomeActivity::class.java)
    }

    fun toActiveCode(view: View) {
        if (AuthPreferences.isLogin()) {
            // The activation dialog opens only if the view model still holds a context; otherwise
            // the tap does nothing.
            context?.let {
                val dialog = DialogActiveCode(it)
                dialog.show()
            }
        } else {
            startActivity2(Intent(context, LoginTelActivity::class.java))
        }
    }

    fun toDress(view: View) {
        if (AuthPreferences.isLogin()) {
            // Opens the dress-up page only when a URL is saved under "DRESS_URL"; with no URL, a
            // logged-in tap only logs.
            val url = Prefs.getString("DRESS_URL", null)
            LogUtil.e(TAG, "装扮中心URL=${url}")
            if (!TextUtils.isEmpty(url)) {
                RankingActivity.start(view.context, url, null)
            }
        } else {
            startActivity2(Intent(context, LoginTelActivity::class.java))
        }
    }

    fun toSeeReport(view: View) {
        // Returns early when isNoLogin reports no login. Otherwise it opens the record URL from
        // the summary applied by setUserData.
        if (AuthPreferences.isNoLogin(context)) return
        practiceSummary?.also {
            RankingActivity.start(view.context, it.practiceRecordUrl, "")
        } ?: kotlin.run {
            val str = PianoApplication.getTopContext().getString(R.string.home_page_tip3)
            KplToast.postInfo(str)
        }
    }

    fun toShare(view: View) {
        // Unlike the other web entries, there is no login check here; the page opens only when a
        // "SHARE_RICH" URL is saved.
        val url = Prefs.getString("SHARE_RICH", null)
        url?.also {
            RankingActivity.start(view.context, it, "")
        }
    }

    fun toVipOrBuy(view: View) {
        if (AuthPreferences.isNoLogin(context)) return
        val url = Prefs.getString("VIP_CENTER", null)
        url?.also {
            RankingActivity.start(view.context, it, "")
        }
    }

    /**
     * Opens a fixed feedback page in RankingActivity, using the localized feedback string as its
     * title.
     */
    fun toKefu(view: View) {
        if (AuthPreferences.isNoLogin(context)) return
        RankingActivity.start(
            view.context,
            "https://wechat.piano.example/feedback",
            view.context.getString(R.string.home_page_feedback)
        )
    }

    fun toMyScore(view: View) {
        if (AuthPreferences.isNoLogin(context)) return
        startActivity2(Intent(context, CollectionPracticeActivity::class.java))
    }

    /**
     * appType is "3" on phones and "4" on tablets. Errors and failures are ignored silently, so
     * the user gets no feedback unless a response is parsed and passed to downloadApk.
     */
    fun toVersion(view: View) {
        var params = hashMapOf<String, Any>()
        params["appSystem"] = SysInfoUtil.getOsInfo()
        var apptype = "3";
        if (ScreenUtil.isTablet()) {
            apptype = "4"
        }
        params["appType"] = apptype
        // This is the installed version, the same one shown in the version field.
        params["appVersion"] = InstallUtil.getVersionName(CoachCache.getContext())
        params["deviceName"] = SysInfoUtil.getPhoneName()
        getNetUtil().addParams(params)
        getNetUtil().post(
            "https://api.piano.example/api/app/version",
            SettingActivity.instance,
            object : NetCallback<String>() {
                override fun onSuccess(req: String?, ts: Long) {
                    val updateBean = gson.fromJson(req, UpdataBean::class.java)
                    downloadApk(updateBean)
                }

                override fun onError(error: String) {
                }

                override fun onFailure(call: Call, e: java.lang.Exception) {
                }
            })
    }

    fun toSetting(view: View) {
        if (AuthPreferences.isLogin()) {
            startActivity2(Intent(context, AccountSettingActivity::class.java))
        } else {
            startActivity2(Intent(context, LoginTelActivity::class.java))
        }
    }
}
