/*
 * One page of custom score records, with its paging counters held as strings.
 */
package com.zalsafen.aipiano.module.custom_score.bean

import java.io.Serializable

data class CustomScoreList(
    val current: String,
    val pages: String,
    val records: List<CustomScoreRecord>,
    val searchCount: Boolean,
    val size: String,
    val total: String
): Serializable
