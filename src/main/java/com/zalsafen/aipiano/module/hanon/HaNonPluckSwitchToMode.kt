package com.zalsafen.aipiano.module.hanon

/**
 * 模式切换便捷函数。
 *
 * 切换到指定索引的模式，调用 [HaNonPluckActivity.switchTab]。
 *
 * @param activity 当前 Activity
 * @param index 目标模式索引
 */
internal fun switchToMode(activity: HaNonPluckActivity, index: Int) {
    // Adds no checks; index goes to switchTab unchanged.
    activity.switchTab(index)
}
