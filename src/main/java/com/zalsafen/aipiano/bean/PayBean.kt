/*
 * Holds one page of product records along with its paging counters. records stays null until it is
 * filled. Each RecordsBean carries its prices, days and display flag as integers.
 */
package com.zalsafen.aipiano.bean

import java.io.Serializable

class PayBean : Serializable {
    var total = 0
    var size = 0
    var current = 0
    var isSearchCount = false
    var pages = 0
    var records: List<RecordsBean>? = null

    class RecordsBean {
        var imgUrl: String? = null
        var productName: String? = null
        var originPrice = 0
        var days = 0
        var productId = 0
        var curPrice = 0
        var display = 0
    }
}
