/*
 * Holds a list index, defaulting to -1, with an optional selected decorate item.
 */
package com.zalsafen.aipiano.landscape.fruit.bean

class DecorateCartMode(
    var index: Int = -1,
    var item: DecorateBean.DecorateItemBean? = null
)
