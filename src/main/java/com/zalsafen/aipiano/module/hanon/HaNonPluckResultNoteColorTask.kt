/*
 * Paints judged notes in one color. Each note's index is looked up in noteIdList, and that list
 * position selects the head path, stem and hook to draw on drawView.
 */
package com.zalsafen.aipiano.module.hanon

import com.telrivia.x.engine.JudgedNote
import com.zalsafen.aipiano.module.hanon.tools.SvgTools

private class HaNonPluckResultNoteColorTask(
    private val notes: Array<JudgedNote?>,
    private val tools: SvgTools,
    private val activity: HaNonPluckActivity,
    private val color: Int,
) {
    fun execute() {
        for (note in notes) {
            // Null slots, and notes whose index is missing from noteIdList, are skipped.
            if (note == null) continue
            val index = tools.noteIdList.indexOf(note.index())
            if (index < 0) continue
            activity.binding.drawView.drawPath(
                tools.dList[index], tools.transList[index],
                tools.scaleWidth, color
            )
            val stemBean = tools.stemHash[index]
            // stemHash and hookHash are keyed by list position and may lack entries. The head is
            // still drawn when both are absent.
            if (stemBean != null)
                activity.binding.drawView.drawPolyline(
                    stemBean,
                    tools.scaleWidth, color
                )
            val xBean = tools.hookHash[index]
            if (xBean == null) continue
            activity.binding.drawView.drawPath(
                xBean.d, xBean.trans, tools.scaleWidth, color
            )
        }
    }
}
