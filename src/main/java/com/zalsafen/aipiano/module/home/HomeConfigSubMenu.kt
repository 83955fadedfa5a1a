/*
 * Describes one home navigation entry: label, icon, jump link and an integer type.
 */
package com.zalsafen.aipiano.module.home

data class HomeConfigSubMenu(
    /**
     * 展示文案
     */
    val name: String,
    val icon: String,
    /**
     * 跳转链接
     */
    val url: String,
    /**
     * 类型
     */
    val type: Int
)
