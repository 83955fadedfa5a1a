/*
 * Carries one book entry's cover, free value, id and name.
 */
package com.zalsafen.aipiano.module.search.model

data class GradedBook(
    val cover: String,
    val free: Int,
    val id: Int,
    val name: String
)
