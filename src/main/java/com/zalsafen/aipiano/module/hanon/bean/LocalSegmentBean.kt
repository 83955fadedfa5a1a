/*
 * Ties one segment number to its notes, its area on the score, and a point on a divider line.
 */
package com.zalsafen.aipiano.module.hanon.bean

import android.graphics.RectF
import com.lanvavel.aliyun.bean.PositionBean
import com.lanvavel.aliyun.bean.ScoreBean

data class LocalSegmentBean(
    val segment: Int,
    val noteList: ArrayList<ScoreBean.NoteBean>,
    //该小节在谱上的区域
    val rectF: RectF,
    ////该小节左右两条分割线中一条的线段坐标，用来计算分割线的坐标。分割线上含有此坐标值
    val linePosition: PositionBean,
)
