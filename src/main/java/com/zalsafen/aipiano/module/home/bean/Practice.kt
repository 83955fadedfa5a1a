/*
 * Data holder that pairs a score's id and parsed info with its raw JSON.
 */
package com.zalsafen.aipiano.module.home.bean

import com.zalsafen.aipiano.bean.PracticeRecentBean

data class Practice (
        val  scoreId :Any,
        val  scoreInfo: PracticeRecentBean.ScoreBean,
        val  scoreJson :String
)
