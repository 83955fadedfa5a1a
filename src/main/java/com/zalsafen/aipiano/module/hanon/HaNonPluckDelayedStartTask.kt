/*
 * Suspends the calling coroutine for 200 milliseconds, then calls startPluck on the held activity.
 */
package com.zalsafen.aipiano.module.hanon

import kotlinx.coroutines.delay

private class HaNonPluckDelayedStartTask(private val activity: HaNonPluckActivity) {
    suspend fun execute() {
        delay(200)
        activity.startPluck()
    }
}
