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
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The date picker's wheels: a drag or a fling ends on a row, and the picker confirms that row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoopViewTest {

    /** Opens the date picker on the date, with the years minYear to maxYear - 1; picks go to picked. */
    private static DatePickerPopWin open(Activity activity, int minYear, int maxYear, String date, List<String> picked) {
        DatePickerPopWin picker = new DatePickerPopWin.Builder(activity, (y, m, d, text) -> picked.add(text))
                .minYear(minYear).maxYear(maxYear).dateChose(date).build();
        picker.showPopWin(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /**
     * Moves the finger up the wheel by rows (a point every stepMs), holds it holdMs, lets go, and
     * lets the wheel come to rest.
     */
    private static void swipe(LoopView wheel, float rows, int steps, long stepMs, long holdMs) {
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
    }

    @Test
    public void aDragOrAFlingEndsOnTheRowThePickerConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // A slow drag of 2.6 rows, held still before release: the nearest row, 2008. A new year
        // resets month and day to 01.
        DatePickerPopWin picker = open(activity, 2000, 2010, "2005-03-10", picked);
        swipe(picker.yearLoopView, 2.6f, 10, 50, 1000);
        picker.confirmBtn.performClick();
        // A flick of one row runs on past the end and stops on the last year, 2009.
        picker = open(activity, 2000, 2010, "2005-03-10", picked);
        swipe(picker.yearLoopView, 1, 2, 10, 0);
        picker.confirmBtn.performClick();
        assertEquals(List.of("2008-01-01", "2009-01-01"), picked);
    }

    @Test
    public void theWheelsShowTheDateThePickerConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR) - 5;
        List<String> picked = new ArrayList<>();
        DatePickerPopWin picker = open(activity, year - 5, year + 3,
                String.format(Locale.ROOT, "%d-%02d-28", year, now.get(Calendar.MONTH) + 1), picked);
        // This month of a past year keeps all its days; only today's month stops at today.
        assertEquals(27, picker.dayLoopView.getSelectedItem());
        // Another year: the month wheel goes back to 01 with the month that is confirmed.
        swipe(picker.yearLoopView, 1.2f, 10, 50, 1000);
        picker.confirmBtn.performClick();
        assertEquals((year + 1) + "-01-01", picked.get(0));
        assertEquals(0, picker.monthLoopView.getSelectedItem());
    }
}
