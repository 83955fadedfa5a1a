/*
 * Advances one beat tick. Fun mode delegates to nextFunModeBeat; otherwise the walk line moves
 * only after the section's remaining beat count reaches zero.
 */
package com.zalsafen.aipiano.module.hanon

/**
 * 单次拍子步进逻辑。
 *
 * Fun 模式下推进趣味拍；否则本小节拍数用完时推进到下一小节走线。
 * 推进成功则累加测试计数并更新拍子；非 Fun 模式下递减小节剩余拍数。
 *
 * @param activity 目标 Activity
 */
internal fun beatStep(activity: HaNonPluckActivity) {
    val didAdvance = if (activity.modeManager?.isFunMode() == true) {
        activity.nextFunModeBeat()
    } else if (activity.mBeatCountWithSection > 0) {
        true
    } else {
        activity.nextSectionWalkLine()
    }
    if (didAdvance) {
        activity.testCount++
        activity.updateBeat()
    }
    // With == false, a null modeManager skips the decrement. For example, a count of 1 advances
    // in-section and drops to 0, and the next tick calls nextSectionWalkLine.
    if (activity.modeManager?.isFunMode() == false) {
        activity.mBeatCountWithSection--
    }
}
