/*
 * Holds one structured tag: its text, type and code as strings.
 */
package com.zalsafen.aipiano.module.practice.bean

data class TagList(
    val tag: String,
    val type: String,
    val code: String
)
