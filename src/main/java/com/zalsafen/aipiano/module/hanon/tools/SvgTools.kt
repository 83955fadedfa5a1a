/*
 * Collects score layout and note data from an SVG score while Sharp renders it, and recolors notes
 * as they are drawn. parseSVG loads the file, registers this object as the element listener and
 * resets the collections. Rendering then calls onSvgStart to set the scale, onSvgElement and
 * onSvgElementPosition for each element, and onSvgEnd to freeze the line layout. Callers read the
 * public lists afterwards, for example through getHeightRect. noteColorStatus is replaced by
 * parseSVG, so note colors must be set after parseSVG and before the render pass.
 */
package com.zalsafen.aipiano.module.hanon.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel

import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.PathBean
import com.zalsafen.aipiano.bean.StemBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.sharp.OnSvgElementListener
import com.zalsafen.aipiano.utils.sharp.Sharp
import com.lanvavel.aliyun.bean.PositionBean
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.storage.Prefs

import java.io.File

class SvgTools : ViewModel(), OnSvgElementListener{
    var sharp: Sharp? = null
    var noteList = ArrayList<RectF>() //所有要绘制的点集合
    /**
     * noteIdList, dList and transList run parallel to noteList: each Note element appends once to
     * all four, so index i in each list refers to the same note.
     */
    var noteIdList = ArrayList<Int>()
    var dList = ArrayList<String>()
    var transList = ArrayList<String?>()
    var notePosition = ArrayList<PositionBean>() //所有要绘制的点集合
    /**
     * Keyed by note id. A value of -1 or 1 paints the note green with a red shadow offset to the
     * left or right; any other value is used directly as the paint color.
     */
    var noteColorStatus = HashMap<Int, Int>()
    /**
     * Each top list is appended together with its matching height list, so index i of a height
     * list belongs to index i of its top list.
     */
    var mLineTops: ArrayList<PositionBean> = ArrayList()
    var mBarLineTops: ArrayList<PositionBean> = ArrayList()
    var mClefLineTops: ArrayList<PositionBean> = ArrayList()
    var mphrasePos: ArrayList<PositionBean> = ArrayList()
    var mLineHeights: ArrayList<Float> = ArrayList()
    var mBarLineHeights: ArrayList<Float> = ArrayList()
    var mClefLineHeights: ArrayList<Float> = ArrayList()
    /**
     * Pixels per SVG unit, set in onSvgStart; getHeightRect and onSvgElementPosition scale SVG y
     * values by it.
     */
    var scaleWidth = 0f //缩放比例
    var scoreViewWidth = 0f //显示控件的宽度
    var ratio = 1f
    var barHeight = 0
    /**
     * Starts high so that the first BarLine seen always lowers it.
     */
    var minLineX = 1000000f
    var maxLineX = 0f
    var maxPosX = 0f
    var maxPosLeftX = 0f
    var svgRealWith = 0f  //svg的实际宽度

    var stemHash = HashMap<Int, StemBean>()
    var hookHash = HashMap<Int, PathBean>()
    var beamHash = HashMap<String, ArrayList<PathBean>>()
    var mStaffLines = ArrayList<RectF>()
    /**
     * True from parseSVG until onSvgEnd, so bracket, bar line and clef layout is recorded on the
     * first render pass only; note, stem, hook, beam and staff-line data are collected on every
     * pass.
     */
    private var isListEmpty = true

    private fun getApplicationContext(): Context {
        // The !! throws if the application instance is not yet set.
        return PianoApplication.getInstance()!!
    }

