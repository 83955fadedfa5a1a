/*
 * An ArrayList of KlassRoomSkinItem whose overridden members each just call the superclass, so it
 * behaves as a plain list. Lookups and removals match items by the data class fields.
 */
package com.zalsafen.aipiano.module.helper

class KlassRoomSkin : ArrayList<KlassRoomSkinItem>() {
    override fun contains(element: KlassRoomSkinItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: KlassRoomSkinItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: KlassRoomSkinItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): KlassRoomSkinItem {
        return super.removeAt(index)
    }

    override fun remove(element: KlassRoomSkinItem): Boolean {
        return super.remove(element)
    }

}
