/*
 * Carries a top bar's title, description, audio id, speed range and selected score record.
 */
package com.zalsafen.aipiano.module.hanon.bean

data class TopBarBean(
    val title:String,
    val desc:String,
    val audioId:Int,
    var minSpeed:Int = 20,
    var maxSpeed:Int = 160,
    // 指定要显示成绩的记录索引，-1表示不指定
    var scoreIndex:Int = -1
)
