package com.zalsafen.aipiano;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;

/** What the screen tests of the home, login and account share: a device, time passing, the SMS code. */
public final class Ui {
    private Ui() {
    }

    /** The Rx tasks scheduled and not yet run: a NetUtil request until its callback has run on the main thread. */
    private static final Set<Runnable> pending = ConcurrentHashMap.newKeySet();

    /** Frames every 16 ms of the clock (the home's clouds never end) and an ANDROID_ID, as on a device. */
    public static void device() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");
        pending.clear();
        RxJavaPlugins.setScheduleHandler(run -> {
            Runnable[] task = new Runnable[1];
            task[0] = () -> {
                try { run.run(); } finally { pending.remove(task[0]); }
            };
            pending.add(task[0]);
            return task[0];
        });
    }

    /**
     * Lets at least ms of the clock pass frame by frame, then more until the app's requests have
     * been answered and handled (two frames in a row with none pending) and done holds; 30 s of
     * the clock at most. Real time passes with the clock, as the app's click guards and
     * background work (file deletion, downloads, coroutine timers) go by the real clock.
     */
    public static void idleUntil(long ms, BooleanSupplier done) {
        int quiet = 0;
        for (long t = 16; t < 30_000; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            quiet = pending.isEmpty() ? quiet + 1 : 0;
            if (t >= ms && quiet >= 2 && done.getAsBoolean()) return;
            try { Thread.sleep(16); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    public static void idleUntil(BooleanSupplier done) {
        idleUntil(0, done);
    }

    public static void idle(long ms) {
        idleUntil(ms, () -> true);
    }

    public static void idle() {
        idle(1600);
    }

    /** The last SMS code the stand-in logged for the number (+86). */
    public static String smsCode(BackendServer server, String mobile) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile("^SMS to \\+\\d+ " + mobile + ": code (\\d{6})$").matcher(log.get(i));
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("no SMS to " + mobile);
    }

    /** The text of the last toast (KplToast shows its text in a TextView), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The texts of all toasts shown so far, oldest first. */
    public static java.util.List<String> toasts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) t.getView()).getText().toString());
        }
        return texts;
    }

    /** How many requests the stand-in logged whose line contains the text. */
    public static long requests(BackendServer server, String text) {
        return server.log().stream().filter(l -> l.contains(text) && l.contains(" -> ")).count();
    }
}
