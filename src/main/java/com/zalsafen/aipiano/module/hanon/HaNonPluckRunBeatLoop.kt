/*
 * Ticks the beat on a fixed period inside a coroutine. After one initial delay, each period posts
 * beatStep to the main thread while the play state is 0.
 */
package com.zalsafen.aipiano.module.hanon

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 节拍循环。
 *
 * 先等待一个周期，然后每个周期在播放状态为 0 时切换到主线程调用 [beatStep]，
 * 持续循环直到协程取消。
 *
 * @param heartbeat 节拍周期（毫秒）
 * @param activity 目标 Activity
 */
internal suspend fun CoroutineScope.runBeatLoop(
    heartbeat: Long,
    activity: HaNonPluckActivity
) {
    if (!isActive) return
    // delay throws CancellationException on cancellation, which also ends the loop.
    delay(heartbeat)
    while (true) {
        // In other states the tick is skipped but the timer keeps running.
        if (activity.getPlayState() == 0) {
            // Posted on the activity's lifecycleScope, so a step already launched still runs after
            // this loop is cancelled, until the activity is destroyed.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                beatStep(activity)
            }
        }
        if (!isActive) break
        delay(heartbeat)
    }
}
