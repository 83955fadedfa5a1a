/*
 * After suspending for one second, hides the loading dialog and switches to the given view's tab.
 * It then scrolls scrollView back to the top, shows flStart and hides llBottomButtonBar.
 */
package com.zalsafen.aipiano.module.hanon

import android.view.View

import com.zalsafen.aipiano.utils.KplLoadingDialog

import kotlinx.coroutines.delay

private class HaNonPluckSwitchTabTask(private val activity: HaNonPluckActivity, private val view: View) {
    suspend fun execute() {
        delay(1000)
        KplLoadingDialog.hideLoadingDialog()
        activity.switchTab(view)
        activity.binding.scrollView.scrollTo(0, 0)
        activity.binding.flStart.visibility = View.VISIBLE
        activity.binding.llBottomButtonBar.visibility = View.GONE
    }
}
