/*
 * Fixed pixel geometry for a 15-level map: level box size, map dimensions, spacing values and
 * per-level rectangles in absolute and map-relative form.
 */
package com.zalsafen.aipiano.module.home.bean

import android.graphics.Rect
import android.graphics.RectF

object GameMapConstants {
    const val levelWidth = 210
    const val levelHeight = 260

    const val map5Height = 2250
    const val map10Height = 4780
    const val map15Height = 7596

    const val OneLevelMarginBottom = 690
    const val LevelToLevel = 62
    const val LeftToCenterMargin = 350
    const val RightToCenterMargin = 140
    const val mapWidth = 2181

    /**
     * Fifteen absolute level boxes, each levelWidth by levelHeight (947-737=210, 6836-6576=260);
     * the left edge is mostly either 737 or 1228.
     */
    val LevelsRect = arrayListOf<Rect>(
        Rect(737,6576,947,6836), Rect(1228,6245,1438,6505), Rect(737,5910,947,6170),
        Rect(1228,5567,1438,5827), Rect(737,5232,947,5492), Rect(737,4044,947,4304),
        Rect(1228,3710,1438,3970), Rect(737,3370,947,3630), Rect(1228,3036,1438,3296),
        Rect(737,2700,947,2960), Rect(737,1510,947,1770), Rect(1228,1176,1438,1436),
        Rect(737,830,947,1090), Rect(1228,505,1438,765), Rect(737,169,947,429)
        )


    /**
     * Mutable list that starts empty and is shared by all callers of this singleton.
     */
    val LevelRectPosition = arrayListOf<Rect>()

    /**
     * Top-left corners of LevelsRect as fractions, left/mapWidth and top/map15Height, e.g.
     * 737/2181≈0.33791 and 6576/7596≈0.86571; right and bottom are zero.
     */
    val LevelsRectScale = arrayListOf<RectF>(
        RectF(0.33791f,0.86571f,0.0f,0.0f), RectF(0.56304f,0.82214f,0.0f,0.0f), RectF(0.33791f,0.77804f,0.0f,0.0f),
        RectF(0.56304f,0.73288f,0.0f,0.0f), RectF(0.33791f,0.68878f,0.0f,0.0f), RectF(0.33791f,0.53238f,0.0f,0.0f), RectF(0.56304f,0.48841f,0.0f,0.0f),
        RectF(0.33791f,0.44365f,0.0f,0.0f), RectF(0.56304f,0.39968f,0.0f,0.0f), RectF(0.33791f,0.35545f,0.0f,0.0f), RectF(0.33791f,0.19878f,0.0f,0.0f),
        RectF(0.56304f,0.15481f,0.0f,0.0f), RectF(0.33791f,0.10926f,0.0f,0.0f), RectF(0.56304f,0.06648f,0.0f,0.0f), RectF(0.33791f,0.02224f,0.0f,0.0f)
    )
}
