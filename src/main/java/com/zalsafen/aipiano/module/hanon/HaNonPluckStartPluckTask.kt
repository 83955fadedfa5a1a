package com.zalsafen.aipiano.module.hanon

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class HaNonPluckStartPluckTask(private val delayMillis: Long, private val activity: HaNonPluckActivity) {
    suspend fun execute() {
        while (true) {
            delay(delayMillis)
            // Ticks every delayMillis until the scope is cancelled. Ticks where getPlayState() is
            // nonzero are skipped.
            if (activity.getPlayState() != 0) continue

            activity.lifecycleScope.launch(Dispatchers.Main) {
                // Beat advances while the section has beats left or the next section could be entered
                if (activity.mBeatCountWithSection > 0 || activity.nextSectionWalkLine()) {
                    activity.testCount += 1
                    activity.updateBeat()
                }
                // Decrements on every posted tick, even when no beat advanced, so the count can go
                // below zero.
                activity.mBeatCountWithSection -= 1
            }
        }
    }
}
