/*
 * One level entry, whose son list holds child entries and so nests entries into a tree; son
 * defaults to an empty list and can be reassigned.
 */
package com.zalsafen.aipiano.module.home.bean

data class ScoreLevelBeanItem(
    val code: String,
    val en: String,
    val id: Int,
    val name: String,
    val ord: Int,
    val parentId: String,
    var son: List<ScoreLevelBeanItem> = ArrayList(),
    val type: String,
    val typeName: String
)
