/*
 * Lists dress-up categories; mode isn't kept as a property, but each constant's ordinal equals its
 * mode.
 */
package com.zalsafen.aipiano.landscape.fruit.bean

enum class DressUpType(mode: Int) {
    Hat(0),
    Necklace(1),
    AvatarFrame(2),
    Wallpaper(3),
    Scrap1(4),
    Trousers(5),
    Shoes(6),
    Wing(7),
    DynamicWallpaper(8),
    Skin(9),
    Tops(10)
}
