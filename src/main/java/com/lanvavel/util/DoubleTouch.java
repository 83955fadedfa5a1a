package com.lanvavel.util;

import android.os.SystemClock;

/**
 * App-wide tap throttle: getIsDoubleTouch() answers true when it was last answered false less than
 * 500 ms ago, so the caller ignores that tap.
 */
public class DoubleTouch {
    private static final long MIN_INTERVAL = 500;
    private static long lastTouchTime = -MIN_INTERVAL;

    public static synchronized boolean getIsDoubleTouch() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTouchTime < MIN_INTERVAL) {
            return true;
        }
        lastTouchTime = now;
        return false;
    }
}
