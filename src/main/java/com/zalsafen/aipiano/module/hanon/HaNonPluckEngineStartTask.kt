/*
 * Starts AIEngine with the score's AI file path, then calls initAI on the activity, so initAI runs
 * only after engineStart has returned.
 */
package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.module.hanon.tools.HaNonDownloadTools
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine

private class HaNonPluckEngineStartTask(
    private val bean: HaNonDownloadTools.LocalScoreBean,
    private val activity: HaNonPluckActivity,
) {
    fun execute() {
        AIEngine.engineStart(bean.scoreMapBean.aiFilePath)
        activity.initAI()
    }
}
