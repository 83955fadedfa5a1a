/*
 * Picks random segment ranges from a score for warm-up practice and checks which hands play within
 * a range. Each note carries a measure number and a segment index. The random methods pick one,
 * two or three measures and gather their notes with getNoteBySection. They return the segment of
 * the first and last gathered note, in list order, as a start-to-end pair.
 */
package com.zalsafen.aipiano.module.room.tools

import com.lanvavel.aliyun.bean.ScoreBean
import com.lanvavel.aliyun.bean.ScoreBean.NoteBean
import kotlin.random.Random

object WarmUpTool {

    /**
     * 检测范围，左手是否存在
     */
    fun checkIncludesLeftHand(notes: ArrayList<NoteBean>,startSegment: Int, endSegment: Int ): Boolean {
        // Keeps the notes whose segment lies in the inclusive range, so an empty note list or a
        // range with no notes gives false.
        val list = ArrayList<NoteBean>()
        for (noteBean in notes) {
            if (noteBean.segment in startSegment..endSegment){
                list.add(noteBean)
            }
        }

        return if (list.isNotEmpty()){
            for (beans in list) {
                // A hand value of 1 counts as the left hand here.
                if (beans.hand == 1){
                    return true
                }
            }
            false
        }else{
            false
        }
    }
    /**
     * 检测范围右手是否存在
     */
    fun checkIncludesRightHand(notes: ArrayList<NoteBean>,startSegment: Int, endSegment: Int ): Boolean {
        val list = ArrayList<NoteBean>()
        for (noteBean in notes) {
            if (noteBean.segment in startSegment..endSegment){
                list.add(noteBean)
            }
        }

        return if (list.isNotEmpty()){
            for (beans in list) {
                // A hand value of 0 counts as the right hand here.
                if (beans.hand == 0){
                    return true
                }
            }
            false
        }else{
            false
        }
    }

    /**
     * With upperBound 5, nextInt(1, 3) gives start 1 or 2, so the result is [1,2,3] or [2,3,4].
     * With an upperBound of 3 or less, nextInt throws IllegalArgumentException.
     */
    fun generateRandomConsecutiveNumbers(upperBound: Int): List<Int> {
        // 生成随机起点
        val start = Random.nextInt(1, upperBound - 2)  // 确保至少有3个连续数字
        // 生成从start开始的三个连续数字
        return (start until start + 3).toList()
    }

    /**
     * 获取小节
     */
    fun getNoteBySection(notes: ArrayList<NoteBean>,section:Int): List<NoteBean> {
        // Matches on measure equality and keeps the notes in their original order.
        val sectionList = ArrayList<NoteBean>()
        notes.forEach {
            if (it.measure == section)sectionList.add(it)
        }
        return sectionList
    }

    /*
    * 区取乐谱里n句子
    * */
    fun randomOneChapter(scoreBean: ScoreBean): Pair<Int, Int> {
        // 随机获取一个小节
        val section = scoreBean.measureListNew[Random.nextInt(scoreBean.measureListNew.size)].section
        // 获取这个小节的所有音符
        val oneSessionList = getNoteBySection(scoreBean.notes, section)

        // 小节起始结束下标
        val sessionLength = oneSessionList[0].segment to oneSessionList[oneSessionList.size-1].segment

        // Throws when measureListNew is empty or when the chosen measure has no notes.
        return sessionLength

    }
    /*
    * 区取乐谱里2句子
    * */
    fun randomTwoChapter(scoreBean: ScoreBean): Pair<Int, Int> {
        // 随机获取一个小节
        val section = scoreBean.measureListNew[Random.nextInt(scoreBean.measureListNew.size)].section

        // Section 1 has no measure before it, so it is paired with the next measure instead, or stands alone when none follows.
        if (section == 1){
            // Measure 1 has no earlier measure, so the range starts at its own first note.
            val startSegment = getNoteBySection(scoreBean.notes,section)[0].segment

            // If measure 2 has notes, the range spans measures 1 to 2; otherwise it ends at the
            // last note of measure 1.
            val endSegment = (getNoteBySection(scoreBean.notes,section + 1).lastOrNull() ?: getNoteBySection(scoreBean.notes,section).last()).segment

            return startSegment to endSegment
        }

        // Otherwise the range spans the previous measure and the chosen one; for example, picking
        // measure 5 gives measures 4 to 5. first() throws NoSuchElementException if measure 4 has
        // no notes.
        val startSegment = getNoteBySection(scoreBean.notes,section - 1).first().segment

        val endSegment = getNoteBySection(scoreBean.notes,section).last().segment

        return startSegment to endSegment

    }



    /*
    * 区取乐谱里3句子
    * */
    fun randomThreeChapter(scoreBean: ScoreBean):Pair<Int,Int>{
        // Scores with fewer than three measures get the (-1, -1) pair instead of a range.
        if (scoreBean.measureListNew.size < 3){
            return Pair(-1,-1)
        }

        // With exactly three measures, the range runs from the first to the last note of the whole
        // note list.
        if (scoreBean.measureListNew.size == 3){
            return Pair(scoreBean.notes[0].segment,scoreBean.notes[scoreBean.notes.size - 1].segment)
        }

        // For example, with six measures the start is 1 to 3, giving three consecutive measure
        // numbers such as [2,3,4].
        val section = generateRandomConsecutiveNumbers(scoreBean.measureListNew.size)

        // 起点
        val startSegment = getNoteBySection(scoreBean.notes,section[0]).first().segment

        // 终点
        val endSegment = getNoteBySection(scoreBean.notes,section[2]).last().segment

        // The range runs from the first note of the first picked measure to the last note of the
        // third.
        return startSegment to endSegment



    }
}
