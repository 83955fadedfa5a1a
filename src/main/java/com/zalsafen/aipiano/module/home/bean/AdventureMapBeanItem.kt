/*
 * An immutable adventure map entry with its images, stage, difficulty, status and Reward list.
 */
package com.zalsafen.aipiano.module.home.bean

data class AdventureMapBeanItem(
    val backgroundUrl: String,
    val currStage: Int,
    val difficulty: Int,
    val id: Int,
    val name: String,
    val preview: String,
    val rewards: List<Reward>,
    val status: Int
)
