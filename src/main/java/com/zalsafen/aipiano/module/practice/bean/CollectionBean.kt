/*
 * Holds one page of Record items with its page number, page size, page count and total.
 */
package com.zalsafen.aipiano.module.practice.bean

data class CollectionBean(
    val current: String,
    val pages: Int,
    val records: List<Record>,
    val searchCount: Boolean,
    val size: String,
    val total: Int
)
