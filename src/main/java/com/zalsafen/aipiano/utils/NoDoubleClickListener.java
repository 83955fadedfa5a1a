/*
 * Drops clicks that arrive within MIN_CLICK_DELAY_TIME ms of the last accepted click and forwards
 * the rest to onNoDoubleClick.
 */
package com.zalsafen.aipiano.utils;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater: after an accepted click at 0 ms, a click at 1000 ms is
        // dropped and one at 1001 ms passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View view);
}
