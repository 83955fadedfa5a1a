/*
 * One music level node, ordered by ord, with child levels nested recursively in son.
 */
package com.zalsafen.aipiano.module.setting.bean

data class MusicLevelItem(
    val code: String,
    val id: String,
    val name: String,
    val ord: Int,
    val parentId: String,
    val son: List<MusicLevelItem>,
    val type: String,
    val typeName: String
)
