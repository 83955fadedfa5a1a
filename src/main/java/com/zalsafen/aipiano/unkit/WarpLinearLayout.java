/*
 * Measures its children and lays them out in wrapping lines. The work is split across two passes
 * that share the three line lists. onMeasure measures the visible children, groups them greedily
 * into lines, and records each line's children, content width and tallest child. onLayout then
 * places the children from those lists without measuring again, so it depends on a measure pass
 * having run for the current children. Width wraps the content unless it is exact. Height is the
 * sum of the line heights and gaps, resolved against the spec.
 */
package com.zalsafen.aipiano.unkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps to a new line when a child no longer fits, like
 * the search-history tags. setGrivate picks how each line is aligned: GRIVATE_RIGHT (0),
 * GRIVATE_LEFT (1) or GRIVATE_CENTER (2). Children keep their measured size; 8dp gaps.
 */
public class WarpLinearLayout extends ViewGroup {

    /**
     * Only RIGHT and CENTER shift the lines in onLayout, so any other value lays them out
     * left-aligned.
     */
    public static final int GRIVATE_RIGHT = 0;
    public static final int GRIVATE_LEFT = 1;
    public static final int GRIVATE_CENTER = 2;

    private int grivate = GRIVATE_LEFT;
    /**
     * Gaps are truncated to whole pixels. At density 2.75, 8dp becomes 22px.
     */
    private final int horizontalSpace;
    private final int verticalSpace;
    /**
     * Children of each line, filled during onMeasure and used by onLayout.
     */
    private final List<List<View>> lines = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();
    private final List<Integer> lineWidths = new ArrayList<>();

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpace = (int) (8 * density);
        verticalSpace = (int) (8 * density);
    }

    public void setGrivate(int grivate) {
        this.grivate = grivate;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width never wraps, so every child goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild applies this layout's padding to the spec but ignores child margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Adding a child needs the gap plus its width. With maxLineWidth 300, a line at 250, a
            // gap of 22 and a child of 40, needed is 312 and the child wraps.
            int needed = line.isEmpty() ? cw : lineWidth + horizontalSpace + cw;
            // An empty line always takes the child, so a child wider than the space sits alone on
            // its own line instead of looping.
            if (!line.isEmpty() && needed > maxLineWidth) {
                lines.add(line);
                lineWidths.add(lineWidth);
                lineHeights.add(lineHeight);
                widest = Math.max(widest, lineWidth);
                line = new ArrayList<>();
                needed = cw;
                lineHeight = 0;
            }
            line.add(child);
            // The running width holds the child widths and the gaps between them, with no trailing
            // gap.
            lineWidth = needed;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last line has no later child to push it, so it is stored here.
        if (!line.isEmpty()) {
            lines.add(line);
            lineWidths.add(lineWidth);
            lineHeights.add(lineHeight);
            widest = Math.max(widest, lineWidth);
        }
        int contentHeight = 0;
        for (int i = 0; i < lineHeights.size(); i++) {
            // Gaps are added only between lines, so one line of height 40 gives a content height
            // of 40.
            contentHeight += lineHeights.get(i) + (i > 0 ? verticalSpace : 0);
        }
        // EXACTLY uses the spec size. AT_MOST uses the widest line plus padding, capped at the
        // spec size. UNSPECIFIED uses the widest line plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            // A line wider than the available width gets no free space, so it starts at the left
            // padding whatever the alignment.
            int free = Math.max(0, available - lineWidths.get(i));
            int left = getPaddingLeft();
            if (grivate == GRIVATE_RIGHT) {
                left += free;
            } else if (grivate == GRIVATE_CENTER) {
                // Centering splits the free space by integer division. 45 free pixels give 22 on
                // the left.
                left += free / 2;
            }
            for (View child : lines.get(i)) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                // Each child is placed at its measured size, followed by one gap.
                left += child.getMeasuredWidth() + horizontalSpace;
            }
            // The next line starts below this line's tallest child plus the vertical gap.
            top += lineHeights.get(i) + verticalSpace;
        }
    }
}
