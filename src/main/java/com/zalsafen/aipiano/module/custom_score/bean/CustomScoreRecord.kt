/*
 * Serializable custom score with title, comment, id, status and its score images.
 */
package com.zalsafen.aipiano.module.custom_score.bean

import java.io.Serializable

data class CustomScoreRecord(
    val comment: String,
    val title: String,
    val id: Int,
    val status: Int,
    val images: List<ScoreImage>
) : Serializable
