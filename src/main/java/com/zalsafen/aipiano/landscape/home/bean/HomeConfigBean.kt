/*
 * Immutable holder for six home config values: two Int fields and four String fields.
 */
package com.zalsafen.aipiano.landscape.home.bean

data class HomeConfigBean(
    val achievementPercent: Int,
    val achievementUrl: String,
    val ornamentShop: String,
    val taskPercent: Int,
    val taskReceive: String,
    val taskUrl: String
)
