/*
 * One serializable score image with its remote paths and a changeable localPath.
 */
package com.zalsafen.aipiano.module.custom_score.bean

import java.io.Serializable

data class ScoreImage(
    val id: Int,
    val status: Int,
    var localPath: String,
    val image: String,
    val fullPath: String
): Serializable
