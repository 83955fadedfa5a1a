/*
 * Lists MusicLevelItem values. Every override here just calls the ArrayList version, so it behaves
 * exactly like a plain ArrayList of items.
 */
package com.zalsafen.aipiano.module.setting.bean

class MusicLevel : ArrayList<MusicLevelItem>() {
    override fun contains(element: MusicLevelItem): Boolean {
        return super.contains(element)
    }

    /**
     * Reads the backing ArrayList count, giving 0 when empty.
     */
    override val size: Int get() = super.size
    override fun indexOf(element: MusicLevelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: MusicLevelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): MusicLevelItem {
        return super.removeAt(index)
    }

    override fun remove(element: MusicLevelItem): Boolean {
        return super.remove(element)
    }
}
