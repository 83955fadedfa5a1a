/*
 * Pairs two Int values, start and end, with data-class equality and copy.
 */
package com.lanvavel.aliyun.bean

data class ResultSentenceBean(
    val start: Int,
    val end: Int
    )
