/*
 * Classifies touches into the mode constants and reports the current mode to a Listener on every
 * down, move, up and cancel. On DOWN, onTouchEvent records the start point, the start time and a
 * zero finger spacing. On MOVE, getGestures compares against those to choose a pinch, a long press
 * or a swipe direction, and it moves the start point forward after each decision. A
 * GestureDetector fed the same events also raises LONG_PRESS. onTouchEvent returns true so the
 * view keeps getting the whole gesture.
 */
package com.zalsafen.aipiano.module.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchModeView extends FrameLayout {
    public static final int NONE = 0;
    public static final int PRESS = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int UP = 4;
    public static final int DOWN = 5;
    public static final int LONG_PRESS = 6;
    public static final int AMPLIFICATION = 7;
    public static final int NARROW = 8;
    /**
     * In pixels; used both as the minimum change in finger spacing for a pinch and as the maximum
     * drift on each axis for a long press.
     */
    private static final float MIN_MOVE_DISTANCE = 15.0F;
    /**
     * The distance between the first two pointers at the last pinch decision; 0 means it has not
     * been measured yet in this gesture.
     */
    private float mFingerSpace;
    private long mStartTime;
    private float mStartX;
    private float mStartY;
    private int mTouchMode;
    private GestureDetector mGestureDetector;

    public TouchModeView(Context context) {
        super(context);
        init();
    }

    public TouchModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void getGestures(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            // The first two-finger move only records the spacing; later moves compare against it.
            if (mFingerSpace != 0.0F) {
                // A pinch needs more than 50 ms and more than 15 px of spacing change. For
                // example, spacing 100 becoming 120 gives a ratio of 1.2, so AMPLIFICATION, and
                // 120 becomes the new baseline.
                if (System.currentTimeMillis() - mStartTime > 50
                        && Math.abs(distance - mFingerSpace) > MIN_MOVE_DISTANCE) {
                    if (distance / mFingerSpace > 1.0F) {
                        mTouchMode = AMPLIFICATION;
                    } else {
                        mTouchMode = NARROW;
                    }
                    mStartTime = System.currentTimeMillis();
                    mStartX = event.getX();
                    mStartY = event.getY();
                    mFingerSpace = distance;
                }
                // While two pointers are down and the spacing is known, the swipe checks are
                // skipped, and a small change keeps the previous mode.
                return;
            } else
                mFingerSpace = distance;
        }
        float dx = Math.abs(event.getX() - mStartX);
        float dy = Math.abs(event.getY() - mStartY);
        // A long press needs more than 1500 ms since the last start and less than 15 px of
        // movement on each axis.
        if (System.currentTimeMillis() - mStartTime > 1500
                && Math.abs(dx) < MIN_MOVE_DISTANCE
                && Math.abs(dy) < MIN_MOVE_DISTANCE) {
            mTouchMode = LONG_PRESS;
            return;
        }
        // After 50 ms the dominant axis picks the direction, so mx=-30, my=10 gives LEFT. A tie
        // goes to the vertical branch, and no movement at all gives UP.
        if (System.currentTimeMillis() - mStartTime > 50) {
            float mx = event.getX() - mStartX;
            float my = event.getY() - mStartY;
            if (Math.abs(mx) > Math.abs(my))
                if (mx > 0)
                    mTouchMode = RIGHT;
                else
                    mTouchMode = LEFT;
            else if (my > 0)
                mTouchMode = DOWN;
            else
                mTouchMode = UP;
            // Resetting the start point and time makes the next decision measure only the movement
            // since this one.
            mStartTime = System.currentTimeMillis();
            mStartX = event.getX();
            mStartY = event.getY();
        }
    }

    private void init() {
        // All three constructors call this method, so the detector exists before any touch
        // arrives.
        mGestureDetector = new GestureDetector(getContext(), new MyGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is passed to the gesture detector, which times long presses from DOWN.
        mGestureDetector.onTouchEvent(event);
        // ACTION_MASK strips the pointer index, so multi-finger actions match the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mTouchMode = PRESS;
                mStartX = event.getX();
                mStartY = event.getY();
                mStartTime = System.currentTimeMillis();
                // Clearing the spacing makes a new pinch measure its baseline fresh on the next
                // two-finger move.
                mFingerSpace = 0.0F;
                if (listener != null)
                    listener.getMode(mTouchMode);
                break;
            // Nothing is done here; the spacing is measured on the next move.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                getGestures(event);
                if (listener != null)
                    listener.getMode(mTouchMode);
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any one finger reports NONE, even while other fingers stay down.
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = NONE;
                if (listener != null)
                    listener.getMode(mTouchMode);
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                if (listener != null)
                    listener.getMode(mTouchMode);
                break;
            default:
                break;
        }
        return true;
    }

    Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * Receives one of the mode constants, often the same value many times in a row.
         */
        void getMode(int mode);
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // A pinch already in progress is not replaced by the detector's long press.
            if (mTouchMode == AMPLIFICATION || mTouchMode == NARROW) return;
            mTouchMode = LONG_PRESS;
            if (listener != null)
                listener.getMode(mTouchMode);
        }
    }
}
