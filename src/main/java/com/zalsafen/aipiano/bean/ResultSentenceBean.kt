/*
 * Holds integer start and end bounds of one result sentence.
 */
package com.zalsafen.aipiano.bean

data class ResultSentenceBean(
    val start: Int,
    val end: Int
)
