/*
 * Tests the challenge flow reached from the home: the stage map and its gift chests, a level's
 * page with its score list, the challenge room that judges the notes played, and the older
 * adventure screen running on the same data. Progress is made by posting practices to the backend
 * rule's server through challenge(). Screens are opened with open(), which records each controller
 * in the static list opened, and close() pauses, stops and destroys them in reverse order after
 * each test. Waiting goes through RecognitionModeActivityTest.idleUntil, which the helpers wrap.
 * Stage state is read back from the map's GameMapInfo, and draw() renders views to bitmaps, both
 * so the map marks its stages and to save pictures.
 */
package com.zalsafen.aipiano.landscape.challenge;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.landscape.dialog.DialogStageGiftReward;
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.module.RankingActivity;
import com.zalsafen.aipiano.module.adventure.AdventureGameActivity;
import com.zalsafen.aipiano.module.adventure.ChallengeEvaluationActivity;
import com.zalsafen.aipiano.module.dialog.DialogChallengeEvaluationResult;
import com.zalsafen.aipiano.module.dialog.DialogChallengeEvaluationSkill;
import com.zalsafen.aipiano.module.dialog.DialogGoToChallenge;
import com.zalsafen.aipiano.module.home.AdventureFragment;
import com.zalsafen.aipiano.module.home.bean.GameStageInfo;
import com.zalsafen.aipiano.module.home.bean.Reward;
import com.zalsafen.aipiano.module.home.vm.AdventureViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KplLoadingDialog;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendRule;

import kotlin.Unit;

