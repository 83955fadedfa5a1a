package com.zalsafen.aipiano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import backend.BackendServer;

/**
 * The start: runs the program as Android does, under Robolectric. PianoApplication, then the
 * manifest's launcher activity, then each activity that a screen starts. It saves a picture of each
 * screen (target/screens, numbered in order) and prints its visible texts and toast. -Dpress=id1,id2 clicks
 * those views in order; an entry id=text types the text into that field instead (the text @sms
 * stands for the last SMS code the stand-in logged). Not a test: surefire runs it only when asked
 * by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Frames come every 16 ms of the clock, as on a device; unpaused, Robolectric runs the next
        // frame at once, and a screen with an endless animation never stops drawing.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        BackendServer server = BackendServer.start(0);
        System.setProperty("aipiano.backend", server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
        Deque<String> presses = new ArrayDeque<>();
        String press = System.getProperty("press", "");
        if (!press.isEmpty()) presses.addAll(Arrays.asList(press.split(",")));
        Context app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID; Robolectric's has none until it is given one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        int shot = 0, toasts = 0;
        try {
            for (int screen = 1; intent != null && screen <= 12; screen++) {
                Class<? extends Activity> type;
                try {
                    type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("reached " + intent + " (not in the build yet)");
                    return;
                }
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                idle();
                while (true) {
                    // The top dialog still showing (a loading dialog may have come and gone since).
                    Dialog dialog = null;
                    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) dialog = d;
                    View root = dialog != null
                            ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                    String name = String.format("%02d-%s%s", ++shot, type.getSimpleName(),
                            root == activity.getWindow().getDecorView() ? "" : "-" + dialog.getClass().getSimpleName());
                    save(activity.getWindow().getDecorView(), dialog == null ? null : root, new File(dir, name + ".png"));
                    StringBuilder texts = new StringBuilder();
                    for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), texts);
                    System.out.println("screen " + name + ":" + texts);
                    // A toast shown since the last screen (the latest, as a device shows it over the screen).
                    if (ShadowToast.shownToastCount() > toasts) {
                        toasts = ShadowToast.shownToastCount();
                        Toast toast = ShadowToast.getLatestToast();
                        System.out.println("  toast: " + (toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText() : ShadowToast.getTextOfLatestToast()));
                    }
                    if (presses.isEmpty()) break;
                    String id = presses.poll(), text = id.contains("=") ? id.substring(id.indexOf('=') + 1) : null;
                    if (text != null) id = id.substring(0, id.indexOf('='));
                    if ("@sms".equals(text)) text = smsCode(server);
                    View target = root.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
                    System.out.println((text == null ? "press " + id : "type " + text + " into " + id) + (target == null ? " (not on this screen)" : ""));
                    if (target == null) break;
                    if (text != null) ((TextView) target).setText(text); else target.performClick();
                    idle();
                    if (activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != null) break;
                }
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) System.out.println(activity.isFinishing() ? "the app finished" : "stays on " + type.getSimpleName());
            }
        } finally {
            server.stop();
        }
    }

    /** The code of the last SMS the stand-in logged ("SMS to +86 13800000000: code 123456"). */
    private static String smsCode(BackendServer server) {
        String code = "";
        for (String line : server.log()) if (line.startsWith("SMS to ")) code = line.substring(line.length() - 6);
        return code;
    }

    /** Runs what is due, lets the app's network replies arrive, then lets time pass up to 2 s. */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { return; }
        }
        for (int i = 0; i < 20; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen, and a dialog over it (centred, over a dim) as a device shows it. */
    private static void save(View screen, View dialog, File file) throws Exception {
        int w = screen.getWidth() > 0 ? screen.getWidth() : 1280, h = screen.getHeight() > 0 ? screen.getHeight() : 720;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
