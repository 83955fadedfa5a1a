/*
 * Draws a vertical wheel of strings. Its whole scroll position is one float offset, measured in
 * rows of itemHeight. A drag changes the offset directly. On release the finger velocity becomes
 * an OverScroller fling whose end point is rounded to a row, and computeScroll copies the
 * scroller's position into offset each frame. When that scroll ends, settle rounds the offset
 * again, pins it with scrollToItem and reports the index to the listener. Programmatic selection
 * goes through scrollToItem alone and reports nothing.
 */
package com.zalsafen.aipiano.module.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the items of dataList scroll vertically and the one on the centre band is the
 * selected item. A drag or fling ends snapped on an item, and the listener then gets its index.
 */
public class LoopView extends View {

    public interface LoopScrollListener {
        void onItemSelect(int item);
    }

    /** Rows shown at once; the middle one is the selected row. */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * setDataList turns null entries into empty strings, so drawing never sees null.
     */
    private final List<String> dataList = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private LoopScrollListener loopListener;
    private int initPosition = 0;
    private int selectedItem = 0;
    /** Scroll offset in px: item i sits on the centre band when offset == i * itemHeight. */
    private float offset = 0;
    /**
     * Y of the previous touch event; each ACTION_MOVE scrolls by the difference from it.
     */
    private float lastY;
    /**
     * Obtained on the first touch event of a gesture and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private android.view.VelocityTracker velocityTracker;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#FFAFAFAF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The centre row's text is 10% larger. itemHeight is measured with this paint, so the
        // larger text still fits its row.
        centerTextPaint.setTextSize(textSize * 1.1f);
        centerTextPaint.setColor(Color.parseColor("#FF333333"));
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#FFE0E0E0"));
        linePaint.setStrokeWidth(2);
        scroller = new OverScroller(context);
    }

    public void setLoopListener(LoopScrollListener listener) {
        this.loopListener = listener;
    }

    public List<String> getDataList() {
        return dataList;
    }

    /** Replaces the items; the selection is kept where possible, else moved to the last item. */
    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            for (String s : list) {
                dataList.add(s == null ? "" : s);
            }
        }
        // Example: with item 7 selected and a new list of 5 items, the selection moves to 4. An
        // empty list gives 0.
        scrollToItem(Math.min(selectedItem, Math.max(dataList.size() - 1, 0)));
    }

    public int getInitPosition() {
        return initPosition;
    }

    /** Selects the item at position without calling the listener. */
    public void setInitPosition(int position) {
        // initPosition is only stored and returned by getInitPosition; the selection itself comes
        // from scrollToItem.
        initPosition = position;
        scrollToItem(position);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerTextPaint.getFontMetrics();
        // Row pitch is twice the text height, e.g. 20 px from ascent to descent gives 40 px rows.
        return (fm.descent - fm.ascent) * 2f;
    }

    private void scrollToItem(int position) {
        // Stops any running fling or snap, so computeScroll cannot overwrite the offset set here.
        scroller.forceFinished(true);
        int max = Math.max(dataList.size() - 1, 0);
        // Clamped to 0..size-1, so out-of-range positions select the first or last item; an empty
        // list gives 0.
        selectedItem = Math.max(0, Math.min(position, max));
        offset = selectedItem * itemHeight();
        invalidate();
    }

    private float maxOffset() {
        return Math.max(dataList.size() - 1, 0) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height; resolveSize still lets an exact or at-most parent spec
        // win.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        for (int i = 0; i < dataList.size(); i++) {
            // Example with 40 px rows in a 200 px view: centerY is 100, so at offset 80 item 2 is
            // drawn at 100 and item 0 at 20.
            float itemCenter = centerY + i * h - offset;
            // Skips rows whose centre lies more than one row outside the view.
            if (itemCenter < -h || itemCenter > getHeight() + h) continue;
            // The row within half a row of the centre gets the larger dark paint, so during a drag
            // the highlight switches at the midpoint.
            boolean center = Math.abs(itemCenter - centerY) < h / 2;
            Paint p = center ? centerTextPaint : textPaint;
            Paint.FontMetrics fm = p.getFontMetrics();
            // Subtracting the mean of ascent and descent puts the glyphs' vertical middle on
            // itemCenter.
            canvas.drawText(dataList.get(i), x, itemCenter - (fm.ascent + fm.descent) / 2, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel does not consume touches, so they go to the parent.
        if (dataList.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = android.view.VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking the gesture once the wheel is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers Y, which raises the offset and brings later items to
                // the centre. The offset stays within 0..maxOffset.
                offset = Math.max(0, Math.min(maxOffset(), offset + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int vy = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Velocity is in px per second and is negated because the offset grows opposite to
                // the finger. The fling only predicts an end point within 0..maxOffset.
                scroller.fling(0, (int) offset, 0, -vy, 0, 0, 0, (int) maxOffset());
                // Snap the fling's end to the nearest item.
                int target = Math.round(scroller.getFinalY() / itemHeight());
                scroller.forceFinished(true);
                // Replaces the fling with a plain scroll from the current offset to the snapped
                // row. For example, a predicted end of 130 px with 40 px rows becomes row 3 at 120
                // px.
                scroller.startScroll(0, (int) offset, 0, (int) (target * itemHeight()) - (int) offset);
                postInvalidateOnAnimation();
                // If the scroller already reports finished, settle runs now. Otherwise
                // computeScroll calls settle when the scroll ends.
                if (scroller.isFinished()) settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Runs on each animation frame while the scroller is active.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (scroller.isFinished()) settle();
        }
    }

    /** Snaps onto the nearest item and reports it. */
    private void settle() {
        // Rounding again absorbs the int truncation of the scroll. scrollToItem then fixes the
        // offset on an exact row.
        int item = Math.round(offset / itemHeight());
        scrollToItem(item);
        if (loopListener != null) {
            loopListener.onItemSelect(selectedItem);
        }
    }
}
