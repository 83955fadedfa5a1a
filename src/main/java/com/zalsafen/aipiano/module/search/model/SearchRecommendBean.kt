/*
 * Groups three lists of GradedBook entries: graded books, other books and records.
 */
package com.zalsafen.aipiano.module.search.model

data class SearchRecommendBean(
    val gradedBook: List<GradedBook>,
    val otherBook: List<GradedBook>,
    val records: List<GradedBook>
)
