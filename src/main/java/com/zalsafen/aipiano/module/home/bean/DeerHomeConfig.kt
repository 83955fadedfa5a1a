/*
 * Serializable data holding description lines, fruit, level, practice time and six outfit slot
 * strings.
 */
package com.zalsafen.aipiano.module.home.bean

import java.io.Serializable

data class DeerHomeConfig(
    val desc: List<String>,
    val fruit: Int,
    val level: Int,
    val practiceTime: Long,
    val headdress: String,
    val pants: String,
    val clothes: String,
    val back: String,
    val shoes: String,
    val pendant: String,
) : Serializable
