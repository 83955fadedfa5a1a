/*
 * Handles a button press from the result dialog. It sets play state 2 and shows the start button,
 * tab bar, bottom bar and related overlays, then acts on the pressed button.
 */
package com.zalsafen.aipiano.module.hanon

import android.view.View

/**
 * 结果弹窗回调。
 *
 * 设置播放状态，显示遮罩和按钮栏，并根据选择处理：
 * 1 清除结果并重新开始识别，2 显示模式选择弹窗。
 *
 * @param activity 目标 Activity
 */
internal class HaNonPluckSecondCallback(
    private val activity: HaNonPluckActivity
) : (Int) -> Unit {

    override fun invoke(buttonSeq: Int) {
        // State 2 keeps the beat loop from stepping while the user decides.
        activity.setPlayState(2)
        activity.updateOverlayVisibility()
        activity.updateRestartButtonVisibility()
        activity.binding.flStart.visibility = View.VISIBLE
        activity.binding.flTabBarRoot.visibility = View.VISIBLE
        activity.binding.llBottomButtonBar.visibility = View.VISIBLE
        activity.updateSelectModeButtonVisibility()
        // 1 clears the drawn results, scrolls to the top over 200 ms and starts recognition again;
        // 2 opens mode selection; any other value only restores the UI.
        when (buttonSeq) {
            1 -> {
                //重新开始
                activity.binding.drawView.clear()//清除上一次的结果
                activity.binding.scrollView.smoothScrollTo(0, 0, 200)//回到顶部
                activity.startPluck()//启动识别
            }
            2 -> {
                //模式选择弹窗
                activity.showModeSelectionDialog()
            }
        }
    }
}
