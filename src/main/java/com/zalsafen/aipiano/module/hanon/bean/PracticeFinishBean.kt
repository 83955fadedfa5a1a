/*
 * Bundles a finished practice's scores with a challenge evaluation result and the description,
 * logo and URL used for sharing.
 */
package com.zalsafen.aipiano.module.hanon.bean

import com.zalsafen.aipiano.module.adventure.bean.ChallengeEvaluationResultVO

data class PracticeFinishBean(
    val finishVO: FinishVO,
    val storeyVO: ChallengeEvaluationResultVO,
    val shareDesc: String,
    val shareLogo:String,
    val webPageUrl:String
) {
    /**
     * All five scores default to 0f, so only the three counts must be given.
     */
    data class FinishVO(
        var fruitNum: Int,
        var skillStatus: Int,
        var userFruitNum: Int,
        var smoothnessScore: Float = 0f,      //  流畅度
        var cadenceScore: Float = 0f,         //  节拍
        var tempoScore: Float = 0f,           //  速度
        var noteAccuracy: Float = 0f,         // 准确率
        var finalScore: Float = 0f            //  总分
    )
}
