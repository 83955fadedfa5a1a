/*
 * Frame layout that sets one dimension from the other by a ratio, then measures its children
 * normally.
 */
package com.zalsafen.aipiano.unkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalsafen.aipiano.pxl.R;

//按比例设定尺寸：type 为 0 时高度 = 宽度 * ratio，否则宽度 = 高度 * ratio
public class RatioFrameLayout extends FrameLayout {
    private float ratio;
    private int type;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        // The ratio comes from the first attribute of the RatioFrameLayout styleable and is 0 when
        // absent. type is never read from XML, so it stays 0 until setRatio is called.
        ratio = ta.getFloat(0, 0.0f);
        ta.recycle();
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (type == 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 and ratio 0.5 give an exact height of 150. A zero ratio leaves
            // the parent's spec untouched.
            if (ratio != 0.0)
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (ratio != 0.0)
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the values; they take effect the next time the view is measured.
     */
    public void setRatio(float ratio, int type) {
        this.ratio = ratio;
        this.type = type;
    }
}
