package com.zalsafen.aipiano.unkit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The history tags of the search screen: SearchMainActivity sets GRIVATE_LEFT and adds one tag per
 * word; the layout, wrap_content in the screen, places them into left-aligned lines.
 */
@RunWith(RobolectricTestRunner.class)
public class WarpLinearLayoutTest {

    @Test
    public void tagsFillALineUpToTheWidthThenWrapLeftAligned() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WarpLinearLayout tags = new WarpLinearLayout(activity);
        tags.setGrivate(WarpLinearLayout.GRIVATE_LEFT);
        // Tags of these sizes, 8dp (8px at mdpi) apart: 60+8+60+8+64 fills 200 exactly; 61+8+100+8+31 is one too many.
        int[][] sizes = {{60, 20}, {60, 30}, {64, 20}, {61, 20}, {100, 25}, {31, 20}};
        for (int[] size : sizes) {
            View tag = new View(activity);
            tag.setLayoutParams(new ViewGroup.LayoutParams(size[0], size[1]));
            tags.addView(tag);
        }
        tags.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());

        // Lines 30, 25 and 20 high, 8 apart; the widest line sets the width.
        assertEquals("200x91", tags.getMeasuredWidth() + "x" + tags.getMeasuredHeight());
        String[] expected = {"0,0", "68,0", "136,0", "0,38", "69,38", "0,71"};
        for (int i = 0; i < sizes.length; i++) {
            View tag = tags.getChildAt(i);
            assertEquals("tag " + i, expected[i], tag.getLeft() + "," + tag.getTop());
        }
    }
}
