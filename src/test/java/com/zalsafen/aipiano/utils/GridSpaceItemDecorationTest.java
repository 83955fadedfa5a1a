package com.zalsafen.aipiano.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.module.dialog.DialogMenuFilter;
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBean;
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBeanItem;
import com.zalsafen.aipiano.module.home.bean.SelectMenuFilterRecord;
import com.zalsafen.aipiano.pxl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import kotlin.Unit;

/** The home's filter menu: the level tab is a 3-column grid with even gaps; the period tab one full-width column. */
@RunWith(RobolectricTestRunner.class)
public class GridSpaceItemDecorationTest {

    private static ScoreLevelBean menu(String... names) {
        ScoreLevelBean bean = new ScoreLevelBean();
        for (int i = 0; i < names.length; i++) {
            bean.add(new ScoreLevelBeanItem("c" + i, names[i], i + 1, names[i], i, "0", new ArrayList<>(), "1", "menu"));
        }
        return bean;
    }

    private static void idle() {
        for (int i = 0; i < 30; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Per row: outer gap left | gaps between the items | outer gap right, each outside the items' margins. */
    private static String gaps(RecyclerView list, int columns) {
        StringBuilder rows = new StringBuilder();
        int right = list.getWidth() - list.getPaddingRight();
        for (int first = 0; first < list.getChildCount(); first += columns) {
            StringBuilder row = new StringBuilder();
            int end = list.getPaddingLeft();
            int width = -1;
            for (int i = first; i < Math.min(first + columns, list.getChildCount()); i++) {
                View item = list.getChildAt(i);
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
                row.append(i == first ? "" : i == first + 1 ? "|" : ",").append(item.getLeft() - m.leftMargin - end);
                end = item.getRight() + m.rightMargin;
                // Each column is as wide as the others: the grid's cells and the gap shares each round by up to 1px.
                if (width >= 0) assertTrue("width of item " + i, Math.abs(item.getWidth() - width) <= 2);
                width = item.getWidth();
            }
            rows.append(rows.length() > 0 ? " / " : "").append(row).append(columns > 1 ? "|" : "||").append(right - end);
        }
        return rows.toString();
    }

    @Test
    public void levelColumnsKeepOneGapBetweenThemAndNoneAtTheEdgesAndThePeriodListNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the home opens it on the level tab.
        SelectMenuFilterRecord record = new SelectMenuFilterRecord(2, new int[0], -1, -1, -1);
        DialogMenuFilter dialog = new DialogMenuFilter(activity, record,
                menu("Baroque", "Classical", "Romantic"), menu("1", "2", "3", "4", "5", "6"), menu("Etude"), menu("Scales"),
                i -> Unit.INSTANCE, i -> Unit.INSTANCE, i -> Unit.INSTANCE, i -> Unit.INSTANCE, r -> Unit.INSTANCE, 0);
        dialog.show();
        idle();
        RecyclerView list = dialog.findViewById(R.id.rvScoreType);
        int gap = activity.getResources().getDimensionPixelSize(R.dimen.qb_px_8);
        assertEquals(6, list.getChildCount());
        assertEquals(String.format("0|%1$d,%1$d|0 / 0|%1$d,%1$d|0", gap), gaps(list, 3));

        // The period tab turns the column gap off: every item spans the whole row.
        dialog.findViewById(R.id.tvScoreDate).performClick();
        idle();
        assertEquals(3, list.getChildCount());
        assertEquals("0||0 / 0||0 / 0||0", gaps(list, 1));
    }
}
