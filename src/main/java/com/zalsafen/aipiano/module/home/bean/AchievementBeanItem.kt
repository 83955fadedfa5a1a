/*
 * An immutable record of one achievement: its name, images, condition text and integer status
 * fields.
 */
package com.zalsafen.aipiano.module.home.bean

data class AchievementBeanItem(
    val condition: String,
    val cover: String,
    val had: Int,
    val icon: String,
    val id: Int,
    val name: String,
    val status: Int
)