/** The challenge from the home's entry: the map, its gift chests, a level's page and its room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class ChallengeGameActivityTest {
    /**
     * A server of its own for each test, holding its users, practices, gifts and fruit.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    /** The screens a test opened, closed after it (the bus and the loading dialog outlive a test). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void frames() throws Exception {
        // Frames every 16 ms of the clock, as on a device: the home's animations never end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // An ANDROID_ID is stored in the secure settings, as a device has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");
    }

    @After
    public void close() {
        // Drops the audio source that play() set, so the next test starts with none.
        ShadowAudioRecord.clearSource();
        // Hides the loading dialog, which can still be up when a test ends.
        KplLoadingDialog.hideLoadingDialog();
        // Each screen gives up what it holds (the room its microphone and engine); some were stopped already.
        List<ActivityController<?>> screens = new ArrayList<>(opened);
        opened.clear();
        // Latest first, as a back stack unwinds.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                // A screen the test already stopped throws when paused or stopped again; the catch
                // still lets it be destroyed.
                screens.get(i).pause().stop();
            } catch (RuntimeException stoppedBefore) {
                // nothing to pause
            }
            screens.get(i).destroy();
        }
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the screen to resumed and visible. The controller is kept for close() and
        // controller().
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c;
    }

    /** Draws the screen (as a frame would; the map marks its stages once drawn), and saves it under target/screens-challenge. */
    static void draw(Activity screen, String name) throws Exception {
        draw(screen.getWindow().getDecorView(), name);
    }

    static void draw(Dialog dialog, String name) throws Exception {
        draw(dialog.getWindow().getDecorView(), name);
    }

    static void draw(View root, String name) throws Exception {
        // At least 1×1, since createBitmap rejects a zero size, which a view not yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A null name only draws, which is enough for the map to mark its stages.
        if (name == null) return;
        // Relative to the working directory of the test run.
        File dir = new File("target/screens-challenge");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The user has allowed the microphone and storage; the storage is there. */
    static void allowMicAndStorage() {
        // Storage is reported mounted and the permissions are granted, so the app's checks pass
        // without prompts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** A challenge of a level ended with these stars, as the challenge room reports it. */
    static void challenge(int level, int score, int star) {
        // Creates a practice of step 3, type 3 and phrase -1 for the score; the call returns its
        // id.
        String practice = (String) NetUtilTest.call(true, "https://api.pianocoach.example/pianocoach/practice/create",
                Map.of("scoreId", String.valueOf(score), "step", "3", "type", "3", "phrase", "-1"));
        // The fraction rises with the stars: 3 stars give 95, 2 give 90. finishStageMode records
        // the star count against the level id.
        NetUtilTest.call(true, "https://api.pianocoach.example/pianocoach/practice/finish", Map.of("practiceId", practice,
                "finished", "1", "evaluationFraction", String.valueOf(80 + 5 * star),
                "finishStageMode", Map.of("id", String.valueOf(level), "mode", "1", "star", String.valueOf(star))));
    }

    /** The map as the home's challenge entry opens it, its stages marked. */
    static ChallengeGameActivity map() throws Exception {
        // The home opens without an intent. Its challenge button starts the map, and that started
        // intent opens the map here.
        LandHomeActivity home = open(LandHomeActivity.class, null).get();
        home.getBinding().tvChallenge.performClick();
        ChallengeGameActivity map = open(ChallengeGameActivity.class, shadowOf(home).getNextStartedActivity()).get();
        idleUntil(() -> stagesShown(map));
        return map;
    }

    static boolean stagesShown(ChallengeGameActivity map) {
        try {
            // Draws every time the condition is checked, because the map marks its stages only
            // once drawn.
            draw(map, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Ready once the touch view is ready and the map info holds at least one stage.
        return map.getBinding().touchView.isReady() && map.getGameMapInfo() != null && !map.getGameMapInfo().getStagesInfo().isEmpty();
    }

    /** Taps stage n (from 1) where the map shows it. */
    static void tapStage(ChallengeGameActivity map, int n) throws Exception {
        // The stage's rectangle is in the map image's coordinates. sourceToViewCoord maps its
        // centre onto the touch view.
        Rect r = map.getGameMapInfo().getStagesInfo().get(n - 1).getPosition();
        PointF p = map.getBinding().touchView.sourceToViewCoord(r.exactCenterX(), r.exactCenterY());
        View scroll = map.getBinding().hsvScrollView;
        long t = SystemClock.uptimeMillis();
        // The events go to the horizontal scroll view, so its scroll is subtracted: a stage at x
        // 1200 in the touch view, with 800 scrolled, is tapped at x 400.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x - scroll.getScrollX(), p.y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x - scroll.getScrollX(), p.y, 0));
        // The tap is taken once no second one followed (300 ms); the app takes no other tap for 500 ms after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    }

    /** Each stage as the map marks it: its number, then "lock" or "*" and its stars. */
    static String stages(ChallengeGameActivity map) {
        // For example "1*3 2*0 3lock 4lock": stage 1 has three stars, stage 2 is open with none,
        // and stages 3 and 4 are locked.
        StringBuilder out = new StringBuilder();
        for (GameStageInfo s : map.getGameMapInfo().getStagesInfo()) {
            // A stage with no star bitmaps counts as 0 stars.
            out.append(out.length() > 0 ? " " : "").append(s.getCurrLevel())
                    .append(s.getLockBM() != null ? "lock" : "*" + (s.getStarsBM() == null ? 0 : s.getStarsBM().size()));
        }
        return out.toString();
    }

    static void idleFor(long ms) throws InterruptedException {
        // A real-clock deadline, so the wait lasts ms of real time however many frames that takes.
        long until = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > until);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void theMapShowsItsStagesWithTheStarsWonAndSwitchesToAnotherOpenMap() throws Exception {
        // A user of its own, logged in on this test's server.
        NetUtilTest.logIn(backend.server, "13800002222");
        // The first level was challenged with 3 stars.
        challenge(101, 12, 3);
        ChallengeGameActivity map = map();
        draw(map, "map");

        // Only stage 1 was challenged. Stage 2 is open after it; 3 and 4 stay locked.
        assertEquals("1*3 2*0 3lock 4lock", stages(map));
        // 3 of 12 stars: four stages of three stars each.
        assertEquals("3/12", text(map.getBinding().tvLevelTotal));
        // The bar runs to the last chest's 12 stars: a quarter full.
        assertEquals(map.getBinding().flLevelClip.getWidth() / 4, map.getBinding().viewProgress.getLayoutParams().width);
        // Three maps are listed.
        assertEquals(3, map.getBinding().rvMapLevel.getAdapter().getItemCount());

        // Map 2 is open: after the switch its three stages show, none won.
        map.getBinding().rvMapLevel.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A level count of 3 tells map 2 apart, since map 1 has 4 stages.
        idleUntil(() -> stagesShown(map) && map.getGameMapInfo().getLevelCount() == 3);
        assertEquals("1*0 2lock 3lock", stages(map));
        // 0 of 9: three stages of three stars.
        assertEquals("0/9", text(map.getBinding().tvLevelTotal));
        // Once the switch animation has played, back to map 1.
        idleUntil(() -> map.getBinding().svgaSwitchLevel.getVisibility() == View.GONE);
        map.getBinding().rvMapLevel.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Back on map 1, with its four stages and the same stars.
        idleUntil(() -> stagesShown(map) && map.getGameMapInfo().getLevelCount() == 4);
        assertEquals("1*3 2*0 3lock 4lock", stages(map));
        assertEquals("3/12", text(map.getBinding().tvLevelTotal));
        // Map 3 is not open yet.
        map.getBinding().rvMapLevel.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Map 3's entry shows a toast instead of switching.
        assertEquals("未开放", text(ShadowToast.getLatestToast().getView()));
    }

    /** The user's fruit, as the deer home gives it. */
    static int fruit() throws Exception {
        // Reads the user's fruit from the server's home data as the logged-in user.
        return new JSONObject((String) NetUtilTest.call(false, "https://api.piano-app.example/app/deer/home", Map.of())).getInt("fruit");
    }

    /** The prize a gift dialog shows. */
    static String prize(Dialog dialog) {
        return text(dialog.findViewById(R.id.tvDesc));
    }

    @Test
    public void aChestWhoseStarsAreReachedIsClaimedOnceAndAddsItsFruit() throws Exception {
        // A user of its own for this test.
        NetUtilTest.logIn(backend.server, "13800002223");
        // 3 stars: the first chest (3 stars) is reached, the second (6) not.
        challenge(101, 12, 3);
        ChallengeGameActivity map = map();
        // The level's own gift (three stars) was won with them: the map shows it once on the way in.
        Dialog levelGift = ShadowDialog.getLatestDialog();
        // The dialog of the level's own three-star gift.
        assertTrue(levelGift instanceof DialogStageGiftReward);
        assertEquals("三星通关：果子×2", prize(levelGift));
        // Confirming closes it, so the chest's dialog can be told apart by identity.
        levelGift.findViewById(R.id.tvConfirm).performClick();
        // Fruit after the level's gift, so the chest's share can be counted alone.
        int before = fruit();
        // The second chest needs 6 stars and only 3 were won, so it takes no taps.
        assertFalse(map.getBinding().ivGift2.hasOnClickListeners());

        map.getBinding().ivGift1.performClick();
        // Waits for a new dialog and for the first chest to drop its listener.
        idleUntil(() -> ShadowDialog.getLatestDialog() != levelGift && !map.getBinding().ivGift1.hasOnClickListeners());
        Dialog chest = ShadowDialog.getLatestDialog();
        assertTrue(chest instanceof DialogStageGiftReward);
        assertEquals("集齐3颗星：果子×3", prize(chest));
        draw(chest, "chest");
        // Plus 3, the chest's prize.
        assertEquals(before + 3, fruit());
        // Opened now: no second claim from the map.
        assertFalse(map.getBinding().ivGift1.hasOnClickListeners());
        // Lets 1.5 s of real time pass before the map's picture.
        idleFor(1500);
        draw(map, "map-chest-opened");
    }

    @Test
    public void aChestClaimedBeforeOrNotReachedIsRefusedWithTheReasonAndGivesNothing() throws Exception {
        NetUtilTest.logIn(backend.server, "13800002224");
        challenge(101, 12, 3);
        ChallengeGameActivity map = map();
        // A view model of its own, so the same chest can be claimed again regardless of what the
        // map shows.
        AdventureViewModel vm = new AdventureViewModel();
        AtomicInteger completed = new AtomicInteger();
        // Prize texts and star counts of 3 and 6, matching the two chests of the previous test.
        Reward first = new Reward("", "集齐3颗星：果子×3", 3, 11, 11, 0), second = new Reward("", "集齐6颗星：果子×5", 6, 12, 12, 0);
        // The callback counts completions, so each claim can be awaited in turn.
        vm.reviewStageGift(1, first, map, () -> { completed.incrementAndGet(); return Unit.INSTANCE; });
        idleUntil(() -> completed.get() == 1);
        int after = fruit();
        Dialog shown = ShadowDialog.getLatestDialog();

        // Claimed again (a second tap before the map refreshed), and one not reached: the stand-in's reason, no prize.
        vm.reviewStageGift(1, first, map, () -> { completed.incrementAndGet(); return Unit.INSTANCE; });
        idleUntil(() -> completed.get() == 2);
        // A repeated claim is refused with the server's message.
        assertEquals("宝箱已经领过了", text(ShadowToast.getLatestToast().getView()));
        vm.reviewStageGift(1, second, map, () -> { completed.incrementAndGet(); return Unit.INSTANCE; });
        idleUntil(() -> completed.get() == 3);
        // A chest whose star count was not reached is refused as well.
        assertEquals("星星还不够哦", text(ShadowToast.getLatestToast().getView()));
        // The refusals showed no dialog; the latest is still the first claim's.
        assertSame(shown, ShadowDialog.getLatestDialog());
        // The fruit is unchanged by either refusal.
        assertEquals(after, fruit());
    }

    /** The level page that a tap on stage n opens, its scores listed. */
    static ActivityController<LevelDetailsActivity> level(ChallengeGameActivity map, int n) throws Exception {
        tapStage(map, n);
        // Opens the level page from the intent the tap started.
        ActivityController<LevelDetailsActivity> page = open(LevelDetailsActivity.class, shadowOf(map).getNextStartedActivity());
        RecyclerView list = page.get().getBinding().rvScoreList;
        // Waits until the list has rows and its last one is bound, so rows can be read by
        // position.
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        return page;
    }

    /** The room a screen started for its result (the other screens started are passed over). */
    static Intent roomStarted(Activity screen) throws Exception {
        // Holds the intent found, as the lambda cannot assign a local.
        AtomicReference<Intent> room = new AtomicReference<>();
        idleUntil(() -> {
            ShadowActivity.IntentForResult next;
            // Drains the screens started for a result and keeps the first with request code 1001.
            while (room.get() == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
                if (next.requestCode == 1001) room.set(next.intent);
            }
            return room.get() != null;
        });
        return room.get();
    }

    static String row(RecyclerView list, int position) {
        View v = list.findViewHolderForAdapterPosition(position).itemView;
        // The score's name, plus " passed" when the finish icon is visible.
        return text(v.findViewById(R.id.tvScoreName)) + (v.findViewById(R.id.ivFinishStatus).getVisibility() == View.VISIBLE ? " passed" : "");
    }

    static int stars(LevelDetailsActivity page) {
        // The number of star icons shown, 0 to 3.
        return visible(page.getWindow().getDecorView(), R.id.ivStar1, R.id.ivStar2, R.id.ivStar3);
    }

    static int visible(View root, int... ids) {
        int n = 0;
        for (int id : ids) n += root.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        return n;
    }

    @Test
    public void aStageOpensItsLevelWithStarsGiftAndScoresAndAScoreTapOffersVipOrOpensTheChallengeRoom() throws Exception {
        NetUtilTest.logIn(backend.server, "13800002225");
        allowMicAndStorage();
        // Level 101 challenged with 2 stars.
        challenge(101, 12, 2);
        LevelDetailsActivity page = level(map(), 1).get();
        draw(page, "level");

        assertEquals("五指起步", text(page.getBinding().tvTitle));
        assertEquals(2, stars(page));
        // The level's gift text, while the obtained mark stays hidden.
        assertEquals("三星通关：果子×2", text(page.getBinding().tvValidityTime));
        assertEquals(View.GONE, page.getBinding().tvObtained.getVisibility());
        RecyclerView list = page.getBinding().rvScoreList;
        // The first row, score 12 challenged above, is passed; the second is not.
        assertEquals("五指练习 passed", row(list, 0));
        assertEquals("C大调音阶", row(list, 1));

        // Not a VIP: the VIP offer, unpaid.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The VIP offer dialog is shown instead of the room.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVipProduct);
        assertFalse(AuthPreferences.isVip());
        ShadowDialog.getLatestDialog().dismiss();

        // A VIP (as a paid user's login saves it): the score's files load and the challenge room opens.
        AuthPreferences.saveUserStatus(1);
        // More than the 500 ms during which the app takes no second tap.
        idleFor(600);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent room = roomStarted(page);
        assertEquals(ChallengeEvaluationActivity.class.getName(), room.getComponent().getClassName());
        // Score 8 in level 101, mode 1.
        assertEquals(8, room.getIntExtra("scoreId", 0));
        assertEquals(101, room.getIntExtra("storeyId", 0));
        assertEquals(1, room.getIntExtra("mode", 0));
    }

    @Test
    public void aLevelThatTheSystemRebuildsInANewProcessShowsTheSameLevel() throws Exception {
        NetUtilTest.logIn(backend.server, "13800002226");
        ActivityController<LevelDetailsActivity> level = level(map(), 1);
        Bundle saved = new Bundle();
        level.saveInstanceState(saved);
        // A new process: the level that the map handed over is gone with the old one.
        Field current = LevelDetailsActivity.class.getDeclaredField("currentLevel");
        // The field is static and private, so reflection clears it, as a new process would start
        // with it empty.
        current.setAccessible(true);
        current.set(null, null);
        // Rebuilt from the same intent and saved bundle. It is added to opened so close() destroys
        // it.
        ActivityController<LevelDetailsActivity> again = Robolectric.buildActivity(LevelDetailsActivity.class, level.getIntent()).setup(saved);
        opened.add(again);
        assertEquals("五指起步", text(again.get().getBinding().tvTitle));
    }

    static <T extends Activity> ActivityController<T> controller(T screen) {
        // Finds the controller of a screen opened earlier. The cast is unchecked but holds, since
        // c.get() is that screen.
        for (ActivityController<?> c : opened) if (c.get() == screen) return (ActivityController<T>) c;
        throw new AssertionError(screen);
    }

    @Test
    public void theChallengeRoomJudgesTheNotesPlayedAndItsStarsComeBackToTheLevelAndTheMap() throws Exception {
        NetUtilTest.logIn(backend.server, "13800002226");
        allowMicAndStorage();
        ChallengeGameActivity map = map();
        ActivityController<LevelDetailsActivity> level = level(map, 1);
        LevelDetailsActivity page = level.get();
        // No stars yet, as this user has not challenged the level.
        assertEquals(0, stars(page));
        // A VIP, as a paid user's login saves it.
        AuthPreferences.saveUserStatus(1);
        // The C major scale, both hands.
        page.getBinding().rvScoreList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = roomStarted(page);
        // Both are stopped, as when the room covers them.
        level.pause().stop();
        controller(map).pause().stop();

        ChallengeEvaluationActivity room = open(ChallengeEvaluationActivity.class, intent).get();
        // The side list holds the score's skills; a skill opens the scores that train it.
        room.findViewById(R.id.ivSlideMenu).performClick();
        RecyclerView skills = room.findViewById(R.id.rvSkill);
        // Waits for the fourth skill row to be bound.
        idleUntil(() -> skills.findViewHolderForAdapterPosition(3) != null);
        assertEquals("音阶", text(skills.findViewHolderForAdapterPosition(3).itemView));
        skills.findViewHolderForAdapterPosition(3).itemView.performClick();
        Dialog skill = ShadowDialog.getLatestDialog();
        assertTrue(skill instanceof DialogChallengeEvaluationSkill);
        RecyclerView same = skill.findViewById(R.id.rvScores);
        idleUntil(() -> same.getAdapter().getItemCount() > 0);
        // Lets 600 ms of looper time pass before the dialog's picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        draw(skill, "room-skill");
        skill.findViewById(R.id.ivSkillClose).performClick();
        idleUntil(() -> !skill.isShowing());
        draw(room, "room");

        // Eight two-note chords, right hand from MIDI 60 up to 72 and left hand an octave lower,
        // sixteen notes in all.
        play(new int[]{60, 48}, new int[]{62, 50}, new int[]{64, 52}, new int[]{65, 53},
                new int[]{67, 55}, new int[]{69, 57}, new int[]{71, 59}, new int[]{72, 60});
        room.findViewById(R.id.tv_start_play).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogChallengeEvaluationResult);
        DialogChallengeEvaluationResult result = (DialogChallengeEvaluationResult) ShadowDialog.getLatestDialog();
        idleFor(1500);
        draw(result, "room-result");
        // All 16 notes right, which gives 3 stars.
        assertEquals(16, result.getRightNoteCount());
        assertEquals(16, result.getTotal());
        assertEquals(3, result.getVo().getStar());
        // The evaluation's 5, a fruit for each new star, the level's gift of 2.
        assertEquals(10, result.getVo().getFruitNum());
        assertEquals(10, result.getVo().getUserFruitNum());

        // Going on: the level's page gets the stars, the map shows them.
        result.findViewById(R.id.flNext).performClick();
        assertTrue(room.isFinishing());
        // Hands the room's result to the level page, since these separate controllers do not
        // deliver it.
        shadowOf(page).receiveResult(intent, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        assertEquals(3, stars(page));
        // The map resumes so it can reload its stages.
        controller(map).restart().resume();
        // Waits until the new stars appear.
        idleUntil(() -> stagesShown(map) && stages(map).equals("1*3 2*0 3lock 4lock"));
        assertEquals("1*3 2*0 3lock 4lock", stages(map));
        assertEquals("3/12", text(map.getBinding().tvLevelTotal));
    }

    /** The older adventure screen, its stages marked. */
    static AdventureFragment adventure() throws Exception {
        // Opened without an intent.
        AdventureGameActivity screen = open(AdventureGameActivity.class, null).get();
        // The screen's first fragment is the map.
        AdventureFragment map = (AdventureFragment) screen.getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> {
            try {
                draw(screen, null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The same readiness rule as stagesShown.
            return map.getBinding().touchView.isReady() && map.getGameMapInfo() != null && !map.getGameMapInfo().getStagesInfo().isEmpty();
        });
        return map;
    }

    /** Taps stage n (from 1) where the older screen shows it. */
    static void tapStage(AdventureFragment map, int n) {
        Rect r = map.getGameMapInfo().getStagesInfo().get(n - 1).getPosition();
        PointF p = map.getBinding().touchView.sourceToViewCoord(r.exactCenterX(), r.exactCenterY());
        long t = SystemClock.uptimeMillis();
        // The events go straight to the touch view, so no scroll offset applies, unlike on the
        // newer map.
        map.getBinding().touchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.getBinding().touchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // The same 900 ms wait as on the newer map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    }

    @Test
    public void theOlderAdventureScreenRunsOnTheSameDataAndReachesTheChallengeRoomForAUser() throws Exception {
        // Started as the app starts: the home sets up the engine.
        open(LandHomeActivity.class, null);
        AdventureFragment guest = adventure();
        tapStage(guest, 1);
        // A guest is sent to the login screen.
        assertEquals("com.zalsafen.aipiano.module.login.LoginTelActivity",
                shadowOf(guest.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // Stops the guest's screen before the user's one opens.
        controller(guest.requireActivity()).pause().stop();

        NetUtilTest.logIn(backend.server, "13800002227");
        allowMicAndStorage();
        // Level 101 challenged with 2 stars by the logged-in user.
        challenge(101, 12, 2);
        AdventureFragment map = adventure();
        draw(map.requireActivity(), "adventure");
        tapStage(map, 1);
        Dialog level = ShadowDialog.getLatestDialog();
        // This screen shows the level in a dialog instead of a page.
        assertTrue(level instanceof DialogGoToChallenge);
        assertEquals("五指起步", text(level.findViewById(R.id.tvLevelScoreName)));
        assertEquals("三星通关：果子×2", text(level.findViewById(R.id.tvLevelTip)));
        assertEquals(2, visible(level.getWindow().getDecorView(), R.id.ivStar1, R.id.ivStar2, R.id.ivStar3));
        draw(level, "adventure-level");

        // Its button opens the level's page, which hands the score it starts to the app (kpl.scoreSelect).
        level.findViewById(R.id.viewBigAgain).performClick();
        // The page loads the level's web page, id 101, from the server's base URL.
        RankingActivity page = open(RankingActivity.class, shadowOf(map.requireActivity()).getNextStartedActivity()).get();
        assertEquals(backend.server.baseUrl() + "/h5/storey?id=101", shadowOf(page.getWebView()).getLastLoadedUrl());
        ((RankingActivity.RankingToJs) shadowOf(page.getWebView()).getJavascriptInterface("kpl")).scoreSelect(
                "{\"mode\":1,\"storeyId\":101,\"aiFilePath\":\"" + backend.server.baseUrl() + "/files/score/12.ai\",\"id\":12,\"bookId\":0,\"type\":\"\"}");
        // The JSON the web page would send gives a room for score 12 in level 101.
        Intent room = roomStarted(page);
        assertEquals(ChallengeEvaluationActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(12, room.getIntExtra("scoreId", 0));
        assertEquals(101, room.getIntExtra("storeyId", 0));
    }

    @Test
    public void aGuestTappingAStageIsSentToTheLoginScreen() throws Exception {
        // Opened as the task centre's jump opens it, with nobody logged in.
        Activity from = open(Activity.class, null).get();
        // The companion's start, taken from a bare activity.
        ChallengeGameActivity.Companion.start(from);
        ChallengeGameActivity map = open(ChallengeGameActivity.class, shadowOf(from).getNextStartedActivity()).get();
        idleUntil(() -> stagesShown(map));
        tapStage(map, 1);
        assertEquals("com.zalsafen.aipiano.module.login.LoginTelActivity", shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        // The login screen was the only start, since getNextStartedActivity consumed it above.
        assertFalse(shadowOf(map).getNextStartedActivity() != null);
    }
}
