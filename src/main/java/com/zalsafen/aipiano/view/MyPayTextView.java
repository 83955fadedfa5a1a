/*
 * Custom view that draws two strings side by side on one baseline, centered horizontally as a
 * pair: the first large and bold, the second smaller, both in the same color. Text arrives through
 * setText, which stores the varargs array and invalidates so onDraw repaints; any strings after
 * the second are ignored. The three constructors build identical paints.
 */
package com.zalsafen.aipiano.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvavel.util.ScreenUtil;

public class MyPayTextView extends View {

    private String[] textArr = new String[]{};
    Paint primaryPaint;
    Paint secondaryPaint;


    public MyPayTextView(Context context) {
        super(context);
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setColor(Color.parseColor("#F7542F"));
        primaryPaint.setTextSize(ScreenUtil.sp2px(26));
        primaryPaint.setFakeBoldText(true);
        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setColor(Color.parseColor("#F7542F"));
        secondaryPaint.setTextSize(ScreenUtil.sp2px(14));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // both the primary and the secondary text are drawn below
        if (textArr == null || textArr.length < 2) return;
        // The primary text size follows its character count: 5 chars gives 29sp, 6 gives 27sp and
        // more than 6 gives 21sp. Because the paint is reused, shorter strings keep the size left
        // by the previous draw, which is 26sp until one of these branches runs.
        if (textArr[0].length() == 5) {
            primaryPaint.setTextSize(ScreenUtil.sp2px(29));
        } else if (textArr[0].length() == 6) {
            primaryPaint.setTextSize(ScreenUtil.sp2px(27));
        } else if (textArr[0].length() > 6) {
            primaryPaint.setTextSize(ScreenUtil.sp2px(21));
        }
        // The combined width of both strings is what gets centered; the 1dp gap added below is not
        // part of it.
        float width = primaryPaint.measureText(textArr[0]) + secondaryPaint.measureText(textArr[1]);

        // Both strings share a baseline 2dp above the bottom edge.
        float baseLine = getHeight() - ScreenUtil.dip2px(2);
        // For example, a 300px-wide view with 200px of text starts at 50px; text wider than the
        // view gives a negative start and is clipped on the left.
        float start = (getWidth() - width) / 2;
        canvas.drawText(textArr[0], start, baseLine, primaryPaint);
        // The secondary text begins right after the primary text's measured width plus a 1dp gap.
        canvas.drawText(textArr[1], start + primaryPaint.measureText(textArr[0]) + ScreenUtil.dip2px(1), baseLine, secondaryPaint);
    }

    /**
     * Passing fewer than two strings leaves the view blank on the next draw.
     */
    public void setText(String... str) {
        this.textArr = str;
        invalidate();
    }

    public MyPayTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setColor(Color.parseColor("#F7542F"));
        primaryPaint.setTextSize(ScreenUtil.sp2px(26));
        primaryPaint.setFakeBoldText(true);
        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setColor(Color.parseColor("#F7542F"));
        secondaryPaint.setTextSize(ScreenUtil.sp2px(14));
    }

    public MyPayTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setColor(Color.parseColor("#F7542F"));
        primaryPaint.setTextSize(ScreenUtil.sp2px(26));
        primaryPaint.setFakeBoldText(true);
        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setColor(Color.parseColor("#F7542F"));
        secondaryPaint.setTextSize(ScreenUtil.sp2px(14));
    }
}
