/*
 * Pairs a top bar with one score result and a selection flag for a mode card.
 */
package com.zalsafen.aipiano.module.hanon.bean

import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterSectionBean.ScoreMap

data class ModeCardBean(val topBarBean: TopBarBean,
                        val scoreMapBean: ScoreMap,
                        var isSelected: Boolean = false) {
    val fruitCount get() = scoreMapBean.fruitNum

    /**
     * True only when complete equals 1.
     */
    val isSuccess: Boolean
        get() = scoreMapBean.complete == 1
}
