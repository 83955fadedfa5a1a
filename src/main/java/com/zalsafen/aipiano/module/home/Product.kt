/*
 * Holds one product record as immutable values: whole-number prices, a Float per-day price and
 * dates kept as plain strings.
 */
package com.zalsafen.aipiano.module.home

/**
 * Equality and hashCode compare all sixteen properties, so records differing only in updateDate
 * are unequal.
 */
data class Product(
    val applyIdentifier: String,
    val createdAt: String,
    val curPrice: Int,
    val days: Int,
    val display: Int,
    val imgUrl: String,
    val limit: Int,
    val originPrice: Int,
    val pricePerDay: Float,
    val productId: Int,
    val productName: String,
    val productType: Int,
    val remark: String,
    val status: Int,
    val title: String,
    val updateDate: String
)
