/*
 * Draws a circular progress ring centred in the view: a full background ring, an optional blurred
 * glow arc, the progress arc on top, and optional percentage text. The constructor reads the
 * styled attributes into fields first and only then calls initVariable, which copies those values
 * into the paints. Because of that order, later field changes do not reach the paints, except
 * through setRingColor. Assigning currentProgress schedules a redraw. onDraw rebuilds the oval
 * from the current view size on every frame and sweeps 360 * currentProgress / totalProgress
 * degrees from mStartAngle.
 */
package com.zalsafen.aipiano.module.weiget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zalsafen.aipiano.pxl.R
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil

import kotlin.math.abs

class RoundFigureProgress : View {
    private val TAG = "RoundFigure"
    private var TEXT_COLOR = Color.BLACK
    private var RING_COLOR = 0xff67D5CC.toInt()
    private var RING_BLUR_COLOR = 0xff67D5CC.toInt()
    private var RING_BG_COLOR = 0xffdddddd.toInt()


    private var ringPaint=Paint()
    private var ringBlurPaint=Paint()
    private var ringBgPaint=Paint()
    private var textPaint=Paint()

    private var radius = ScreenUtil.dip2px(35f)
    private var mStrokeWidth = ScreenUtil.dip2px(5f)
    private var mBlurStrokeWidth: Int = 0
    private var mTextSize = ScreenUtil.dip2px(8f)
    private var txtHeight: Float = 0f
    /**
     * Fixed divisor for the sweep; for example, currentProgress 25 gives 360 * 25 / 100 = 90
     * degrees.
     */
    private var totalProgress = 100
    /**
     * The setter redraws through postInvalidate, so it can be assigned off the UI thread; every
     * assignment schedules a redraw, even when the value is unchanged.
     */
    var currentProgress:Int = 0
    set(value){field=value
        postInvalidate()
    }
    //圆弧的开始角度
    private var mStartAngle = 0f
    /**
     * Read from the showText attribute; when false, onDraw skips the percentage text entirely.
     */
    private var mShowText =false

    private val oval = RectF()

    /**
     * There is no Context-only constructor, so this view can only be built with an AttributeSet,
     * such as from a layout.
     */
    constructor(cn: Context, attr: AttributeSet) : this(cn, attr, 0) {

    }

    constructor(cn: Context, attr: AttributeSet, defStyleAttr: Int) : super(
        cn,
        attr,
        defStyleAttr
    ) {
        // Each attribute read below falls back to the field's current value, so omitted attributes
        // keep the dp-based defaults.
        val typedArray = cn.obtainStyledAttributes(attr, R.styleable.RoundFigureProgress)
        radius = typedArray.getDimensionPixelSize(R.styleable.RoundFigureProgress_radius, radius)

        //文本大小判断
        mTextSize =
            typedArray.getDimensionPixelSize(R.styleable.RoundFigureProgress_textSize, mTextSize)
        //圆弧粗细程度判断
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundFigureProgress_strokeWidth,mStrokeWidth)

        // Keeping the default of 0 disables the blur arc: ringBlurPaint is then never configured,
        // and onDraw never uses it.
        mBlurStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundFigureProgress_blurStrokeWidth, mBlurStrokeWidth)

        //文本颜色判断
        TEXT_COLOR = typedArray.getColor(R.styleable.RoundFigureProgress_textColor, TEXT_COLOR)
        //圆环底
        RING_BG_COLOR =
            typedArray.getColor(R.styleable.RoundFigureProgress_ringBgColor, RING_BG_COLOR)
        //圆环
        RING_COLOR = typedArray.getColor(R.styleable.RoundFigureProgress_ringColor, RING_COLOR)

        // The fallback is the already-resolved RING_COLOR, so the glow matches the ring colour
        // unless ringBlurColor is given.
        RING_BLUR_COLOR = typedArray.getColor(R.styleable.RoundFigureProgress_ringBlurColor, RING_COLOR)

        mShowText = typedArray.getBoolean(R.styleable.RoundFigureProgress_showText, mShowText)
        //圆弧的开始角度
        mStartAngle = typedArray.getInt(R.styleable.RoundFigureProgress_startAngle, 0).toFloat()
        typedArray.recycle()
        setBackgroundColor(Color.TRANSPARENT)
        // This call must come after the attribute reads, because the paints copy the field values
        // at this point.
        initVariable()
    }

    private fun initVariable() {
        ringPaint.apply {
            isAntiAlias = true
            isDither = true
            color = RING_COLOR
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND//圆角效果
            strokeWidth = mStrokeWidth.toFloat()
        }

        if (mBlurStrokeWidth>0){
            // The blur paint copies ringPaint, inheriting its stroke, cap and width. Only the
            // colour and a SOLID blur mask are then changed; the mask keeps the stroke solid and
            // adds a glow outside it.
            ringBlurPaint = Paint(ringPaint)
            ringBlurPaint.apply {
                color = RING_BLUR_COLOR
                maskFilter = BlurMaskFilter(mBlurStrokeWidth.toFloat(), BlurMaskFilter.Blur.SOLID)//模糊
            }
        }

        ringBgPaint.apply {
            isAntiAlias = true
            isDither = true
            color = RING_BG_COLOR
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND//圆角效果
            strokeWidth = mStrokeWidth.toFloat()
        }

        textPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = TEXT_COLOR
            textSize = mTextSize.toFloat()
        }
        val fontMetrics = textPaint.fontMetrics
        // The full glyph height, from ascent to descent, is used in onDraw to place the baseline
        // below the centre.
        txtHeight = fontMetrics.descent + abs(fontMetrics.ascent)
        LogUtil.d(TAG, "initVariable txtHeight = $txtHeight radius = $radius")
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        // Negative progress skips drawing entirely, including the background ring.
        if (currentProgress < 0) return

        //画圆弧
        oval.set(
            (width/2 - radius).toFloat(),
            (height/2 - radius).toFloat(),
            (width/2 + radius).toFloat(),
            (height/2 + radius).toFloat()
        )
        // The background is a full circle drawn first, so the progress arcs paint over it. The
        // oval is a square of side 2 * radius around the view centre; for example, a 200x200 view
        // with radius 70 gives 30..170. The stroke straddles that edge.
        canvas.drawArc(oval, mStartAngle, 360f, false, ringBgPaint)

        if (mBlurStrokeWidth>0){
            // The glow goes under the crisp arc, so the sharp arc stays on top.
            canvas.drawArc(oval, mStartAngle, 360 * (currentProgress.toFloat()/totalProgress), false, ringBlurPaint)
        }

        canvas.drawArc(oval, mStartAngle, 360 * (currentProgress.toFloat()/totalProgress), false, ringPaint)

        if (mShowText){
            val text = "$currentProgress%"
            val textLen = textPaint.measureText(text, 0, text.length)
            // The text is centred horizontally, and its baseline sits a quarter of the text height
            // below centre; for example, txtHeight 12 puts the baseline 3 px down.
            canvas.drawText(text, (width/2 - textLen/2), (height/2 + txtHeight/4), textPaint)
        }
    }

    /**
     * Sets both the ring and the glow colour; the glow paint is touched only when the blur is
     * enabled.
     */
    fun setRingColor(color: Int) {
        RING_COLOR = color
        RING_BLUR_COLOR = color
        ringPaint.color = RING_COLOR
        if (mBlurStrokeWidth>0) ringBlurPaint.color = RING_BLUR_COLOR
        postInvalidate()
    }

}
