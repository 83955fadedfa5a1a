/*
 * A text view that draws its text twice: first as an outline in strokeColor, then filled with its
 * normal colour on top.
 */
package com.zalsafen.aipiano.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var strokeColor : Int = Color.BLACK
    /**
     * The default of one density unit is converted to pixels, so 1dp on a 3x screen becomes 3px.
     */
    var strokeWidth : Float = resources.displayMetrics.density * 1f

    override fun onDraw(canvas: Canvas) {
        val paint = paint
        // The colour is captured before setTextColor replaces it for the outline pass.
        val currentTextColor = currentTextColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        //绘制描边的颜色
        setTextColor(strokeColor)
        super.onDraw(canvas)
        // The fill pass goes second, so it covers the inner half of the stroke.
        paint.style = Paint.Style.FILL
        //回復原來的文本颜色
        setTextColor(currentTextColor)
        super.onDraw(canvas)
    }

}
