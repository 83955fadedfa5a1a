/*
 * Pairs a correctness flag with a list of ScoreBean.NoteBean items.
 */
package com.lanvavel.aliyun.bean

data class PlayedNoteBean(
    val isRight: Boolean,
    val note: List<ScoreBean.NoteBean>
)
