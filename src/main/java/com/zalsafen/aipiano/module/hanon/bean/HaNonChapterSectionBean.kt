/*
 * Holds a chapter's sections as a list of items, each with display data, unlock and progress
 * flags, and score results keyed by string.
 */
package com.zalsafen.aipiano.module.hanon.bean

class HaNonChapterSectionBean : ArrayList<HaNonChapterSectionBean.HaNonChapterSectionBeanItem>() {
    /**
     * Only checked, free and finishedNum are var, so progress can be changed in place while the
     * other fields stay fixed.
     */
    data class HaNonChapterSectionBeanItem(
            val audio: String,
            val desc: String,
            var checked: Int,       //0进行中 1完成
            var free: Int,      //0非免费 1免费
            var finishedNum: Int,       //完成度
            val fruitNum: Int,      //章节小节解锁所需小星星数量
            val id: Int,
            val image: String,
            val lastType: String,
            val name: String,
            val scoreMap: Map<String, ScoreMap>,
            val unlockButtonStatus: Int, //1可解锁 0已解锁
            val unlockStatus: Int,  //0不可解锁 1可解锁
            val unlockCost: Int,    //章节小节解锁所需钻石数量
    )

    /**
     * complete mirrors checked; ModeCardBean reads complete and fruitNum from here.
     */
    data class ScoreMap(
            val aiFilePath: String,
            val scoreId: Int,     //小节id
            val checked: Int,    //个人完成度
            val complete: Int,    //完成状态 0进行中 1完成，同checked
            val sectionScoreId: Int,
            val fruitNum: Int   //个人获得的小星星数量
    )
}
