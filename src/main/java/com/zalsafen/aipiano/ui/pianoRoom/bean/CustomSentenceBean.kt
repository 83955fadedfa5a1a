/*
 * Immutable value holding note ids, an idx and a hand.
 */
package com.zalsafen.aipiano.ui.pianoRoom.bean

data class CustomSentenceBean(val start_note_id: Int, val end_note_id: Int, val idx: Int, val hand: Int)
