/*
 * Rebuilds all child views from a FlowAdapter on each refresh, then measures and places them in
 * wrapping rows with 8dp spacing. onMeasure stops at the first item that would open a row past
 * FOLD_LINES, so the height covers at most that many rows. onLayout applies the same wrap rule and
 * gives every later child a zero-size frame at the origin rather than changing its visibility. The
 * adapter reaches refresh through the link set in attach.
 */
package com.zalsafen.aipiano.unkit.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Search history: items flow left to right and wrap into rows; only the first
 * {@link #FOLD_LINES} rows are shown, the rest stay folded away (hidden).
 */
public class HistoryFoldLayout extends ViewGroup {
    public static final int FOLD_LINES = 2;

    private FlowAdapter<?> adapter;
    private int spacing;

    public HistoryFoldLayout(Context context) {
        this(context, null);
    }

    public HistoryFoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public FlowAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        this.adapter = adapter;
        // attach lets the adapter's notifyDataChanged call refresh on this layout.
        if (adapter != null) adapter.attach(this);
        refresh();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void refresh() {
        // Every refresh discards all child views and builds new ones through getView, without
        // reusing any.
        removeAllViews();
        if (adapter == null) return;
        // The adapter is used as a raw type so that the item from getItem can be passed back to
        // getView and initView.
        FlowAdapter a = adapter;
        for (int i = 0; i < a.getCount(); i++) {
            View child = a.getView(this, a.getItem(i), i);
            a.initView(child, a.getItem(i), i);
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lines = 1, lineHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x already includes a gap after each placed item. With maxWidth 300 and two items of
            // 107, x is 230, so an item of 80 reaches 310 and wraps. A row's first item never
            // wraps, however wide it is.
            if (x > 0 && x + w > maxWidth) {
                // Measuring stops as soon as a third row would begin, and the remaining children
                // are not measured.
                if (++lines > FOLD_LINES) break;
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height of the last open row is added here, along with the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // The width always takes the spec size, whatever the content needs.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), lines = 1, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                lines++;
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            if (lines > FOLD_LINES) {
                // Children past the folded rows stay attached but get an empty frame, so they take
                // up no space on screen.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
