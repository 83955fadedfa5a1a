package com.zalsafen.aipiano.module.adventure.bean

/**
 * Values are stored unchecked; nothing here keeps correct within total.
 */
data class BResultBean(
    val star: Int, //星星数量
    val correct: Int,//正确的题
    val total: Int,//总题数
    val timePercent: Int,//节奏的百分比
    val scoreName: String, //分数的level
)
