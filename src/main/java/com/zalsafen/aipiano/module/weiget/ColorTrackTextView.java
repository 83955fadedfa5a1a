/*
 * Draws the text centred twice, first in the current text colour and then in a fixed highlight
 * colour clipped to the left fraction set by percent, so that setPercent sweeps a colour fill
 * across the text from left to right. init builds the one shared Paint from the text size and
 * colour at construction. onDraw draws only through the two helpers, base first, so the highlight
 * pass lies on top. Each pass sets the paint colour it needs, because both passes share the same
 * Paint.
 */
package com.zalsafen.aipiano.module.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ColorTrackTextView extends AppCompatTextView {
    // 画笔
    private Paint paint;
    // 上色部分的百分比
    // 0-1f
    private float percent = 0f;
    public ColorTrackTextView(@NonNull Context context) {
        super(context);
        init();
    }


    public ColorTrackTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorTrackTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * The base colour is set again on every draw because the highlight pass left the shared paint
     * in its own colour.
     */
    private void drawCenterText(Canvas canvas) {
        //要绘制的文字
        String text = this.getText().toString();
        canvas.save();

        // 画笔颜色为 基本色
        paint.setColor(getCurrentTextColor());

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        //文本的 宽
        float ex = paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //文本的 高
        float ey = fontMetrics.bottom + fontMetrics.top;
        //绘制的X和Y轴坐标
        float x = width / 2f - ex / 2f;
        float y = height / 2 - ey / 2f;

        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    /**
     * 画中间文本
     */
    private void drawHighlightedCenterText(Canvas canvas) {
        //要绘制的文字
        String text = this.getText().toString();

        // 画笔颜色为上色部分的颜色
        paint.setColor(0xff983c00);
        // save/restore keeps the clip below from limiting anything drawn after this pass.
        canvas.save();

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        //文本的 宽
        float ex = paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //文本的 高
        float ey = fontMetrics.bottom + fontMetrics.top;
        //绘制文本的X和Y轴坐标
        float x = width / 2f - ex / 2f;
        float y = height / 2 - ey / 2f;
        //设置 矩形的左上右下
        RectF rectF = new RectF(x, 0,x+ex * percent, height);
        // 对文本进行裁剪 rectF 起始X - 起始X + X*上色部分百分比 结束X
        canvas.clipRect(rectF);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    /**
     * Text size is read only here, while colour is set again before each pass.
     */
    private void init() {
        // 初始化 画笔
            paint = new Paint();
            // 抗锯齿
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // 设置画笔的颜色为本色
            paint.setColor(getCurrentTextColor());
            //设置字体的大小
            paint.setTextSize(getTextSize());
    }

    public float getPercent() {
        return percent;
    }

    /**
     * onDraw
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制文本
        drawCenterText(canvas);
        drawHighlightedCenterText(canvas);
    }
    /**
     * invalidate schedules onDraw so that the new fill width shows on screen.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        //重绘
        invalidate();
    }



}
