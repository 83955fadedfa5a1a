/*
 * Hides the loading dialog, then passes the activity's current mTempo to speedChangeToView.
 */
package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.utils.KplLoadingDialog

private class HaNonPluckInitDataTask(private val activity: HaNonPluckActivity) {
    fun execute() {
        KplLoadingDialog.hideLoadingDialog()
        activity.speedChangeToView(activity.mTempo)
    }
}
