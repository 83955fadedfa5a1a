/*
 * Robolectric tests that drive the portrait HomeActivity against the BackendRule server: each test
 * logs a user in through NetUtilTest, builds the activity and idles until its requests settle,
 * then taps through tabs, dialogs and rows and checks the started intents, server log and
 * preferences. The private helpers share one pattern: they search the fragment manager, the view
 * tree or the activity's queue of started intents and throw or return null when nothing matches.
 * Started intents are consumed as they are read, so the order of started, next and
 * getNextStartedActivity calls decides which intent each check sees.
 */
package com.zalsafen.aipiano.module.home;

import static com.zalsafen.aipiano.module.Portrait.next;
import static com.zalsafen.aipiano.module.Portrait.snap;
import static com.zalsafen.aipiano.module.Portrait.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.dialog.UpdateDialog;
import com.zalsafen.aipiano.module.RankingActivity;
import com.zalsafen.aipiano.module.dialog.DialogActiveCode;
import com.zalsafen.aipiano.module.dialog.DialogMenuFilter;
import com.zalsafen.aipiano.module.dialog.DialogResetPwdTip;
import com.zalsafen.aipiano.module.home.adapter.HomeMenuFilterBarAdapter;
import com.zalsafen.aipiano.module.home.adapter.HomeMoreViewAdapter;
import com.zalsafen.aipiano.module.login.LoginTelActivity;
import com.zalsafen.aipiano.module.practice.CollectionPracticeActivity;
import com.zalsafen.aipiano.module.practice.PracticeRecordActivity;
import com.zalsafen.aipiano.module.practice.bean.Record;
import com.zalsafen.aipiano.module.room.RecognitionModeActivity;
import com.zalsafen.aipiano.module.search.SearchActivity;
import com.zalsafen.aipiano.module.setting.AccountSettingActivity;
import com.zalsafen.aipiano.module.setting.EditInfoActivity;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.SoundDetectionActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendRule;

