/*
 * Holds fruit counts and a star rating that defaults to zero.
 */
package com.zalsafen.aipiano.module.adventure.bean

data class ChallengeEvaluationResultVO(
    var fruitNum: Int,
    var star: Int = 0,
    var userFruitNum: Int
)
