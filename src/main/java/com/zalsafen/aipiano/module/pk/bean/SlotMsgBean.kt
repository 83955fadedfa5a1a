/*
 * Carries a Data payload together with a function name string as one message.
 */
package com.zalsafen.aipiano.module.pk.bean

data class SlotMsgBean(
    val `data`: Data,
    val funName: String,
)