    /**
     * Drops the Sharp reference and empties the lists and noteColorStatus; stemHash, hookHash,
     * beamHash and the x extremes keep their values. Any exception is printed rather than thrown.
     */
    fun destroy() {
        try {
            sharp = null
            noteList.clear()
            noteIdList.clear()
            dList.clear()
            transList.clear()
            notePosition.clear()
            noteColorStatus.clear()
            mphrasePos.clear()
            mLineTops.clear()
            mBarLineTops.clear()
            mClefLineTops.clear()
            mLineHeights.clear()
            mBarLineHeights.clear()
            mClefLineHeights.clear()
            mStaffLines.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the unscaled height of the first line whose scaled span, widened by 160 px on each
     * side, contains y; returns 0 when none matches. Example: top 100, height 50, scaleWidth 2
     * gives the window 40..460, so y = 300 returns 50.
     */
    fun getHeightRect(y: Float): Float {
        for (i in mLineTops.indices) {
            if (y >= mLineTops[i].y * scaleWidth - 160 && y <= (mLineTops[i].y + mLineHeights[i]) * scaleWidth + 160) {
                return mLineHeights[i]
            }
        }
        return 0f
    }

    override fun <T> onSvgElement(id: String?,
                                  name: String?,
                                  element: T,
                                  elementBounds: RectF?,
                                  canvas: Canvas, canvasBounds: RectF?,
                                  paint: Paint?,
                                  d: String?,
                                  trans: String?,
                                  mId: String?,
                                  points: java.util.ArrayList<Float>?,
                                  noteID: String?,
                                  bID: String?,
                                  width: String?): T {
        // Elements that carry a transform get their position from the matrix; all others use
        // elementBounds directly. Either way bounds must be non-null for these elements.
        if (trans != null) {
            // apply the "matrix(...)" transform to the element's top-left corner
            val transs = trans.substring(7)
            // Coefficients a b c d e f map a point as x' = a·x + c·y + e and y' = b·x + d·y + f.
            // Example: 1 0 0 1 10 20 with left 5 and top 3 gives left 15 and bottom 23.
            val transList = Sharp.parseNumbers(transs)
            val left = transList[0] * elementBounds!!.left + transList[2] * elementBounds.top + transList[4]
            val bottom = (transList[1] * elementBounds.left + transList[3] * elementBounds.top + transList[5])

            // In this branch minLineX and the three max trackers all follow the same transformed
            // left.
            if ("BarLine" == name && minLineX > left) {
                minLineX = left
            }
            if ("BarLine" == name && maxLineX < left) {
                maxLineX = left
            }
            if ("BarLine" == name && maxPosX < left) {
                maxPosX = left
            }
            if ("BarLine" == name && maxPosLeftX < left) {
                maxPosLeftX = left
            }
            if ("Bracket" == name && isListEmpty) {
                // The height is scaled only by the vertical factor d of the matrix.
                mLineHeights.add((elementBounds?.height() ?: 0f) * transList[3])
                mLineTops.add(PositionBean(left + 0f, bottom + 0f, scoreViewWidth - left + 0f))
            }
            if ("BarLine" == name && isListEmpty) {
                // A bar line whose left equals the y of the last stored entry is skipped, which
                // drops consecutive repeats.
                if (mBarLineTops.size >= 1 && left == mBarLineTops[mBarLineTops.size - 1].y) {
                } else {
                    // Only points with non-negative coordinates are recorded.
                    if (left >= 0 && bottom >= 0) {
                        if (mBarLineTops.size >= 1 && mBarLineTops[mBarLineTops.size - 1].y == left) {
                            mBarLineHeights.add((elementBounds?.height() ?: 0f) * transList[3])
                            mBarLineTops.add(PositionBean(svgRealWith + 0f, left + 0f, 0f))
                        } else {
                            mBarLineHeights.add((elementBounds?.height() ?: 0f) * transList[3])
                            mBarLineTops.add(PositionBean(0f, left + 0f, 0f))
                        }
                    }
                }
            }
            if ("Clef" == name && isListEmpty) {
                // A clef whose bottom repeats the last stored y is skipped.
                if ((mClefLineTops.size < 1 || bottom != mClefLineTops[mClefLineTops.size - 1].y)) {
                    if (mClefLineTops.size >= 1 && mClefLineTops[mClefLineTops.size - 1].y == bottom) {
                        mClefLineHeights.add((elementBounds?.height() ?: 0f) * transList[3])
                        mClefLineTops.add(PositionBean(svgRealWith + 0f, bottom + 0f, 0f))
                    } else {
                        mClefLineHeights.add((elementBounds?.height() ?: 0f) * transList[3])
                        mClefLineTops.add(PositionBean(0f, bottom + 0f, 0f))
                    }
                }
            }
        } else {
            // Without a transform, the min and max trackers use the right edge and maxPosLeftX
            // uses the left edge.
            if ("BarLine" == name && minLineX > elementBounds?.right!!) {
                minLineX = elementBounds.right
            }
            if ("BarLine" == name && maxLineX < elementBounds?.right!!) {
                maxLineX = elementBounds.right
            }

            if ("BarLine" == name && maxPosX < elementBounds?.right!!) {
                maxPosX = elementBounds.right
            }

            if ("BarLine" == name && maxPosLeftX < elementBounds?.left!!) {
                maxPosLeftX = elementBounds.left
            }
            if ("Bracket" == name && isListEmpty) {
                mLineHeights.add(elementBounds!!.height())
                mLineTops.add(PositionBean(elementBounds.left + 0f, elementBounds.top + 0f, scoreViewWidth - elementBounds.left + 0f))
            }
            if ("BarLine" == name && isListEmpty) {
                if (mBarLineTops.size >= 1 && elementBounds?.top!! == mBarLineTops[mBarLineTops.size - 1].y) {
                } else {
                    // Requires a non-negative top and left before a bar line is stored.
                    if (elementBounds?.top!! >= 0 && elementBounds.left >= 0) {
                        if (mBarLineTops.size >= 1 && mBarLineTops[mBarLineTops.size - 1].y == elementBounds.top) {
                            mBarLineHeights.add(elementBounds.height())
                            mBarLineTops.add(PositionBean(svgRealWith + 0f, elementBounds.top + 0f, 0f))
                        } else {
                            mBarLineHeights.add(elementBounds.height())
                            mBarLineTops.add(PositionBean(0f, elementBounds.top + 0f, 0f))
                        }
                    }
                }
            }
            if ("Clef" == name && isListEmpty) {
                if (mClefLineTops.size >= 1 && elementBounds?.top!! == mClefLineTops[mClefLineTops.size - 1].y) {
                } else {
                    if (mClefLineTops.size >= 1 && mClefLineTops[mClefLineTops.size - 1].y == elementBounds!!.top) {
                        mClefLineHeights.add(elementBounds.height())
                        mClefLineTops.add(PositionBean(svgRealWith + 0f, elementBounds.top + 0f, 0f))
                    } else {
                        mClefLineHeights.add(elementBounds!!.height())
                        mClefLineTops.add(PositionBean(0f, elementBounds.top + 0f, 0f))
                    }
                }
            }
        }
        // The id must parse as an Int, or toInt throws.
        if ("Note" == name && id != null) {
            noteList.add(elementBounds!!)
            noteIdList.add(id.toInt())
            dList.add(d!!)
            transList.add(trans)
            val colorStatus = noteColorStatus[id.toInt()]
            if (colorStatus != null) {
                when (colorStatus) {
                    -1 -> {
                        // The paint is changed before the note is drawn, so the color applies to
                        // this element.
                        paint!!.color = ContextCompat.getColor(getApplicationContext(),
                                R.color.app_note_green_color)
                        paint.setShadowLayer(5f,
                                -5f,
                                2f,
                                Color.RED)
                    }
                    1 -> {
                        paint!!.color = ContextCompat.getColor(getApplicationContext(), R.color.app_note_green_color)
                        paint.setShadowLayer(5f,
                                5f,
                                -2f,
                                Color.RED)
                    }
                    else -> {
                        paint!!.color = colorStatus
                    }
                }

            } else {
                // A zero radius removes any shadow layer that an earlier colored note left on the
                // paint.
                paint!!.setShadowLayer(0f,
                        elementBounds.left,
                        elementBounds.top,
                        Color.BLACK)
            }
        }
        if ("Stem" == name && !TextUtils.isEmpty(noteID)) {
            // Keyed by note id, so a later stem with the same id replaces the earlier one; width
            // must parse as a Float.
            stemHash[noteID!!.toInt()] = StemBean(points, width!!.toFloat())
        }
        if ("Hook" == name && !TextUtils.isEmpty(noteID)) {
            hookHash[noteID!!.toInt()] = PathBean(d, trans)
        }
        if ("Beam" == name && !TextUtils.isEmpty(bID)) {
            // Beam paths are grouped by bID in arrival order.
            val pathList = beamHash[bID!!] ?: ArrayList()
            pathList.add(PathBean(d, trans))
            beamHash[bID] = pathList
        }
        if ("StaffLines" == name && elementBounds != null) {
            // Stores a copy, so later changes to the passed rectangle do not affect the stored
            // one.
            mStaffLines.add(RectF(elementBounds))
        }
        return element
    }

    /**
     * This overload collects nothing and always returns null.
     */
    override fun <T> onSvgElement(id: String?,
                                  name: String?,
                                  element: T,
                                  elementBounds: RectF?, canvas: Canvas,
                                  canvasBounds: RectF?, paint: Paint?, d: String?, trans: String?, mId: String?): T? {
        return null
    }

    override fun <T> onSvgElementPosition(id: String?, element: T, position: PositionBean?, canvas: Canvas?, paint: Paint?) {
        // Positions without an id are ignored. Only y is scaled into view pixels; x and width are
        // stored as given.
        if (TextUtils.isEmpty(id)) return
        notePosition.add(PositionBean(position!!.x, position.y * scaleWidth, position.width))
    }

    override fun onSvgStart(canvas: Canvas, bounds: RectF?) {
        bounds ?: return
        // For example, with no scoreViewWidth, a screen height of 2000, a stored BARHEIGHT of 100
        // and a bounds width of 700, scaleWidth becomes 2100 / 700 = 3.0.
        ratio = bounds.height() / bounds.width()
        barHeight = Prefs.getInt("BARHEIGHT", 0)
        svgRealWith = bounds.width()
        scaleWidth = (if (scoreViewWidth == 0f) (ScreenUtil.getScreenHeight() + barHeight).toFloat() else scoreViewWidth) / bounds.width()
    }

    fun parseSVG(path: String) {
        // Only loads the file and registers the listener; the callbacks run later, when the Sharp
        // object renders.
        sharp = Sharp.loadFile(File(path))
        sharp!!.setOnElementListener(this)
        // Presizes the collections from the file size. For example, a 102400-byte file gives
        // 102400 / 1024 × 0.7 = 70; an unknown length (-1) gives 100.
        val initSize = if (sharp!!.fileLength == -1L) 100 else (sharp!!.fileLength.toFloat() / 1024 * 0.7f).toInt()
        // These are new list objects, so any references held elsewhere still point to the old
        // lists.
        noteList = ArrayList(initSize)
        noteIdList = ArrayList(initSize)
        dList = ArrayList(initSize)
        transList = ArrayList(initSize)
        notePosition = ArrayList(initSize)
        noteColorStatus = HashMap(initSize)
        mphrasePos = ArrayList(initSize)
        mLineTops = ArrayList(initSize)
        mBarLineTops = ArrayList(initSize)
        mClefLineTops = ArrayList(initSize)
        mLineHeights = ArrayList(initSize)
        mBarLineHeights = ArrayList(initSize)
        mClefLineHeights = ArrayList(initSize)
        mStaffLines = ArrayList()
        minLineX = 1000000f
        maxLineX = 0f
        maxPosX = 0f
        maxPosLeftX = 0f
        isListEmpty = true
    }

    /**
     * When no Bracket was found, the line tops fall back to bar lines, or to clefs if there are no
     * bar lines either. The fallback assigns the same list objects, so mLineTops then shares its
     * list with the bar line or clef tops.
     */
    override fun onSvgEnd(canvas: Canvas, bounds: RectF?) {
        isListEmpty = false
        if (mLineTops.size == 0) {
            if (mBarLineTops.size == 0) {
                mLineTops = mClefLineTops
                mLineHeights = mClefLineHeights
            } else {
                mLineTops = mBarLineTops
                mLineHeights = mBarLineHeights
            }
        }
    }

    /**
     * Nothing is needed after an element is drawn.
     */
    override fun <T> onSvgElementDrawn(id: String?, element: T, canvas: Canvas?, paint: Paint?) {
    }
}
