package com.zalsafen.aipiano.landscape.challenge.bean

import com.zalsafen.aipiano.bean.PracticeRecentBean

/**
 * <p>
 * Description：关卡内曲目列表
 * </p>
 *
 */
data class LevelWithinScoreList(
    val collectionId: Any,
    val desc: String,
    val mode: Int,
    val name: String,
    val scores: List<PracticeRecentBean.ScoreBean>,
    val storeyId: String,
    val type: Int
)
