/*
 * Fills the text paint with a vertical LinearGradient that is rebuilt each time the view's size
 * changes.
 */
package com.zalsafen.aipiano.module.weiget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView whose glyphs are filled with a top-to-bottom gradient (match hall countdown and tip).
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var startColor: Int = 0xFFFFF3B0.toInt()
    var endColor: Int = 0xFFFFB21E.toInt()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs from y 0 to the view height, so startColor is at the top edge and
        // endColor at the bottom. Colours assigned after layout show only after the next size
        // change.
        paint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
    }
}
