package com.zalsafen.aipiano.module.hanon

import com.telrivia.x.engine.JudgedNote
import com.zalsafen.aipiano.module.hanon.tools.SvgTools

/**
 * 将 JudgedNote 结果着色到对应的五线谱音符、符干和钩子上。
 *
 * @param judged 判定结果音符数组
 * @param svgTools SVG 工具类
 * @param activity 目标 Activity
 * @param color 着色颜色
 */
internal fun colorResultNotes(
    judged: Array<JudgedNote?>,
    svgTools: SvgTools,
    activity: HaNonPluckActivity,
    color: Int
) {
    // Null entries are skipped; notes whose index is absent from noteIdList draw nothing.
    judged.forEach { note ->
        note ?: return@forEach
        // This position indexes dList and transList; stemHash and hookHash are keyed by the svg id.
        val index = svgTools.noteIdList.indexOf(note.index())
        if (index >= 0) {
            activity.binding.drawView.drawPath(
                svgTools.dList[index], svgTools.transList[index],
                svgTools.scaleWidth, color
            )
            // Stems and hooks are optional per note.
            svgTools.stemHash[note.index()]?.let { activity.binding.drawView.drawPolyline(it, svgTools.scaleWidth, color) }
            svgTools.hookHash[note.index()]?.let { activity.binding.drawView.drawPath(it.d, it.trans, svgTools.scaleWidth, color) }
        }
    }
}
