/*
 * Checks that PickerLayoutManager keeps the scrolled-to row as the picked row, centred in the
 * wheel. The wheel is a RecyclerView of 30 year labels, 1990 to 2019, each 40 px tall, placed with
 * a 200 px width and wrap-content height. After scrolling to row 12 (label 2002) and idling the
 * main looper, it checks the picked position, the wheel's height and the row's centre.
 */
package com.zalsafen.aipiano.landscape.dialog.date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wheel of the date and level pickers: the row in the middle is the one picked. */
@RunWith(RobolectricTestRunner.class)
public class PickerLayoutManagerTest {

    @Test
    public void theRowScrolledToIsPickedAndStaysInTheMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView wheel = new RecyclerView(activity);
        PickerLayoutManager manager = new PickerLayoutManager.Builder(activity).build();
        wheel.setLayoutManager(manager);
        wheel.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                // Every row is 40 px tall; the height asserted below follows from this.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(1990 + position));
            }
            public int getItemCount() {
                return 30;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(wheel, new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // The scroll takes effect in the layout pass run by idling the main looper, so both steps
        // must come before the assertions.
        manager.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(12, manager.getPickedPosition());
        // Wrap-content gives a wheel three rows tall: 3 × 40 = 120 px.
        assertEquals(120, wheel.getHeight());
        View middle = manager.findViewByPosition(12);
        // Row 12 must be the middle one: with top 40 and bottom 80 its centre is 60, half of the
        // 120 px height.
        assertEquals(wheel.getHeight() / 2, (middle.getTop() + middle.getBottom()) / 2);
    }
}
