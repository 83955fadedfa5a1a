package com.zalsafen.aipiano.unkit.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.landscape.study.LandSearchActivity;
import com.zalsafen.aipiano.pxl.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Set;

import backend.BackendRule;

/** The search history of the landscape search screen: keywords flow into rows, and only the first two rows show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class HistoryFoldLayoutTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static void idle() {
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void rowsPastTheSecondFoldAwayAndANewKeywordComesFirst() {
        // Keywords of one length make items of one width, so a row holds a known count.
        Prefs.putStringSet("historyData", Set.of("Bach1", "Bach2", "Bach3", "Bach4", "Bach5", "Bach6", "Bach7", "Bach8"));
        LandSearchActivity screen = Robolectric.buildActivity(LandSearchActivity.class).setup().get();
        idle();
        HistoryFoldLayout history = screen.getBinding().hfHistory;
        assertEquals(8, history.getChildCount());

        int w = history.getChildAt(0).getMeasuredWidth();
        int h = history.getChildAt(0).getMeasuredHeight();
        int gap = 8; // 8dp at mdpi
        // Room for three items and their two gaps, not for a fourth.
        int width = 3 * w + 2 * gap + w / 2;
        history.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        history.layout(0, 0, history.getMeasuredWidth(), history.getMeasuredHeight());

        assertEquals("two rows and the gap between them", 2 * h + gap, history.getMeasuredHeight());
        for (int i = 0; i < 8; i++) {
            View item = history.getChildAt(i);
            String place = i < 6 ? (i % 3) * (w + gap) + "," + (i / 3) * (h + gap) + " " + w + "x" + h : "0,0 0x0";
            assertEquals("item " + i, place, item.getLeft() + "," + item.getTop() + " " + item.getWidth() + "x" + item.getHeight());
        }

        // A search puts its keyword first; with the field emptied again the history shows it.
        screen.getBinding().etKeyword.setText("Chopin");
        screen.getBinding().etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        screen.getBinding().etKeyword.setText("");
        screen.getBinding().etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(9, history.getChildCount());
        assertEquals("Chopin", ((TextView) history.getChildAt(0).findViewById(R.id.item_tv)).getText().toString());
    }
}
