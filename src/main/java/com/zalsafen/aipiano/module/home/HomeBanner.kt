/*
 * Pairs a banner image address, which can be reassigned, with its fixed jump link.
 */
package com.zalsafen.aipiano.module.home

data class HomeBanner(
    /**
     * 小图
     */
    var imgUrl: String,
    /**
     * 跳转链接
     */
    val url: String
)
