/*
 * Open base for items carrying a sticky id, which defaults to STICKY_NONE (-1).
 */
package com.lib.adapter.extension.stickyHeader

open class StickyBean(var stickyId :Long = STICKY_NONE) {

    companion object {
        val STICKY_NONE = -1L
    }
}
