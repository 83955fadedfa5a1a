/*
 * Holds one optional cart entry per wearable slot, hat through wing, plus an integer total
 * defaulting to zero.
 */
package com.zalsafen.aipiano.landscape.fruit.bean

class DecoratePreviewCart(
    var hat: DecorateCartMode? = null,
    var necklace: DecorateCartMode? = null,
    var tops: DecorateCartMode? = null,
    var trousers: DecorateCartMode? = null,
    var shoes: DecorateCartMode? = null,
    var wing: DecorateCartMode? = null,
    var total: Int = 0
)
