/*
 * Holds a trial product record with exactly the same sixteen immutable properties as Product,
 * including Float pricePerDay.
 */
package com.zalsafen.aipiano.module.home

/**
 * Being a separate type, a TrialProduct is never equal to a Product, and converting one into the
 * other means copying each field.
 */
data class TrialProduct(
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
