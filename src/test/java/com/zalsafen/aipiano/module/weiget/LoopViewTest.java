package com.zalsafen.aipiano.module.weiget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The date picker's wheels: a drag or a fling ends on a row, and the picker confirms that row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoopViewTest {

    /**
     * Opens the date picker on 2005-03-10 (years 2000 to 2009), moves the finger up the year wheel
     * by rows (a point every stepMs), holds it holdMs, lets go, and confirms once the wheel rests. A new
     * year resets month and day to 01.
     */
    private static String pickAfterSwipe(Activity activity, float rows, int steps, long stepMs, long holdMs) {
        List<String> picked = new ArrayList<>();
        DatePickerPopWin picker = new DatePickerPopWin.Builder(activity, (y, m, d, text) -> picked.add(text))
                .minYear(2000).maxYear(2010).dateChose("2005-03-10").build();
        picker.showPopWin(activity);
        shadowOf(Looper.getMainLooper()).idle();
        LoopView wheel = picker.yearLoopView;
        float row = wheel.getHeight() / 5f;
        long down = SystemClock.uptimeMillis();
        float y = 400;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= steps; i++) {
            y = 400 - rows * row * i / steps;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * stepMs, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        long up = down + steps * stepMs + holdMs;
        if (holdMs > 0) wheel.dispatchTouchEvent(MotionEvent.obtain(down, up - 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 50, y, 0));
        // Robolectric draws no frames of its own: each frame the window is drawn, as the display would.
        View window = wheel.getRootView();
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(screen);
        }
        picker.confirmBtn.performClick();
        return picked.get(0);
    }

    @Test
    public void aDragOrAFlingEndsOnTheRowThePickerConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A slow drag of 2.6 rows, held still before release: the nearest row, 2008.
        assertEquals("2008-01-01", pickAfterSwipe(activity, 2.6f, 10, 50, 1000));
        // A flick of one row runs on past the end and stops on the last year, 2009.
        assertEquals("2009-01-01", pickAfterSwipe(activity, 1, 2, 10, 0));
    }
}
