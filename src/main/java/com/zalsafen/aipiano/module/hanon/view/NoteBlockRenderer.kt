/*
 * Draws one rounded note block per call onto a Canvas in three layers. First comes an
 * outer-blurred shadow, then the solid fill, and then the finger number near the bottom when
 * fingering is non-zero. dp sizes become pixels through the density passed at construction. The
 * paints and the mask filter are created once and changed on each call, so every call shares that
 * state.
 */
package com.zalsafen.aipiano.module.hanon.view

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface

class NoteBlockRenderer(
    private val density: Float
) {

    // 使用带抗锯齿(ANTI_ALIAS_FLAG)的画笔，防止圆角留下锯齿
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 预创建 BlurMaskFilter 实例 (不要每次循环都 new)
    private val blurMaskFilter = BlurMaskFilter(
        6f * density, // 模糊半径，可根据需要调整 (px)
        BlurMaskFilter.Blur.OUTER // 外发光模式
    )

    /**
     * The text is centred, so the x passed to drawText is the block's horizontal centre.
     */
    private val fingeringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF000000.toInt()
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    private fun drawFingering(
        canvas: Canvas,
        noteRect: RectF,
        fingering: Int
    ) {
        val rectHeight = noteRect.height()

        // 字号按方块宽度缩放，限制在 8dp 到 14dp 之间
        val textSize = (noteRect.width() * 0.7f).coerceIn(8f * density, 14f * density)
        fingeringPaint.textSize = textSize

        val x = noteRect.centerX()
        val margin = 2f * density
        // 计算文字基线：矩形底部 - 边距 - 字体下行
        val y = noteRect.bottom - margin - fingeringPaint.fontMetrics.descent

        // 方块高度足够容纳文字和上下边距时才绘制指法
        if (rectHeight >= (textSize + margin * 2)) {
            canvas.drawText(fingering.toString(), x, y, fingeringPaint)
        }
    }

    /**
     * 绘制阴影 (仅使用预设的 BlurMaskFilter 绘制一次)
     */
    private fun drawShadow(
        canvas: Canvas,
        rect: RectF,
        shadowColor: Int,
        cornerRadius: Float
    ) {
        // 1. 设置阴影颜色
        shadowPaint.color = shadowColor
        // 2. 应用模糊滤镜
        shadowPaint.maskFilter = blurMaskFilter

        // 3. 绘制一次垫底的阴影
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint)

        // 4. 清理滤镜，防止影响后续的填充绘制
        shadowPaint.maskFilter = null
    }

    /**
     * The hand and key type choose the colours through NoteBlockColors. A fingering of 0 means no
     * number is drawn.
     */
    fun drawNoteBlock(
        canvas: Canvas,
        noteRect: RectF,
        isLeftHand: Boolean,
        isBlackKey: Boolean,
        fingering: Int = 0
    ) {
        val (fillColor, shadowColor) = NoteBlockColors.getColors(
            isLeftHand = isLeftHand,
            isBlackKey = isBlackKey
        )

        // Black-key blocks get the smaller radius: 3 dp against 4 dp for white keys.
        val cornerRadius =
            (if (isBlackKey) 3f else 4f) * density

        // 先绘制阴影
        drawShadow(canvas, noteRect, shadowColor, cornerRadius)

        // 再绘制实体色块 (确保在阴影之上)
        fillPaint.color = fillColor
        canvas.drawRoundRect(noteRect, cornerRadius, cornerRadius, fillPaint)

        // 最后绘制指法
        if (fingering != 0) {
            drawFingering(canvas, noteRect, fingering)
        }
    }
}
