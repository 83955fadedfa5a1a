// Stand-in for AndroidSwipeLayout's SwipeLayout: a small stand-in FrameLayout whose last child is
// the surface and whose first child is the menu underneath. A horizontal drag slides the surface
// left by up to the menu's width; on release it snaps open (past half way, or flung left) or
// closed. Listeners hear start/open/close, each move and the release.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a horizontal drag slide the last child left over the first child, keeps the open state and
 * tells listeners of each step; unlike the library, which moves the surface with a ViewDragHelper
 * and can drag from any edge, this stub only slides it left by setting translationX.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downTranslation;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public boolean isOpened() {
        return opened;
    }

    /** Moves the surface to the open or closed place; notify tells the listeners. */
    public void setOpened(boolean opened, boolean notify) {
        if (notify) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (opened) l.onStartOpen(this); else l.onStartClose(this);
            }
        }
        this.opened = opened;
        // The surface jumps straight to its place here, where the library's plain open() and
        // close() slide it there with an animation.
        moveSurface(opened ? -dragDistance() : 0);
        if (notify) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (opened) l.onOpen(this); else l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = surfaceView();
        if (surface != null && !dragging) surface.setTranslationX(opened ? -dragDistance() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragDistance() == 0) return false;
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDistance() == 0) return super.onTouchEvent(ev);
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    float translation = downTranslation + ev.getX() - downX;
                    moveSurface(Math.max(-dragDistance(), Math.min(0, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        View surface = surfaceView();
        downTranslation = surface == null ? 0 : surface.getTranslationX();
        dragging = false;
    }

    private boolean checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private void release() {
        dragging = false;
        float xvel = 0;
        float yvel = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            xvel = velocityTracker.getXVelocity();
            yvel = velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
        }
        for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(this, xvel, yvel);
        View surface = surfaceView();
        float translation = surface == null ? 0 : surface.getTranslationX();
        boolean open = xvel < -minFlingVelocity
                || (xvel <= minFlingVelocity && translation < -dragDistance() / 2f);
        setOpened(open, open != opened);
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void moveSurface(float translation) {
        View surface = surfaceView();
        if (surface == null) return;
        surface.setTranslationX(translation);
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onUpdate(this, surface.getLeft() + (int) translation, surface.getTop());
        }
    }

    private View surfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    // The menu (first child) width is how far the surface slides.
    private int dragDistance() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }
}
