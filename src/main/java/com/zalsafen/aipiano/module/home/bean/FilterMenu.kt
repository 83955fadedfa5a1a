package com.zalsafen.aipiano.module.home.bean

/*
 * 筛选排序
 */

data class FilterMenu(
    val name: String,
    val typeName: String,
    val searchTypeName: String,
    var sonClassification: ScoreLevelBean =  ScoreLevelBean()
)
