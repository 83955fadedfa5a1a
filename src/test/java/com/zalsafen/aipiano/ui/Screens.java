package com.zalsafen.aipiano.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.Ui;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the tests of the older ui/ screens share: screens opened as Android opens them, rows tapped, pictures. */
public final class Screens {
    private Screens() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen with the intent its caller built, and lets its first requests be answered. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        screen.setup();
        Ui.idle(600);
        return screen.get();
    }

    /** The screen the activity started last, checked to be of this type and opened. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Takes the screen to the background and back, as after a screen it opened closes. */
    public static void resume(Activity screen) {
        for (ActivityController<?> c : opened) {
            if (c.get() == screen) c.pause().resume();
        }
        Ui.idle(600);
    }

    /** Closes the screens the test opened, latest first: off the app's event bus before the next test. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // A screen that finished itself is destroyed already.
            }
        }
        opened.clear();
    }

    /** Taps the view (the row itself for 0) of a row, then lets a second pass: the app's click guards. */
    public static void tap(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        Ui.idle(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        Ui.idle(1100);
    }

    /** The texts of the view with this id in each row of the list, scrolling to each. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Ui.idle(50);
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }
    public static void tap(View view) {
        view.performClick();
        Ui.idle(1100);
    }

    /** Saves the screen with the latest dialog over it to target/screens/ui-<name>.png, to look at once. */
    public static void picture(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "ui-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
