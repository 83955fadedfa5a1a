package com.zalsafen.aipiano.module.helper;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import butterknife.internal.DebouncingOnClickListener;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.DoubleTouch;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.dialog.DialogTip;
import com.zalsafen.aipiano.landscape.home.vm.HomeViewModel;
import com.zalsafen.aipiano.landscape.study.LandSearchActivity;
import com.zalsafen.aipiano.landscape.study.fragment.StudyPreviewFragment;
import com.zalsafen.aipiano.module.adventure.PreSelectActivity;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.SoundDetectionActivity;
import com.zalsafen.aipiano.utils.KplLoadingDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

/** The way from a score's Start in the study preview into its practice rooms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIDownloadHelperTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        closeAll();
    }

    /** Closes the screens a test opened: the rooms give up the microphone (the app's one recorder) and their engine. */
    public static void closeAll() {
        // The app's one loading dialog must not outlive the test's windows.
        KplLoadingDialog.hideLoadingDialog();
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        KplLoadingDialog.hideLoadingDialog();
        ShadowAudioRecord.clearSource();
        synchronized (heard) {
            heard.clear();
        }
    }

    /** Opens the screen as Android does (created, started, resumed); closed after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Opens the screen this one started last; a screen that finished itself is closed first, as Android does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        for (ActivityController<?> screen : opened) {
            if (screen.get() == from && from.isFinishing() && !from.isDestroyed()) screen.pause().stop().destroy();
        }
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Waits until the screen has started another. */
    public static void waitForNext(Activity from) throws InterruptedException {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    private static final java.util.Deque<Byte> heard = new java.util.ArrayDeque<>();

    /**
     * What the microphone hears next, after what it has not heard yet, in whichever recording
     * is running: chords a second apart, as RecognitionModeActivityTest.play makes them, each
     * sounding 0.4 s at the end of its second; then silence.
     */
    public static void hear(int[]... chords) {
        int tone = 6656, gap = 16000 - tone;
        synchronized (heard) {
            for (int[] chord : chords) {
                for (int i = 0; i < gap * 2; i++) heard.add((byte) 0);
                for (int i = 0; i < tone; i++) {
                    double v = 0;
                    for (int pitch : chord) v += Math.sin(2 * Math.PI * 440 * Math.pow(2, (pitch - 69) / 12.0) * i / 16000);
                    short s = (short) (8000 * v / chord.length);
                    heard.add((byte) (s & 0xff));
                    heard.add((byte) ((s >> 8) & 0xff));
                }
            }
        }
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try { Thread.sleep(12); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                synchronized (heard) {
                    for (int i = 0; i < size; i++) data[offset + i] = heard.isEmpty() ? 0 : heard.poll();
                }
                return size;
            }
        });
    }

    /** Lets this much of the clock pass (taps closer than 500 ms apart count as one). */
    public static void idleFor(long ms) throws InterruptedException {
        long until = SystemClock.uptimeMillis() + ms;
        idleUntil(() -> SystemClock.uptimeMillis() > until);
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The search screen showing in its preview the first score the keyword finds. */
    public static StudyPreviewFragment preview(String keyword) throws Exception {
        // A fresh app: no tap yet (the app-wide tap throttles outlive a test, the clock does not).
        Field lastTouch = DoubleTouch.class.getDeclaredField("lastTouchTime");
        lastTouch.setAccessible(true);
        lastTouch.setLong(null, -500);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        LandSearchActivity search = open(LandSearchActivity.class, null);
        search.getBinding().etKeyword.setText(keyword);
        search.getBinding().etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StudyPreviewFragment preview = (StudyPreviewFragment) search.getSupportFragmentManager().findFragmentById(R.id.flPreviewContent);
        idleUntil(() -> preview.getRecord() != null);
        return preview;
    }

    /** A user who allowed the microphone and storage, on a device whose engine is set up. */
    public static void readyToPlay() {
        RuntimeEnvironment.setQualifiers("w960dp-h600dp-land-mdpi");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Prefs.putString("DOWNLAD_SUCCESS", "100");
    }

    /** Start on the score the keyword finds, past the tone calibration (skipped): the pre-select menu. */
    public static PreSelectActivity enter(String keyword) throws Exception {
        readyToPlay();
        StudyPreviewFragment preview = preview(keyword);
        preview.getBinding().btnStart.performClick();
        waitForNext(preview.requireActivity());
        SoundDetectionActivity detection = next(preview.requireActivity());
        detection.findViewById(R.id.iv_room_tiaoguo).performClick();
        waitForNext(detection);
        return next(detection);
    }

    @Test
    public void theStartAsksForPermissionsOnceWaitsForTheEngineCalibratesAndOpensThePreSelectMenu() throws Exception {
        NetUtilTest.logIn(backend.server, "13800005501");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As the splash leaves it until the home has set the engine up.
        Prefs.putString("DOWNLAD_SUCCESS", "0");
        Prefs.putBoolean("DOWNLAD_AIMDEL", false);
        StudyPreviewFragment preview = preview("小星星");
        Activity search = preview.requireActivity();

        // Start: the app asks for the microphone and storage; the user allows them.
        preview.getBinding().btnStart.performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask).contains(search.getString(R.string.dialog_premission_t4)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        DialogActionExtKt.getActionButton(ask, WhichButton.POSITIVE).performClick();
        idleFor(600);

        // Start again: not asked again; the engine is still being set up, so the app waits.
        preview.getBinding().btnStart.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof KplLoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        HomeViewModel home = new HomeViewModel();
        home.setContext(search);
        home.getPhone();
        waitForNext(search);

        // A first practice: the tone calibration comes first, middle C three times.
        play(new int[]{60}, new int[]{60}, new int[]{60});
        SoundDetectionActivity detection = next(search);
        waitForNext(detection);
        assertTrue(backend.server.log().stream().anyMatch(l -> l.contains("/practice/calibration/record/1 -> 200")));
        Intent menu = shadowOf(detection).getNextStartedActivity();
        assertEquals(PreSelectActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("小星星", ((PracticeRecentBean) menu.getSerializableExtra("practice")).getScore().getName());
        assertTrue(new File(menu.getStringExtra("jsonPath")).isFile());
        List<KlassRoomSkinItem> skin = (List<KlassRoomSkinItem>) menu.getSerializableExtra("KlassRoomSkin");
        assertEquals(backend.server.baseUrl() + "/files/shop/o501-1.png", skin.get(0).getValue());

        // Calibrated: the next Start opens the menu at once.
        idleFor(600);
        preview.getBinding().btnStart.performClick();
        waitForNext(search);
        assertEquals(PreSelectActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedPermissionPointsToTheSettingsAndAnEngineNeverReadyGetsTheRestartOffer() throws Exception {
        NetUtilTest.logIn(backend.server, "13800005506");
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        Prefs.putString("DOWNLAD_SUCCESS", "0");
        StudyPreviewFragment preview = preview("小星星");
        Activity search = preview.requireActivity();

        // The user refuses: the app says where to allow them, and no room opens.
        preview.getBinding().btnStart.performClick();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTip);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(search.getString(R.string.dialog_premission_t5)));
        ShadowDialog.getLatestDialog().dismiss();

        // Allowed, but the engine is never set up: after 15 s of waiting the app offers a restart.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        idleFor(600);
        preview.getBinding().btnStart.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(search.getString(R.string.engine_init_fail)));
        assertEquals("-1", Prefs.getString("DOWNLAD_SUCCESS", ""));
        // No room: the score's record was never asked for.
        assertTrue(backend.server.log().stream().noneMatch(l -> l.contains("practice/recent")));
    }
}
