/*
 * Walks Hanon as a user reaches it from the landscape home: the home's entry opens the Hanon home,
 * its basic card opens a section list, and a section opens the play page. Screens are opened
 * through open(), which records each controller so close() can destroy them newest first after the
 * test. The play page is held in room instead. practise() posts a finished practice through the
 * view model beforehand, so the fruit and progress the screens load already reflect a pass. Frames
 * are paused and stepped every 16 ms, so animations advance with the looper clock.
 */
package com.zalsafen.aipiano.module.hanon;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.module.dialog.DialogHaNonHomeRule;
import com.zalsafen.aipiano.module.dialog.DialogHaNonPluckExit;
import com.zalsafen.aipiano.module.dialog.DialogHaNonPluckResult;
import com.zalsafen.aipiano.module.dialog.DialogUnlockScore;
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean;
import com.zalsafen.aipiano.module.hanon.vm.HaNonViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding;
import com.zalsafen.aipiano.utils.KplLoadingDialog;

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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendRule;
import kotlin.Unit;

/** Hanon from the home's entry: the cards, a card's sections and their unlocking, the play page of a section. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class HaNonFruitHomeActivityTest {
    /**
     * The rule's server is the backend that the login, practise() and every screen here reach.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * The play page's controller is kept apart from opened, so the last test can destroy it midway
     * and then set it to null.
     */
    private ActivityController<HaNonPluckActivity> room;
    /** The screens a test opened, closed after it (the bus and the loading dialog outlive a test). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        // Frames every 16 ms of the clock, as on a device: the home's animations never end.
        ShadowChoreographer.setPaused(true);
        // With frames paused, each frame waits for the clock to move 16 ms, so idling steps
        // animations at fixed intervals.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // A fixed device id is written to secure settings before any screen reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");
        // Every test starts logged in as the same user, before any screen or practice is created.
        NetUtilTest.logIn(backend.server, "13800001414");
    }

    @After
    public void close() {
        // The play page may still be resumed, so it is paused and stopped before it is destroyed;
        // a test that already closed it leaves room null, so this is skipped.
        if (room != null) room.pause().stop().destroy();
        // Clearing the recorder's source keeps notes queued by play() from reaching the next test.
        ShadowAudioRecord.clearSource();
        // hideLoadingDialog is a static call that closes whatever loading dialog a screen left up.
        KplLoadingDialog.hideLoadingDialog();
        // Destroying newest first means a screen opened from another is destroyed before the one
        // that opened it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).destroy();
        // The list is static, so it must be emptied, or the next test would destroy these
        // controllers again.
        opened.clear();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is recorded
        // so close() can destroy it.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c;
    }

    /** The Hanon home as the landscape home's Hanon entry opens it, its cards loaded. */
    private static HaNonFruitHomeActivity hanonHome() throws Exception {
        // With a null intent, Robolectric builds a default one for the home.
        LandHomeActivity home = open(LandHomeActivity.class, null).get();
        home.getBinding().tvHanon.performClick();
        // The Hanon entry only records a start intent, and the Hanon home is opened from that same
        // intent, as real navigation would do.
        HaNonFruitHomeActivity page = open(HaNonFruitHomeActivity.class, shadowOf(home).getNextStartedActivity()).get();
        // The specialized card's description turning non-empty is taken as the sign that the
        // cards' reply has been bound.
        idleUntil(() -> text(page.getBinding().incSpecialized.tvHanonHomeTemplateDesc).length() > 0);
        return page;
    }

    /** A practice of a mode ended with this score, as the play page sends it. */
    private static void practise(int mode, int score) throws Exception {
        // A separate view model, given only the application as context, reports the practice the
        // same way the play page does.
        HaNonViewModel vm = new HaNonViewModel();
        vm.setContext(RuntimeEnvironment.getApplication());
        vm.createPractice(mode, 60, mode);
        // The practice id comes back from the backend later, so finishing has to wait for it.
        idleUntil(() -> vm.getPracticeId() != null);
        AtomicReference<PracticeFinishBean.FinishVO> vo = new AtomicReference<>();
        String s = String.valueOf(score);
        // The score fills all four entries of the first argument and also the second argument; for
        // 90 this sends [90,90,90,90] and 90.
        vm.sendPracticeFinish("[" + s + "," + s + "," + s + "," + s + "]", s, 1, 1, "[]", "", "[]", "", "[]", 0, 4,
                v -> { vo.set(v); return Unit.INSTANCE; });
        // Waiting for the finish reply ensures the backend has stored the pass before any screen
        // loads.
        idleUntil(() -> vo.get() != null);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String card(HanonHomeCardTemplateBinding card) {
        // A card's description, fruit and progress texts are joined with bars, so one assert
        // covers all three.
        return text(card.tvHanonHomeTemplateDesc) + "|" + text(card.tvHanonHomeTemplateFruit) + "|" + text(card.tvHanonHomeTemplateProg);
    }

    /** A section card: its name and the marks shown (done, unlock with its cost, vip). */
    private static String section(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position not yet laid out has no holder; returning an empty string lets idleUntil keep
        // polling instead of failing.
        if (holder == null) return "";
        View c = holder.itemView;
        // One word is appended for each visible mark, so a bare name means no mark shows; a passed
        // section reads as its name followed by done.
        return text(c.findViewById(R.id.tvSectionName))
                + (c.findViewById(R.id.ivSectionDone).getVisibility() == View.VISIBLE ? " done" : "")
                + (c.findViewById(R.id.llSectionUnlock).getVisibility() == View.VISIBLE ? " unlock " + text(c.findViewById(R.id.tvSectionUnlockCost)) : "")
                + (c.findViewById(R.id.ivSectionVip).getVisibility() == View.VISIBLE ? " vip" : "");
    }

    @Test
    public void theHanonEntryShowsTheCardsWithProgressTheFruitAndTheRules() throws Exception {
        // The first of the four basic sections was passed: its 3 fruit won.
        practise(1011, 90);
        HaNonFruitHomeActivity page = hanonHome();
        // The fruit total may be bound separately from the card texts, so the test waits for it to
        // reach 3.
        idleUntil(() -> text(page.getBinding().tvFruitCount).equals("3"));

        // One of the basic card's four sections is passed, and its progress reads 25, which is 1
        // of 4; its fruit reads 3 of 13.
        assertEquals("五指位置与独立|果实 3/13|25", card(page.getBinding().incBasic));
        // The other two cards had no practice, so both show zero fruit and zero progress.
        assertEquals("音阶与跨指|果实 0/8|0", card(page.getBinding().incSenior));
        assertEquals("哈农练指法|果实 0/9|0", card(page.getBinding().incSpecialized));
        assertEquals("3", text(page.getBinding().tvFruitCount));
        page.getBinding().llRule.performClick();
        // The rules dialog is found as the latest dialog shown, not through the page.
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule instanceof DialogHaNonHomeRule);
        ViewGroup texts = rule.findViewById(R.id.llHanonRule);
        assertEquals("练习攻略", text(texts.getChildAt(0)));
        // The rules list has the heading and one more child, two in all.
        assertEquals(2, texts.getChildCount());
    }

    /** The sections of a card as its tap opens them, loaded. */
    private static ActivityController<HaNonFruitSectionActivity> sections(HaNonFruitHomeActivity home, int count) throws Exception {
        // Only the basic card is tapped, so each section test works on its four sections.
        home.getBinding().incBasic.cslHanonHomeTemplate.performClick();
        ActivityController<HaNonFruitSectionActivity> page = open(HaNonFruitSectionActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = page.get().getBinding().rvHanonSectionList;
        // Waiting also for the holder at the last position ensures every card is bound before
        // section() reads any of them.
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(count - 1) != null);
        return page;
    }

    @Test
    public void aCardShowsItsSectionsAndALockedOneOpensForFruitOrAVipOneOffersVip() throws Exception {
        // The first section passed: 3 fruit, enough for the second section (3), not the third (5).
        practise(1011, 90);
        HaNonFruitSectionActivity page = sections(hanonHome(), 4).get();
        RecyclerView list = page.getBinding().rvHanonSectionList;
        idleUntil(() -> text(page.getBinding().tvFruitCount).equals("3"));
        assertEquals("五指原位 done", section(list, 0));
        assertEquals("五指回行 unlock 3", section(list, 1));
        // A cost label shows whatever the balance: the third section reads unlock 5 even though
        // only 3 fruit are held.
        assertEquals("五指跳音 unlock 5", section(list, 2));
        assertEquals("双手同行 vip", section(list, 3));

        // Too little fruit for the third: the code's own message, no request sent.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogUnlockScore);
        // Confirming a cost of 5 with only 3 fruit replaces the dialog with the failed-unlock one,
        // whose text is the app's own string resource.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnConfirm).performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.unlock_dialog_content_failed), text(failed.findViewById(R.id.tvContent)));
        failed.findViewById(R.id.ivClose).performClick();

        // The second opens for its 3 fruit.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Confirming the cost of 3 spends all the fruit, so the unlock mark disappears and the
        // count drops from 3 to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnConfirm).performClick();
        // Both changes come back from the backend, so the test waits for both together.
        idleUntil(() -> section(list, 1).equals("五指回行") && text(page.getBinding().tvFruitCount).equals("0"));
        assertEquals("五指回行", section(list, 1));
        assertEquals("0", text(page.getBinding().tvFruitCount));

        // A VIP-only section offers VIP, which nothing here buys.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVipProduct);
        // The VIP dialog opens but nothing is bought, so the user is still not a VIP.
        assertFalse(AuthPreferences.isVip());
    }

    @Test
    public void aCardMarkedWithLevelsButSentWithoutAnyStillOpensItsSections() throws Exception {
        HaNonFruitHomeActivity home = hanonHome();
        home.getBinding().incBasic.cslHanonHomeTemplate.performClick();
        // The tap's intent is taken only to read the card's id and title.
        Intent card = shadowOf(home).getNextStartedActivity();
        // The same card as a reply with hasChildren set and no children list gives it.
        HaNonFruitSectionActivity.Companion.start(home, card.getIntExtra("id", 0), card.getStringExtra("title"), true, null, 0, null);
        HaNonFruitSectionActivity page = open(HaNonFruitSectionActivity.class, shadowOf(home).getNextStartedActivity()).get();
        RecyclerView list = page.getBinding().rvHanonSectionList;
        // Four sections still appear, so the page loads them itself when no list is passed in.
        idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null);
        // With no practice beforehand, the first section shows no done mark.
        assertEquals("五指原位", section(list, 0));
    }

    @Test
    public void aSectionOpensItsPlayPageWhereTheNotesPlayedAreJudgedAndAPassShowsTheSectionDone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The user has allowed the microphone and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<HaNonFruitSectionActivity> sections = sections(hanonHome(), 4);
        RecyclerView list = sections.get().getBinding().rvHanonSectionList;
        // The section's score files load, then the page opens once the home has set up the engine.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The section page starts the play page only once the score files are loaded; peek polls
        // without taking the intent, so the next line can still take it.
        idleUntil(() -> shadowOf(sections.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(sections.get()).getNextStartedActivity();
        // The first basic section's id in the backend's data is 101.
        assertEquals(101, intent.getIntExtra("extra_section_id", -1));
        // The section page is paused and stopped but not destroyed, so it can be restarted later
        // to show the pass.
        sections.pause().stop();

        // C4 D4 E4 F4, the section's one bar.
        play(new int[]{60}, new int[]{62}, new int[]{64}, new int[]{65});
        // The play page is built on room rather than through open(), so the test can finish it
        // midway, and close() still covers a failure.
        room = Robolectric.buildActivity(HaNonPluckActivity.class, intent).setup();
        HaNonPluckActivity page = room.get();
        // The mode toast showing is the sign that the score has loaded and start can be tapped.
        idleUntil(() -> page.getBinding().llModeToast.getVisibility() == View.VISIBLE);
        page.getBinding().flStart.performClick();
        // Back while playing (the notes heard, the last beats to go) asks first; staying plays on.
        idleUntil(() -> page.getTestCount() >= 3);
        page.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof DialogHaNonPluckExit);
        // Cancelling keeps play going; the walk then reaches its end, and the result dialog
        // becomes the latest.
        exit.findViewById(R.id.tvCancel).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogHaNonPluckResult);

        DialogHaNonPluckResult result = (DialogHaNonPluckResult) ShadowDialog.getLatestDialog();
        assertEquals(4, result.getRightNoteCount());
        assertEquals(2, result.getVo().getSkillStatus());
        // All four notes match the bar, and the reply carries skill status 2 and 3 fruit.
        assertEquals(3, result.getVo().getFruitNum());
        result.findViewById(R.id.ivBack).performClick();
        // Once the result is closed, back leaves without the exit question and finishes the page.
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
        room.pause().stop().destroy();
        room = null;
        // Restarting the section page reloads its list, so section 0 now reads done.
        sections.restart().resume();
        idleUntil(() -> section(list, 0).equals("五指原位 done"));
        assertEquals("五指原位 done", section(list, 0));
    }
}
