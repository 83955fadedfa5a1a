/*
 * Holds a list of products under records. Each Product carries prices, a day count, names, text
 * fields and image fields as parsed values.
 */
package com.zalsafen.aipiano.landscape.home.bean

data class ProductList(
        val records: List<Product>
) {
    /**
     * The fields typed Any take whatever the parser gives them, and the prices are plain Int
     * values with no unit stated.
     */
    data class Product(
            val applyIdentifier: Any,
            val createdAt: Any,
            val curPrice: Int,//当前价格
            val days: Int,//天数
            val display: Any,
            val en: String,
            val img: String,
            val imgUrl: Any,
            val limit: Int,
            val originPrice: Int, //原价
            val pricePerDay: Int, //单日价格
            val productId: Int,
            val productName: String, //名称
            val productType: Int,
            val remark: Any,
            val status: Any,
            val title: String,
            val updateDate: Any
    )
}
