/*
 * Mutable reward record whose fields all have defaults, so Reward() builds an empty value.
 */
package com.zalsafen.aipiano.landscape.dialog.task

data class Reward(
    var img: String = "",
    var name: String = "",
    var num: Int = 0,
    var type: String = ""
)
