/*
 * Holds one record's fields in a data class; only collectCount, isCollect and viewCount are var,
 * so just those can change in place.
 */
package com.zalsafen.aipiano.module.practice.bean

/**
 * The generated equals and hashCode include the var fields, so changing one while the instance is
 * a HashMap key or HashSet member makes later lookups miss it.
 */
data class H5Record(
    val aiFilePath: Any,
    val aiImage: String,
    val aiImagePreview: String,
    val aiStatus: Any,
    val author: String,
    val bookId: Int,
    val bookName: String,
    val classification: String,
    var collectCount: Int,
    var isCollect: Int,
    val cover: String,
    val detailUrl: String,
    val diffStatus: Int,
    val free: Int,
    val grade: Any,
    val id: Int,
    val msgBoxText: Any,
    val msgShow: Int,
    val musicalStyle: String,
    val name: String,
    val code: String,
    val period: String,
    val playedCount: Int,
    var viewCount: Int,
    val rankingUrl: String,
    val serial: Any,
    val styleIcon: String,
    val videoFilePath: String,
    val audio: String,
    val videoStatus: Int,
    val tag: List<String>
)
