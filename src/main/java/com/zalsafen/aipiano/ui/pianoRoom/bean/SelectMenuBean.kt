/*
 * Immutable value pairing an integer id with display text.
 */
package com.zalsafen.aipiano.ui.pianoRoom.bean

data class SelectMenuBean(val id: Int, val text: String)
