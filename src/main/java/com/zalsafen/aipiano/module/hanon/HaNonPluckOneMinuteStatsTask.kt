/*
 * Suspends for 60 seconds, then logs the activity's testCount under its TAG through LogUtil.e.
 */
package com.zalsafen.aipiano.module.hanon

import com.lanvavel.util.log.LogUtil

import kotlinx.coroutines.delay

private class HaNonPluckOneMinuteStatsTask(private val activity: HaNonPluckActivity) {
    suspend fun execute() {
        delay(60000)
        LogUtil.e(activity.TAG, "一分钟打拍统计：testCount=${activity.testCount}")
    }
}
