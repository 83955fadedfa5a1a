/*
 * Section position; endRectF, duration and beatNum are mutable, the last two starting at zero.
 */
package com.zalsafen.aipiano.module.hanon.bean

import android.graphics.RectF

data class SectionPositionBean(val index:Int,val startRectF: RectF, var endRectF:RectF,val y:Float,var duration:Float = 0f,var beatNum:Int = 0)
