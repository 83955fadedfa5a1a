package com.zalsafen.aipiano.landscape.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.widget.KplToast
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct
import com.zalsafen.aipiano.landscape.dialog.OnBuyVipListener
import com.zalsafen.aipiano.landscape.challenge.ChallengeGameActivity
import com.zalsafen.aipiano.landscape.dialog.task.TaskCenterDialog
import com.zalsafen.aipiano.landscape.fruit.FruitMallActivity
import com.zalsafen.aipiano.landscape.home.bean.HomeConfigBean
import com.zalsafen.aipiano.landscape.setting.LandSettingActivity
import com.zalsafen.aipiano.landscape.user.PersonalCenterActivity
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.DialogActiveCode
import com.zalsafen.aipiano.module.feedback.FeedbackActivity
import com.zalsafen.aipiano.module.hanon.HaNonFruitHomeActivity
import com.zalsafen.aipiano.pxl.R
import kotlinx.coroutines.delay

/*
 * The click actions of the landscape home. Each returns the action that LandHomeActivity runs
 * through isLogin{}, so all of them need a logged-in user.
 */

/** How long a tip bubble stays before it hides by itself. */
private const val TIP_SHOW_MILLIS = 3000L

/** The last home config posted by HomeViewModel (the bus keeps it). */
private fun homeConfig(): HomeConfigBean? =
    LiveDataBus.with<HomeConfigBean>("RefreshHomeConfigData").value

/**
 * Shows a tip bubble, or hides it when it is showing. A shown bubble hides by itself after
 * TIP_SHOW_MILLIS; a manual toggle cancels that pending hide.
 */
private fun LandHomeActivity.toggleTip(tip: View, moveUp: Boolean, fruit: Boolean) {
    val show = tip.visibility != View.VISIBLE
    if (fruit) fruitTipHiddenJob?.cancel() else levelTipHiddenJob?.cancel()
    showOrHiddenTip(show, tip, moveUp)
    if (!show) return
    val job = lifecycleScope.launchWhenCreated {
        delay(TIP_SHOW_MILLIS)
        if (tip.visibility == View.VISIBLE) showOrHiddenTip(false, tip, moveUp)
    }
    if (fruit) fruitTipHiddenJob = job else levelTipHiddenJob = job
}

/** VIP: the VIP products dialog. A purchase marks the user as VIP and reloads the home. */
internal fun vipAction(activity: LandHomeActivity): () -> Unit = {
    DialogVipProduct(activity, object : OnBuyVipListener() {
        override fun onBuySuccess() {
            AuthPreferences.saveUserStatus(1)
            activity.initData()
        }
    }).show()
}

/** Activation: the redeem-code dialog. */
internal fun activeCodeAction(activity: LandHomeActivity): () -> Unit = {
    DialogActiveCode(activity).show()
}

/** Feedback: the feedback screen. */
internal fun feedbackAction(activity: LandHomeActivity): () -> Unit = {
    FeedbackActivity.start(activity)
}

/** Settings. */
internal fun settingAction(activity: LandHomeActivity): () -> Unit = {
    activity.startActivity(Intent(activity, LandSettingActivity::class.java))
}

/** Fruit count: toggles the fruit tip. */
internal fun fruitCountAction(activity: LandHomeActivity): () -> Unit = {
    activity.toggleTip(activity.binding.incFruitTip.root, false, true)
}

/** Level: toggles the level tip, which tells the current deer level. */
internal fun levelAction(activity: LandHomeActivity): () -> Unit = {
    activity.binding.incLevelTip.tvContent.text = activity.binding.tvLevel.text
    activity.toggleTip(activity.binding.incLevelTip.root, false, false)
}

/** A tap on the fruit tip hides it. */
internal fun fruitTipAction(activity: LandHomeActivity): () -> Unit = {
    activity.toggleTip(activity.binding.incFruitTip.root, false, true)
}

/** A tap on the level tip hides it. */
internal fun levelTipAction(activity: LandHomeActivity): () -> Unit = {
    activity.toggleTip(activity.binding.incLevelTip.root, false, false)
}

/** Avatar: the personal centre, which needs the deer config loaded by the home. */
internal fun avatarAction(activity: LandHomeActivity): () -> Unit = {
    val config = activity.deerHomeConfig
    if (config != null) {
        PersonalCenterActivity.start(activity, config)
    }
}

/** Tasks: the task centre; closing it reloads the home (task red dot, fruit). */
internal fun taskCenterAction(activity: LandHomeActivity): () -> Unit = {
    TaskCenterDialog(activity, homeConfig()?.achievementUrl) { activity.initData() }.show()
}

/** Achievements: the achievement web page from the home config. */
internal fun achievementAction(activity: LandHomeActivity): () -> Unit = {
    val url = homeConfig()?.achievementUrl
    if (!TextUtils.isEmpty(url)) {
        RankingActivity.start(activity, url!!, activity.getString(R.string.landhome_page_achievement))
    }
}

/** Shop: the deer fruit shop. */
internal fun mallAction(activity: LandHomeActivity): () -> Unit = {
    FruitMallActivity.start(activity)
}

/** Practice report: the user's practice record page. */
internal fun practiceReportAction(activity: LandHomeActivity): () -> Unit = {
    val user = Gson().fromJson(AuthPreferences.getUserJson(), UserInfo::class.java)
    val url = user?.practiceSummary?.practiceRecordUrl
    if (TextUtils.isEmpty(url)) {
        KplToast.postInfo(activity.getString(R.string.landhome_page_no_report))
    } else {
        RankingActivity.start(activity, url!!, activity.getString(R.string.landhome_page_report))
    }
}

/** Challenge: the adventure map. */
internal fun challengeAction(activity: LandHomeActivity): () -> Unit = {
    ChallengeGameActivity.start(activity)
}

/** Hanon: the Hanon (fruit finger) home. */
internal fun hanonAction(activity: LandHomeActivity): () -> Unit = {
    HaNonFruitHomeActivity.start(activity)
}

/** Runs the block on the main thread (dialog callbacks may come from elsewhere). */
internal fun LandHomeActivity.runOnUi(block: () -> Unit) = runOnUiThread(block)
