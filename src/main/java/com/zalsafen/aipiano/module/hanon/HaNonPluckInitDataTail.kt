/*
 * Finishes data loading by hiding the loading dialog, showing the current tempo and a mode toast
 * for the selected tab, and rebuilding the fun-mode views.
 */
package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.util.log.LogUtil

/**
 * 初始化数据尾部处理逻辑。
 *
 * 数据加载完成后的收尾工作：隐藏 Loading 弹窗、刷新速度显示、
 * 如果处于 Fun 模式则重新初始化趣味视图。
 *
 * @param activity 目标 Activity
 */
internal fun initDataTail(activity: HaNonPluckActivity) {
    KplLoadingDialog.hideLoadingDialog()
    activity.speedChangeToView(activity.mTempo)
    // tabBarIndex must be a valid index into topBarBeans, or this throws.
    activity.showModeToast(
        activity.topBarBeans[activity.tabBarIndex].title,
        activity.mScoreTempo.toInt()
    )
    // The fun views are rebuilt last, with mScoreTempo as it stands after loading.
    if (activity.modeManager?.isFunMode() == true) {
        LogUtil.e(activity.TAG, "initData完成后重新初始化趣味模式视图, mScoreTempo=${activity.mScoreTempo}")
        activity.initFunModeViews()
    }
}
