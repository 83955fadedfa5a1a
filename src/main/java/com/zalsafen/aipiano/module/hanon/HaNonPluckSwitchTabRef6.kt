/*
 * Adapts the activity's switchTab to a (View) -> Unit click callback.
 */
package com.zalsafen.aipiano.module.hanon

import android.view.View

private class HaNonPluckSwitchTabRef6(private val activity: HaNonPluckActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.switchTab(v)
    }
}
