/*
 * A GridView that measures its height with a very large AT_MOST limit instead of the height its
 * parent gives. It can then report the full height of its content when placed in a scrolling
 * parent.
 */
package com.lanvavel.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandGirdView extends GridView{
    public ExpandGirdView(Context context) {
        super(context);
    }

    public ExpandGirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpandGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size inside the 30 bits MeasureSpec has for size, since the top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >>2, View.MeasureSpec.AT_MOST));
    }

}
