/*
 * Decides in onInterceptTouchEvent whether a vertical drag belongs to the layout: it must pass the
 * touch slop, go in a direction the child can no longer scroll, and that action must be enabled
 * and not already running. Once taken, onTouchEvent moves the child by half the finger's travel,
 * and release animates it back and fires refresh or loadMore when the pull reached
 * triggerDistance. The refreshing and loadingMore flags stay set until the host calls
 * finishRefresh or finishLoadMore.
 */
package com.lanvavel.uikit.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh / pull-up-to-load-more container around one scrolling child (a RecyclerView).
 * Pulling down while the child is at its top calls {@link RefreshListener#refresh()}, pulling up
 * while it is at its end calls {@link RefreshListener#loadMore()}; the child follows the finger at
 * half speed and springs back. A new refresh or load waits until finishRefresh / finishLoadMore.
 */
public class RefreshLayout extends FrameLayout {

    public interface RefreshListener {
        void refresh();

        void loadMore();
    }

    /** {@link #showView(int)} states. */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_EMPTY = 2;

    private RefreshListener refreshListener;
    /**
     * Both actions are enabled by default; turning one off stops that pull from being taken at
     * all.
     */
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    /**
     * Set when refresh fires and kept until finishRefresh, blocking a second refresh; loadingMore
     * works the same for loadMore.
     */
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    /**
     * Pull needed to fire, measured on the child's offset: at density 3 it is 180 px of offset,
     * i.e. about 360 px of finger travel.
     */
    private final int triggerDistance;
    /**
     * Y of the last down; moves are measured from it, so the slop distance also counts toward the
     * offset.
     */
    private float downY;
    /**
     * Current translation of the child, positive when pulled down.
     */
    private float offset;
    /**
     * True once this gesture has been taken over; reset on each down and on release.
     */
    private boolean dragging;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public boolean getCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public boolean getCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /** STATE_CONTENT shows the scrolling child; any other state (e.g. STATE_EMPTY) hides it. */
    public void showView(int state) {
        View content = getContent();
        if (content != null) {
            // INVISIBLE rather than GONE, so the child keeps its layout space.
            content.setVisibility(state == STATE_CONTENT ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean mayPullDown(View content) {
        // canScrollVertically(-1) false means the child is already at its top.
        return canRefresh && !refreshing && !content.canScrollVertically(-1);
    }

    private boolean mayPullUp(View content) {
        return canLoadMore && !loadingMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        // Without a child or a listener no gesture is ever taken and touches go to the child.
        if (content == null || refreshListener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down is only recorded; taking over can start only on a move.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Example: touchSlop 24 and a move 30 px down while the child is at its top and
                // refresh is allowed gives dy 30 > 24, so the drag is taken.
                if ((dy > touchSlop && mayPullDown(content)) || (dy < -touchSlop && mayPullUp(content))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture is delivered to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        // When no drag was taken, the event gets FrameLayout's default handling.
        if (content == null || !dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the travel from the down point, so the child lags the finger; moving back
                // past the start turns a pull down into a negative offset.
                offset = (ev.getY() - downY) / 2;
                content.setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
                release(content);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Zeroed first so a cancelled gesture springs back without firing anything.
                offset = 0;
                release(content);
                return true;
            default:
                return true;
        }
    }

    private void release(View content) {
        dragging = false;
        content.animate().translationY(0).setDuration(200).start();
        // Checked again on release: the child must still be at its top and no refresh running.
        // Example: triggerDistance 180, finger travel 400 gives offset 200 ≥ 180, so refresh
        // fires.
        if (offset >= triggerDistance && mayPullDown(content)) {
            refreshing = true;
            refreshListener.refresh();
        } else if (offset <= -triggerDistance && mayPullUp(content)) {
            loadingMore = true;
            refreshListener.loadMore();
        }
        offset = 0;
    }
}
