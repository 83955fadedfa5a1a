/*
 * String keys, each equal to its own constant name, shared so that senders and readers agree.
 */
package com.zalsafen.aipiano.bean

object Extras {
    const val ENTER_DATA = "ENTER_DATA"
    const val ENTER_INDEX = "ENTER_INDEX"
    const val ENTER_TEXT = "ENTER_TEXT"
}
