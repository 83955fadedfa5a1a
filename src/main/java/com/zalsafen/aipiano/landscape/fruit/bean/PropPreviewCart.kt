/*
 * Holds one optional cart entry per prop slot (wallpapers, avatar frame, skin) plus an integer
 * total starting at zero.
 */
package com.zalsafen.aipiano.landscape.fruit.bean

class PropPreviewCart(
    var wallpaper: DecorateCartMode? = null,
    var avatarframe: DecorateCartMode? = null,
    var dynamicWallpaper: DecorateCartMode? = null,
    var skin: DecorateCartMode? = null,
    var total: Int = 0
)
