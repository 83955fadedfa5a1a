/*
 * Holds one practice piece's data: book and author details, cover, image, audio and video paths,
 * status flags, counters, plain tags and structured tags.
 */
package com.zalsafen.aipiano.module.practice.bean

/**
 * Only collected and the collection, comment and view counts are var and can be updated in place;
 * Any-typed fields take values of any type.
 */
data class Record(
    val aiFilePath: Any,
    val aiImage: String,
    val aiImagePreview: String,
    val aiStatus: Any,
    val author: String,
    val bookId: Int,
    val bookName: String,
    val classification: String,
    var collectionCount: Int,
    var commentCount: Int,
    var collected: Boolean,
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
    var viewCount: Int,// 浏览量
    val rankingUrl: String,
    val serial: Any,
    val styleIcon: String,
    val videoFilePath: String,
    val audio: String,
    val videoStatus: Int,
    val tag: List<String>,
    val tagList: List<TagList>,
    val finishStatus: HashMap<String,Int>
)
