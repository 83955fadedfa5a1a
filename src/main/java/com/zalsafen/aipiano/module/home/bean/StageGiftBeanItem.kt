/*
 * A value record pairing a desc text with a url string, with equality by both.
 */
package com.zalsafen.aipiano.module.home.bean

data class StageGiftBeanItem(
    val desc: String,
    val url: String
)
