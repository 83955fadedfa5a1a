/*
 * Tests the score library that the home's study entry opens: the filter menus, the paged list, the
 * preview with its audition, restoring the screen, and the preview's Start. The static helpers are
 * public, and other study tests use them. open registers each controller in the static screens
 * list, and close destroys them after each test in reverse order. pause advances the main looper's
 * clock and real time together, which gives animations, repeat-tap guards and background work time
 * to settle. pull synthesises a drag on a refresh layout to load more or to refresh. The tests
 * wait on asynchronous loads with idleUntil and count the server's requests with sent.
 */
package com.zalsafen.aipiano.landscape.study;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.net.NetUtilTest;
import com.lanvavel.uikit.refresh.RefreshLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.zalsafen.aipiano.landscape.dialog.DialogStudyFilter;
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct;
import com.zalsafen.aipiano.landscape.dialog.login.DialogLoginStart;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.landscape.study.adapter.StudyListContentAdapter;
import com.zalsafen.aipiano.landscape.study.fragment.StudyListContentFragment;
import com.zalsafen.aipiano.landscape.study.fragment.StudyPreviewFragment;
import com.zalsafen.aipiano.pxl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendRule;

/** The score library from the home's study entry: filters, list, preview, audition and Start. */
@RunWith(RobolectricTestRunner.class)
// Start runs the engine (the home sets it up), whose native library loads into one class loader a
// JVM: the sandbox of every test that runs the engine (native graphics).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class StudyPianoActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void pauseFrames() {
        // Frames every 16 ms of the clock, as on a device: the home's cloud animations never end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** The screens a test opened, latest last. */
    public static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Closes the screens the test opened: they are off the app's bus then (it outlives a test), or
     * a later test's results reach them too.
     */
    @After
    public void close() {
        // Destroys the newest first, so a screen goes before the one that opened it; clearing
        // leaves the next test an empty list.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        screens.clear();
    }

    /** Lets about 0.6 s pass on the clock and in real time (a view takes a second tap after 0.5 s). */
    public static void pause() throws InterruptedException {
        // 40 steps of 16 ms on the looper's clock make 640 ms; 40 sleeps of 15 ms make 600 ms of
        // real time, so work on other threads also gets wall-clock time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(15);
        }
    }

    /** The home, as the app opens it, and the study screen that its study entry opens. */
    public static StudyPianoActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID before the home is built.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");
        // The home is built through open so that close destroys it, and the pause lets its startup
        // settle before the tap.
        LandHomeActivity home = open(Robolectric.buildActivity(LandHomeActivity.class));
        pause();
        home.getBinding().tvStudyPiano.performClick();
        // The study screen is built from the intent the home's study entry started.
        StudyPianoActivity study = open(Robolectric.buildActivity(StudyPianoActivity.class, shadowOf(home).getNextStartedActivity()));
        idleUntil(() -> list(study).getItemCount() > 0);
        pause();
        return study;
    }

    /**
     * The controller is registered before setup so that close tears the screen down after the
     * test.
     */
    public static <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /**
     * The list lives in the fragment in flListContent, not in the activity's own binding.
     */
    public static StudyListContentAdapter list(StudyPianoActivity study) {
        return (StudyListContentAdapter) ((StudyListContentFragment) study.getSupportFragmentManager()
                .findFragmentById(R.id.flListContent)).getBinding().rvList.getAdapter();
    }

    public static List<String> names(StudyListContentAdapter list) {
        List<String> names = new ArrayList<>();
        // Names are read in adapter order, so comparisons with a List check order as well as
        // content.
        for (int i = 0; i < list.getItemCount(); i++) names.add(list.getItemData(i).getName());
        return names;
    }

    /** A pull on a list's refresh layout: up (at the list's end) loads more, down refreshes. */
    public static void pull(RefreshLayout layout, boolean up) throws InterruptedException {
        // Assumes the refresh layout's first child is its RecyclerView.
        RecyclerView rv = (RecyclerView) layout.getChildAt(0);
        // For a pull up the list is first scrolled to its last row, so that the layout sees it at
        // its end; the pause lets the scroll lay out.
        if (up) rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        pause();
        // Starting at the layout's centre, a pull up on a 600 px-high layout moves y from 300 to
        // 280 and then to 100; a pull down moves it from 300 to 320 and then to 500.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f, dy = up ? -200 : 200;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Typed as FragmentActivity, so the collection screen and the search screen can use it too;
     * each holds its preview in flPreviewContent.
     */
    public static StudyPreviewFragment preview(FragmentActivity screen) {
        return (StudyPreviewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.flPreviewContent);
    }

    private static RecyclerView rows(StudyPianoActivity study) {
        return ((StudyListContentFragment) study.getSupportFragmentManager().findFragmentById(R.id.flListContent)).getBinding().rvList;
    }

    /** Taps a filter menu and returns the filter dialog it opens, laid out. */
    private static DialogStudyFilter menu(TextView menu) throws InterruptedException {
        // The pause gives the dialog time to lay out its rows, which tags then reads as child
        // views.
        menu.performClick();
        pause();
        return (DialogStudyFilter) ShadowDialog.getLatestDialog();
    }

    private static List<String> tags(DialogStudyFilter filter) {
        List<String> tags = new ArrayList<>();
        RecyclerView rv = filter.getBinding().rvFilter;
        // Only laid-out rows are child views, and each one is cast to a TextView.
        for (int i = 0; i < rv.getChildCount(); i++) tags.add(((TextView) rv.getChildAt(i)).getText().toString());
        return tags;
    }

    private static void tap(DialogStudyFilter filter, int position) {
        // The holder exists only for a row that is laid out, so the position must be on screen.
        filter.getBinding().rvFilter.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theFilterMenusShowTheStandInsTagsAndAChoiceOrAResetFiltersTheList() throws Exception {
        // A logged-in user without VIP, so the special exercises are still locked.
        NetUtilTest.logIn(backend.server, "13800003001");
        StudyPianoActivity study = open();
        StudyListContentAdapter list = list(study);
        // The first page holds 20 rows.
        assertEquals(20, list.getItemCount());

        // Level takes several choices: beginner and grade 1.
        DialogStudyFilter level = menu(study.getBinding().tvScoreLevel);
        assertEquals(List.of("启蒙", "一级", "二级", "三级"), tags(level));
        tap(level, 0);
        tap(level, 1);
        level.getBinding().tvConfirm.performClick();
        // Beginner plus grade 1 together leaves 8 scores.
        idleUntil(() -> list.getItemCount() == 8);
        assertEquals(List.of("小星星", "欢乐颂", "小蜜蜂", "两只老虎", "玛丽有只小羊羔", "伦敦桥", "C大调音阶", "五指练习"), names(list));
        // The menu label joins the chosen levels with "/".
        assertEquals("启蒙/一级", study.getBinding().tvScoreLevel.getText().toString());

        // Genre takes one: etudes of those levels; a reset of the menu takes it off again.
        DialogStudyFilter genre = menu(study.getBinding().tvGenre);
        assertEquals(List.of("歌曲", "练习曲", "小步舞曲", "进行曲", "小品"), tags(genre));
        // Position 1 is the etude tag; together with the level choice it leaves 2 scores.
        tap(genre, 1);
        genre.getBinding().tvConfirm.performClick();
        idleUntil(() -> list.getItemCount() == 2);
        assertEquals(List.of("C大调音阶", "五指练习"), names(list));
        assertEquals("练习曲", study.getBinding().tvGenre.getText().toString());
        // The pause lets the repeat-tap interval pass before the same menu is tapped again.
        pause();
        menu(study.getBinding().tvGenre).getBinding().tvReset.performClick();
        idleUntil(() -> list.getItemCount() == 8);
        // After the reset the label returns to the menu's default string.
        assertEquals(study.getString(R.string.study_piano_empty_tip8), study.getBinding().tvGenre.getText().toString());

        // Special exercises are for VIPs: a non-VIP's choice gets the VIP offer, and the list stays.
        DialogStudyFilter special = menu(study.getBinding().tvSpecialExercises);
        assertEquals(List.of("音阶", "连奏", "断奏", "节奏", "和弦", "双手配合"), tags(special));
        // Tapping a special exercise opens the VIP offer over the filter dialog.
        tap(special, 0);
        pause();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVipProduct);
        special.getBinding().tvConfirm.performClick();
        pause();
        // Confirming leaves the filter dialog open and the list at 8, so the locked choice was not
        // applied.
        assertTrue(special.isShowing());
        assertEquals(8, list.getItemCount());
    }

    @Test
    public void theListLoadsTwentyAPageToItsEndAndARowTapPreviewsAndATagTapFilters() throws Exception {
        // A guest; the list loads without a login.
        StudyPianoActivity study = open();
        StudyListContentAdapter list = list(study);
        RefreshLayout refresh = (RefreshLayout) rows(study).getParent();
        assertEquals(20, list.getItemCount());
        pull(refresh, true);
        // The second page adds the last 5 rows: 20 + 5 = 25.
        idleUntil(() -> list.getItemCount() == 25);
        assertEquals("小狗圆舞曲", list.getItemData(23).getName());
        // Past the last page nothing more comes.
        pull(refresh, true);
        pause();
        // A further pull after the last page keeps the count at 25.
        assertEquals(25, list.getItemCount());

        RecyclerView rows = rows(study);
        // Scrolling back to the top makes row 1's holder exist for the tap below.
        rows.scrollToPosition(0);
        pause();
        StudyPreviewFragment preview = preview(study);
        assertEquals("小星星", preview.getRecord().getName());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> preview.getRecord().getId() == 2);
        assertEquals("2.2k", preview.getBinding().tvPlayCount.getText().toString());

        // The period tag of the minuet (row 7) filters by that period.
        View tag = ((ViewGroup) rows.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.llTagContainer)).getChildAt(0);
        assertEquals("巴洛克时期", ((TextView) tag.findViewById(R.id.tvTagName)).getText().toString());
        tag.performClick();
        // The period filter leaves two Baroque scores, the menu label takes the period, and the
        // preview moves to the first one, score 7.
        idleUntil(() -> list.getItemCount() == 2);
        assertEquals(List.of("G大调小步舞曲", "C大调前奏曲"), names(list));
        assertEquals("巴洛克时期", study.getBinding().tvScoreDate.getText().toString());
        idleUntil(() -> preview.getRecord().getId() == 7);
    }

    @Test
    public void aRestoredStudyScreenKeepsOneListAndOnePreviewThatStillLoad() throws Exception {
        // open registers the home and then the study screen, so the last entry is the study
        // screen.
        open();
        // Android saves the screen's state, closes it and opens it again with that state.
        ActivityController<?> first = screens.remove(screens.size() - 1);
        Bundle state = new Bundle();
        // The state is saved between stop and destroy, in the same order Android uses.
        first.pause().stop().saveInstanceState(state).destroy();
        // The new screen reuses the first one's intent and is registered for teardown.
        ActivityController<StudyPianoActivity> again = Robolectric.buildActivity(StudyPianoActivity.class, first.getIntent());
        screens.add(again);
        // Setting up with the saved state restores the fragments, and the counts below check that
        // the restored screen does not add a second list or preview on top of them.
        StudyPianoActivity study = again.setup(state).get();
        idleUntil(() -> list(study).getItemCount() > 0);
        pause();
        List<Fragment> fragments = study.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.stream().filter(f -> f instanceof StudyListContentFragment).count());
        assertEquals(1, fragments.stream().filter(f -> f instanceof StudyPreviewFragment).count());
        assertEquals(20, list(study).getItemCount());
        idleUntil(() -> preview(study).getRecord() != null);
        assertEquals("小星星", preview(study).getRecord().getName());
    }

    private long sent(String request) {
        // Counts the server's log lines that begin with the given method and path.
        return backend.server.log().stream().filter(l -> l.startsWith(request)).count();
    }

    @Test
    public void thePreviewShowsTheScoreItsAuditionPlaysFromTheCacheAndStartGoesOnToTheScoresFiles() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Makes the external storage state read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NetUtilTest.logIn(backend.server, "13800003003");
        // A reading of the first score, finished as a room reports it.
        String practice = (String) NetUtilTest.call(true, "https://api.app.example/app/practice/create",
                Map.of("scoreId", 1, "step", 1, "type", 2, "phrase", 0));
        // One finished reading of score 1 makes the preview show the reading badge, iv2, alone.
        NetUtilTest.call(true, "https://api.app.example/app/practice/finish", Map.of("practiceId", practice, "finished", 1, "duration", 60));
        StudyPianoActivity study = open();
        StudyPreviewFragment preview = preview(study);
        // The cover image loads after the record, so the test waits for its drawable before the
        // other checks.
        idleUntil(() -> preview.getBinding().ivScoreCover.getDrawable() != null);
        assertEquals("小星星", preview.getRecord().getName());
        assertEquals("1.2k", preview.getBinding().tvPlayCount.getText().toString());
        assertEquals("96", preview.getBinding().tvCollectedCount.getText().toString());
        assertEquals("the reading badge alone", List.of(View.GONE, View.VISIBLE, View.GONE), List.of(preview.getBinding().iv1.getVisibility(),
                preview.getBinding().iv2.getVisibility(), preview.getBinding().iv3.getVisibility()));
        assertTrue(preview.getBinding().svgaDeer.getDrawable() instanceof SVGADrawable);

        // The audition is fetched once, then played from the cache; each play is reported.
        preview.getBinding().viewPlayMp3.performClick();
        idleUntil(() -> preview.getAudioPlayer().isPlaying());
        // Tapping the playing animation stops the audition, synchronously.
        preview.getBinding().svgaPlayIng.performClick();
        assertFalse(preview.getAudioPlayer().isPlaying());
        // Lets the repeat-tap interval pass before the second play.
        pause();
        preview.getBinding().viewPlayMp3.performClick();
        // Play reports arrive asynchronously, one per play, so the test waits for two; the single
        // MP3 download shows that the second play came from the cache.
        idleUntil(() -> preview.getAudioPlayer().isPlaying() && sent("POST /app/score/operate/1/2") == 2);
        assertEquals(2, sent("POST /app/score/operate/1/2"));
        assertEquals(1, sent("GET /files/score/1.mp3"));

        // Start: past the room gate (permissions granted, the engine set up by the home) to the score's files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        preview.getBinding().btnStart.performClick();
        // Start writes score 1's files under the downloads directory, with the JSON at
        // json/json_1.json.
        File files = study.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), json = new File(files, "json/json_1.json");
        // The MIDI file is written last.
        idleUntil(() -> new File(files, "mid/mid_1.mid").exists());
        // The JSON carries the score's title.
        assertTrue(Files.readString(json.toPath()).contains("\"title\":\"小星星\""));
    }

    @Test
    public void startAsksAGuestToLogInAndANonVipOnAVipScoreToBuyVip() throws Exception {
        StudyPianoActivity guest = open();
        // Start from a guest's preview sends them to log in.
        preview(guest).getBinding().btnStart.performClick();
        pause();
        // The study screen closes and the home asks for a login.
        assertTrue(guest.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoginStart);

        NetUtilTest.logIn(backend.server, "13800003004");
        StudyPianoActivity user = open();
        StudyPreviewFragment preview = preview(user);
        // Position 2 is score 3, which is not free: its free flag is 0.
        rows(user).findViewHolderForAdapterPosition(2).itemView.performClick();
        idleUntil(() -> preview.getRecord().getId() == 3);
        assertEquals(0, preview.getRecord().getFree());
        preview.getBinding().btnStart.performClick();
        pause();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVipProduct);
        // The non-VIP is offered VIP while the study screen stays open, unlike the guest's case.
        assertFalse(user.isFinishing());
    }
}