/** The portrait home, as the login screens open it after a login: its practice, knowledge and mine tabs. */
@RunWith(RobolectricTestRunner.class)
// The home sets up the engine (app/appInfo sdkConfig): the engine tests' sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The tab's fragment that the bottom navigation shows. */
    private static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        // getFragments returns every added fragment, and the tabs are told apart by isHidden, so
        // the first fragment of the type that is not hidden is the tab the user sees.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** A pull down on the home's list, as a finger does (past the touch slop, then the 60 dp that refresh). */
    private static void pullDown(View layout) {
        // The gesture starts at the centre; the 40 px move gets past the touch slop so the layout
        // starts tracking, and the 400 px move is far beyond 60 dp, which at xhdpi (density 2) is
        // 120 px. Event times rise 10 ms per step so the moves arrive in order.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x, y + 40, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x, y + 400, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    /** The started screens' intents, oldest first, until the one of this type (which must be among them). */
    private static Intent started(HomeActivity home, Class<?> type) {
        // getNextStartedActivity removes each intent as it reads it, so intents ahead of the match
        // are dropped and a later call starts after the match. Implicit intents, which have no
        // component, are skipped, and a drained queue without a match fails the test.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError(type.getSimpleName() + " is not started");
    }

    /** The visible view under root whose text is this. */
    public static View withText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        // Only the matching TextView must be visible: children are searched depth first even under
        // a hidden group, and the first hit in child order wins.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void theTabsListTheScoresWithFiltersTheKnowledgeScoreAndTheUsersRows() throws Exception {
        Ui.device();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject user = NetUtilTest.logIn(backend.server, "13800001616");
        // A practice is created and finished before the home opens, so the home's latest practice
        // and the deer's fruit count asserted below come from it.
        String id = (String) NetUtilTest.call(true, "https://api.piano.example/app/practice/create", Map.of("scoreId", "2", "step", "1"));
        NetUtilTest.call(true, "https://api.piano.example/app/practice/finish", Map.of("practiceId", id, "duration", "90", "finished", "1"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.idle();
        HomeFragment practice = tab(home, HomeFragment.class);
        RecyclerView list = practice.getBinding().rvRecommendList;
        // The first page of recommended scores holds 20 rows; waiting for that count makes sure
        // the list loaded before the snapshot and the checks.
        Ui.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        snap(home.getWindow().getDecorView(), "home-practice");
        // The deer (3 fruit for the reading practised) and the latest practice in the bottom bar.
        assertEquals("3", practice.getBinding().incRaisingDeer.tvFruitCount.getText().toString());
        assertEquals("欢乐颂", home.getBinding().tvScoreName.getText().toString());

        // The floating copy of the filter bar shows once the page has scrolled past the inline bar.
        practice.getBinding().nsScrollRoot.scrollTo(0, 100);
        // At a scroll of 100 px the inline bar is still on screen; at 600 px it has left, so the
        // threshold lies between the two values.
        assertEquals(View.GONE, practice.getBinding().flTopFilterBar.getVisibility());
        practice.getBinding().nsScrollRoot.scrollTo(0, 600);
        assertEquals(View.VISIBLE, practice.getBinding().flTopFilterBar.getVisibility());
        // The level filter: beginner scores only.
        practice.getBinding().tvScoreLevel.performClick();
        Ui.idle();
        DialogMenuFilter filter = (DialogMenuFilter) ShadowDialog.getLatestDialog();
        RecyclerView levels = filter.findViewById(R.id.rvScoreType);
        // Position 0 of the level list is the beginner level, which the label then reads as 启蒙,
        // and the list narrows to 5 scores.
        levels.findViewHolderForAdapterPosition(0).itemView.performClick();
        filter.findViewById(R.id.tvConfirm).performClick();
        HomeMenuFilterBarAdapter scores = (HomeMenuFilterBarAdapter) list.getAdapter();
        Ui.idleUntil(() -> scores.getItemCount() == 5);
        assertEquals("启蒙", practice.getBinding().tvScoreLevel.getText().toString());
        // A pull (from the top) refreshes with the same filter.
        practice.getBinding().nsScrollRoot.scrollTo(0, 0);
        // The searchScore count is taken before the pull, so the check sees exactly one new
        // search, and the unchanged 5 rows show the filter was kept.
        long searches = Ui.requests(backend.server, "score/searchScore");
        pullDown(practice.getBinding().refresh);
        Ui.idle();
        assertEquals(searches + 1, Ui.requests(backend.server, "score/searchScore"));
        assertEquals(5, scores.getItemCount());
        withText(practice.getView(), home.getString(R.string.activity_search_hint)).performClick();
        next(home, SearchActivity.class);
        home.getBinding().ivHistory.performClick();
        next(home, PracticeRecordActivity.class);

        // The knowledge tab's one score opens the reading room.
        home.getBinding().navView.setSelectedItemId(R.id.nav_knowledge);
        Ui.idle();
        tab(home, KnowledgeFragment.class).getBinding().tvGO.performClick();
        // The room is started asynchronously after the tap, so the test waits for the intent
        // before reading it.
        Ui.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent room = shadowOf(home).getNextStartedActivity();
        // A new user's tone calibration comes first, then the reading room.
        assertEquals(SoundDetectionActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(RecognitionModeActivity.class, room.getSerializableExtra("cls"));
        assertEquals(1308069, room.getIntExtra("scoreId", 0));

        // The mine tab: the user, not a VIP, and the rows.
        home.getBinding().navView.setSelectedItemId(R.id.nav_mine);
        Ui.idle();
        MineFragment mine = tab(home, MineFragment.class);
        snap(home.getWindow().getDecorView(), "home-mine");
        assertEquals(user.getString("name"), mine.getBinding().tvUserName.getText().toString());
        assertEquals("138****1616", mine.getBinding().tvUserMobile.getText().toString());
        // The two drawables are distinct instances; drawables loaded from the same resource share
        // a ConstantState, so comparing states shows the non-VIP image is shown.
        assertEquals(home.getDrawable(R.mipmap.mine_novip).getConstantState(), ((ImageView) mine.getBinding().flVip.getChildAt(0)).getDrawable().getConstantState());
        mine.getBinding().ivEdit.performClick();
        next(home, EditInfoActivity.class);
        withText(mine.getView(), home.getString(R.string.fragment_mine_my_score)).performClick();
        next(home, CollectionPracticeActivity.class);
        withText(mine.getView(), home.getString(R.string.home_page_account_settings)).performClick();
        next(home, AccountSettingActivity.class);
        withText(mine.getView(), home.getString(R.string.fragment_mine_active_code)).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogActiveCode);
        ShadowDialog.getLatestDialog().dismiss();
        mine.getBinding().flVip.performClick();
        assertEquals(backend.server.baseUrl() + "/h5/vipCenter", shadowOf(home).getNextStartedActivity().getStringExtra("WEB_URL"));
        // The installed version it sends (5.1.7) is the stand-in's release: no update is offered.
        long asked = Ui.requests(backend.server, "app/version");
        mine.getBinding().clVersion.performClick();
        Ui.idle();
        List<String> versions = backend.server.log().stream().filter(l -> l.contains("app/version")).toList();
        assertEquals(asked + 1, versions.size());
        // The log line itself is the failure message, so a failed check prints what the server
        // answered.
        assertTrue(versions.get((int) asked), versions.get((int) asked).contains("\"canUpdate\":false"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // An older installed version is offered the release.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "5.0.9";
        mine.getBinding().clVersion.performClick();
        Ui.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Log out: the session ends (the engine stays set up) and the home opens anew for a guest.
        withText(mine.getView(), home.getString(R.string.label_logout)).performClick();
        // started drains the queue up to the new HomeActivity intent; the bitwise test passes
        // whatever other flags the intent carries.
        assertTrue((started(home, HomeActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(AuthPreferences.isLogin());
        assertEquals("100", Prefs.getString("DOWNLAD_SUCCESS", ""));
    }

    @Test
    public void theListWithThreeHeaderRowsOpensAndPlaysTheRecordOfTheRowTapped() {
        Ui.device();
        List<Record> records = new ArrayList<>();
        // Each record is built from JSON with its id in the detail URL, so the second record's row
        // must open the page ending in /score/2.
        for (String n : new String[]{"1", "2"}) {
            records.add(new Gson().fromJson("{\"id\":" + n + ",\"detailUrl\":\"" + backend.server.baseUrl() + "/score/" + n
                    + "\",\"audio\":\"" + backend.server.baseUrl() + "/none" + n + ".mp3\",\"tagList\":[]}", Record.class));
        }
        Activity screen = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new HomeMoreViewAdapter(records));
        screen.setContentView(list);
        // Idling lets the RecyclerView lay out and bind its rows so the view holders can be found
        // by position.
        Ui.idle(100);
        // Row 4 is the second record: tapping its play icon shows that row playing.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.viewPlayMp3).performClick();
        // Measuring and laying out again at the same size forces a layout pass, so the row's views
        // reflect the adapter's update before the playing icon's visibility is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.svgaPlayIng).getVisibility());
        Ui.idle();
        // Tapping the row itself, not its play icon, opens the record's detail page, carried as
        // WEB_URL.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(backend.server.baseUrl() + "/score/2", shadowOf(screen).getNextStartedActivity().getStringExtra("WEB_URL"));
    }

    @Test
    public void aDeepLinkOpensItsPageAResetTokenAsksForAPasswordAndAKickOutGoesToTheLogin() throws Exception {
        Ui.device();
        NetUtilTest.logIn(backend.server, "13800001717");
        String page = backend.server.baseUrl() + "/h5/share?from=sms";
        // Uri.encode keeps the page's own query inside the url parameter, so the home receives the
        // whole page address; the reset token travels as an extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aipiano://home?url=" + Uri.encode(page))).putExtra("ResetPwdToken", "5e1f");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        Ui.idle();
        // started skips any intents queued before the RankingActivity one, so the check holds
        // whatever the home started first.
        assertEquals(page, started(home, RankingActivity.class).getStringExtra("WEB_URL"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogResetPwdTip);

        // The session ends on the server: the next request answers 40002.
        Prefs.putString("TOKEN", "0000000000000000");
        // The pull is what sends the next request, so the session's end is only noticed after this
        // refresh.
        pullDown(tab(home, HomeFragment.class).getBinding().refresh);
        Ui.idle();
        Intent login = started(home, LoginTelActivity.class);
        // The LoginFrom extra is read with 0 as default, so a missing extra fails the check.
        assertEquals(2, login.getIntExtra("LoginFrom", 0));
        assertTrue(!AuthPreferences.isLogin());
    }

    @Test
    public void aLinkWithoutAPageOpensJustTheHome() throws Exception {
        Ui.device();
        NetUtilTest.logIn(backend.server, "13800001818");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aipiano://home"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        Ui.idle();
        // A link with no url parameter leaves the home open on the practice tab; the loop then
        // drains every started intent and fails on any RankingActivity one.
        assertFalse(home.isFinishing());
        tab(home, HomeFragment.class);
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null && RankingActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}
