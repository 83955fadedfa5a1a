package com.zalsafen.aipiano.module.hanon

import android.view.View
import com.zalsafen.aipiano.utils.KplLoadingDialog
import kotlinx.coroutines.delay

/**
 * 延迟切换 Tab。
 *
 * 等待 1 秒后隐藏 loading 弹窗、调用 switchTab、滚动到顶部、显示开始按钮。
 *
 * @param activity 目标 Activity
 */
internal suspend fun switchTabAfterDelay(activity: HaNonPluckActivity) {
    // Cancelling during this one-second wait skips everything below, leaving the loading dialog
    // shown.
    delay(1000)
    KplLoadingDialog.hideLoadingDialog()
    activity.switchTab(activity.tabBarIndex)
    activity.binding.scrollView.scrollTo(0, 0)
    activity.binding.flStart.visibility = View.VISIBLE
}
