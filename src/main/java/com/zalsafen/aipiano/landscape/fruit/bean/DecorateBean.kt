package com.zalsafen.aipiano.landscape.fruit.bean

/**
 * One page of shop or owned decorations, as parsed by Gson from the ornament list calls.
 * Every field has a default, so a field missing from the reply never leaves a null behind.
 */
class DecorateBean(
    var list: List<DecorateItemBean> = arrayListOf()
) {

    /**
     * type holds the DressUpType ordinal as a numeric string. permission "1" marks a VIP-only
     * item, lock "0" an item locked until unlockLevel, isUsed "1" an item being worn and
     * effectiveType "0" an item owned for a limited number of days.
     */
    class DecorateItemBean(
        var id: Int = 0,
        var name: String = "",
        var fruit: Int = 0,
        var previewUrl: String = "",
        var shopPreviewUrl: String = "",
        var type: String = "",
        var isUsed: String = "",
        var permission: String = "",
        var lock: String = "",
        var unlockLevel: Int = 0,
        var effectiveType: String = "",
        var days: Int = 0,
        var extInfo: List<ExtInfo> = arrayListOf()
    )

    /**
     * An extra picture of a wallpaper or skin; value is its image URL.
     */
    class ExtInfo(
        var value: String = ""
    )
}
