package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.module.hanon.tools.HaNonDownloadTools
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine

/**
 * AI 引擎启动。
 *
 * 使用曲谱的 AI 文件路径启动 AI 引擎，然后初始化 AI。
 *
 * @param scoreBean 曲谱信息
 * @param activity 目标 Activity
 */
internal fun startAiEngineForScore(
    scoreBean: HaNonDownloadTools.LocalScoreBean,
    activity: HaNonPluckActivity
) {
    // The engine must be started with the score's file before initAI runs.
    AIEngine.engineStart(scoreBean.scoreMapBean.aiFilePath)
    activity.initAI()
}
