/*
 * Records whether a played segment was right, with its notes.
 */
package com.zalsafen.aipiano.module.hanon.bean

import com.lanvavel.aliyun.bean.ScoreBean

data class FinishNoteBean(
    val isRight: Boolean,
    val note: List<ScoreBean.NoteBean>,
    val segment: Int
)
