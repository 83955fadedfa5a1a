/*
 * Tests the web page host by calling the bridge object it registered directly, with the JSON a
 * page would send. Each test then checks what follows: a started activity, a bus value, a toast, a
 * dialog, a file on disk or a request in the test backend's log. Every page built by open is kept
 * in screens, so the @After step can pause, stop and destroy the pages newest first. Much of the
 * work runs off the main thread, so the tests wait with idleUntil, next or opened, which poll,
 * rather than idling once.
 */
package com.zalsafen.aipiano.module;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonSyntaxException;
import com.lanvavel.net.NetUtilTest;
import com.luck.picture.lib.PictureSelectorActivity;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;
import com.lanvavel.util.string.MD5;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.module.adventure.ChallengeEvaluationActivity;
import com.zalsafen.aipiano.module.adventure.PreSelectActivity;
import com.zalsafen.aipiano.ui.pianoRoom.SoundDetectionActivity;
import com.zalsafen.aipiano.module.login.LoginTelActivity;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.log.UploadLogUtil;

import org.json.JSONException;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import backend.BackendRule;

/**
 * The app's web page host (agreement, task, achievement, report, VIP pages) and what its pages ask
 * of the app through the "kpl" bridge. Robolectric's WebView runs no script: a page's call is the
 * call on the object the screen registered as "kpl", with the JSON the page would send.
 */
@RunWith(RobolectricTestRunner.class)
// The practice ways in run the engine, whose native library loads into one class loader a JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class RankingActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Controllers of every page built by open, in build order, so close can tear them down in
     * reverse.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The test backend's base URL, used to build the page addresses and file URLs the bridge calls
     * point at.
     */
    private String base;

    @Before
    public void setUp() {
        // With the choreographer paused, frame callbacks run only as the looper clock passes each
        // 16 ms frame, so idling for a given time drives frames predictably.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        base = backend.server.baseUrl();
    }

    @After
    public void close() {
        // The app's one loading dialog outlives a test: it goes with the screens it was shown on.
        KplLoadingDialog.hideLoadingDialog();
        // Newest first, so a page opened from another is torn down before its opener; each goes
        // through pause, stop and destroy as leaving the app would.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
    }

    /** The page as its callers open it (URL, title, loading type), from a screen of the app. */
    private RankingActivity open(String url, String title) {
        // The start helper only needs an activity to launch from; its recorded intent is then
        // taken back and built.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Loading type 0, unlike the deer page's 1, which opens with the intro animation.
        RankingActivity.Companion.start(caller, url, title, 0);
        return open(shadowOf(caller).getNextStartedActivity());
    }

    private RankingActivity open(Intent intent) {
        ActivityController<RankingActivity> page = Robolectric.buildActivity(RankingActivity.class, intent);
        // Recorded before setup, so close still tears the page down if setup throws.
        screens.add(page);
        return page.setup().get();
    }

    static RankingActivity.RankingToJs kpl(RankingActivity page) {
        // Robolectric's WebView shadow keeps the objects added under each name; the cast fails if
        // something of another type was registered as kpl.
        return (RankingActivity.RankingToJs) shadowOf(page.getWebView()).getJavascriptInterface("kpl");
    }

    /** The next screen this one starts, waiting for it up to about 30 s. */
    public static Intent next(Activity screen) throws InterruptedException {
        // The one-element array lets the polling lambda keep the intent it took; each poll
        // consumes one started intent.
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen of that class this one starts, passing over others it starts before (up to about 30 s). */
    private static Intent opened(Activity screen, Class<?> cls) throws InterruptedException {
        Intent[] next = {null};
        // Intents of other classes are taken and dropped while polling, so screens the same call
        // starts earlier do not end the wait.
        idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(cls.getName()));
        // If the wait runs out, next[0] may be null or of another class; this check fails with the
        // expected class in the message instead of a null dereference.
        assertEquals(cls.getName(), next[0] == null ? null : next[0].getComponent().getClassName());
        return next[0];
    }

    /** The text of the latest toast (a plain one or the app's own view). */
    public static String toast() {
        // Runs queued main-looper work first, so a toast posted from a callback is shown before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // A toast whose view is a TextView is read from that view; any other falls back to the
        // text ShadowToast recorded.
        return toast == null ? null : toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** The room gate open: microphone and storage granted, the engine set up as the home leaves it. */
    public static void roomGateOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Engine state 100 marks setup as done; a later test step sets -1 to stand for a failed
        // setup.
        Prefs.putString("DOWNLAD_SUCCESS", "100");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Unlike the visible-only walk elsewhere, this takes every TextView's text, hidden or empty,
     * since the dialog check only needs containment.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private long sent(String request) {
        // Counts backend log lines with this prefix: a bare method and path also matches the same
        // path with a query string, while a prefix ending in its status, as in " -> 200", counts
        // only answers with that status.
        return backend.server.log().stream().filter(l -> l.startsWith(request)).count();
    }

    @Test
    public void opensThePageWithTheUsersTokenCookie() {
        // The stored token and login flag are what the page host turns into a cookie for the
        // page's host.
        Prefs.putString("TOKEN", "5edf7442009cb4d8");
        Prefs.putBoolean("IS_LOGIN", true);
        String url = "https://feedback.piano-app.example/feedback";
        RankingActivity page = open(url, "反馈");
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(InteractionClassActivity.getUrlHost(url));
        // The cookie carries the Bearer prefix before the token, not the bare token.
        assertTrue(cookies, cookies.contains("token=Bearer 5edf7442009cb4d8"));
    }

    @Test
    public void aPagesLinksOpenTheirScreens() throws Exception {
        JSONObject user = NetUtilTest.logIn(backend.server, "13800005001");
        RankingActivity page = open(base + "/h5/practiceRecord?userId=" + user.getString("id"), "练琴记录");

        // Both toScoreDetail and openWeb open another page host with the JSON's url as WEB_URL.
        kpl(page).toScoreDetail("{\"url\":\"" + base + "/h5/scoreDetail?scoreId=2\"}");
        Intent detail = next(page);
        assertEquals(RankingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(base + "/h5/scoreDetail?scoreId=2", detail.getStringExtra("WEB_URL"));
        kpl(page).openWeb("{\"url\":\"" + base + "/h5/ranking?scoreId=2\"}");
        assertEquals(base + "/h5/ranking?scoreId=2", next(page).getStringExtra("WEB_URL"));

        // toScoreRank reads toUrl rather than url, and opens the interaction class screen under a
        // fixed replay title.
        kpl(page).toScoreRank("{\"toUrl\":\"https://app-report.example/record/31\"}");
        Intent replay = next(page);
        assertEquals(InteractionClassActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("https://app-report.example/record/31", replay.getStringExtra("WEB_URL"));
        assertEquals("练琴回放", replay.getStringExtra("WEB_TITLE"));

        kpl(page).toLogin();
        assertEquals(LoginTelActivity.class.getName(), next(page).getComponent().getClassName());

        // Customer service is the feedback page.
        kpl(page).toKefu();
        Intent kefu = next(page);
        assertEquals("https://feedback.piano-app.example/feedback", kefu.getStringExtra("WEB_URL"));
        // The expected title comes from the app's own string resource, so the check holds in any
        // language the build uses.
        assertEquals(page.getString(R.string.home_page_feedback), kefu.getStringExtra("WEB_TITLE"));

        // The deer game's address comes from the server; its page opens with the intro animation.
        kpl(page).feedDeer();
        // feedDeer asks the server for the address first, hence the polling wait; the URL carries
        // navigation=0 and the logged-in user's id.
        Intent deer = next(page);
        assertEquals(base + "/h5/deerGame?navigation=0&userId=" + user.getString("id"), deer.getStringExtra("WEB_URL"));
        assertEquals(1, deer.getIntExtra("LOADING_TYPE", 0));
        // Opening other screens leaves the page itself open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void theCallsBackToTheAppCloseThePageAndTellTheHome() throws Exception {
        RankingActivity task = open(base + "/h5/task", "任务中心");
        kpl(task).toTabbar("{}");
        // With no index in the JSON the call is ignored and the page stays.
        assertFalse("no tab named", task.isFinishing());
        kpl(task).toTabbar("{\"index\":1}");
        // The bus value is delivered through the main looper, so the looper is idled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, LiveDataBus.INSTANCE.with("ToTabBar").getValue());
        assertTrue(task.isFinishing());

        RankingActivity adventure = open(base + "/h5/task", "任务中心");
        kpl(adventure).toAdventure("{}");
        shadowOf(Looper.getMainLooper()).idle();
        // Even an empty JSON posts 1 under ToAdventure and closes the page.
        assertEquals(1, LiveDataBus.INSTANCE.with("ToAdventure").getValue());
        assertTrue(adventure.isFinishing());

        // A new look fetches the practice room's skin; a changed profile needs nothing of the page.
        RankingActivity shop = open(base + "/h5/ornamentShop", "鹿味铺");
        kpl(shop).updateOrnament();
        // The skin request goes out off the main thread; the wait ends at the first one, and the
        // assertion then checks that no second request followed.
        idleUntil(() -> sent("GET /app/deer/ornament/skin/style") == 1);
        assertEquals(1, sent("GET /app/deer/ornament/skin/style"));
        kpl(shop).updateUserInfo();
        assertFalse(shop.isFinishing());
        // updateUserInfo neither closes the page nor starts a screen.
        assertNull(shadowOf(shop).getNextStartedActivity());
        kpl(shop).smartPianoBack();
        // smartPianoBack closes the page.
        assertTrue(shop.isFinishing());
    }

    @Test
    public void aScoresPageOpensItsRankingAndThePracticeWaysIn() throws Exception {
        // Open permissions and a finished engine state let a start event reach the room's way in.
        roomGateOpen();
        NetUtilTest.logIn(backend.server, "13800005002");
        // A null title is accepted: the page opens all the same.
        RankingActivity page = open(base + "/h5/scoreDetail?scoreId=1", null);
        // type selects the action, while id and name belong to the score it acts on.
        kpl(page).scoreDetailEvents("{\"type\":\"rank\",\"id\":\"1\",\"name\":\"小星星\"}");
        Intent ranking = next(page);
        assertEquals(base + "/h5/ranking?scoreId=1", ranking.getStringExtra("WEB_URL"));
        assertEquals(page.getString(R.string.ranking), ranking.getStringExtra("WEB_TITLE"));

        // Upload picks the video first (UploadVideoHelperTest follows it to the bucket).
        kpl(page).scoreDetailEvents("{\"type\":\"upload\",\"id\":\"1\",\"name\":\"小星星\"}");
        // Upload opens the picture selector as the first step.
        assertEquals(PictureSelectorActivity.class.getName(), next(page).getComponent().getClassName());

        // PK takes the score's landscape files and asks for the match's practice (the match hall
        // follows its answer); start takes all four and opens the practice room's way in.
        File files = page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        kpl(page).scoreDetailEvents("{\"type\":\"pk\",\"id\":\"2\",\"name\":\"欢乐颂\"}");
        // The wait ends on the match's create request, and the files are checked right after it.
        idleUntil(() -> sent("POST /app/special/practice/sys/create") == 1);
        assertTrue(Files.readString(new File(files, "json/json_2.json").toPath()).contains("\"title\":\"欢乐颂\""));
        assertTrue(new File(files, "svg/svglandscape_2.svg").exists());
        assertFalse("pk takes no MIDI", new File(files, "mid/mid_2.mid").exists());
        kpl(page).scoreDetailEvents("{\"type\":\"start\",\"id\":\"1\",\"name\":\"小星星\"}");
        // A first practice passes the tone calibration on the way to the menu.
        Intent room = opened(page, SoundDetectionActivity.class);
        // The calibration screen carries the class to open after it, the practice menu, along with
        // the score id and file paths.
        assertEquals(PreSelectActivity.class, room.getSerializableExtra("cls"));
        assertEquals(1, room.getIntExtra("scoreId", 0));
        // Start downloads the MIDI that pk leaves out.
        assertTrue(new File(room.getStringExtra("midPath")).exists());
        assertTrue(Files.readString(new File(room.getStringExtra("jsonPath")).toPath()).contains("\"title\":\"小星星\""));

        // When the engine's setup failed, the page offers to restart the app instead.
        Prefs.putString("DOWNLAD_SUCCESS", "-1");
        // A score id not used before, so the missing json afterwards shows that nothing was
        // downloaded.
        kpl(page).scoreDetailEvents("{\"type\":\"start\",\"id\":\"3\",\"name\":\"小蜜蜂\"}");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The restart offer is found by its text anywhere in the dialog's views.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(page.getString(R.string.engine_init_fail)));
        assertFalse(new File(files, "json/json_3.json").exists());

        Prefs.putBoolean("IS_LOGIN", false);
        // Logged out, the same start event leads to the login screen instead.
        kpl(page).scoreDetailEvents("{\"type\":\"start\",\"id\":\"1\",\"name\":\"小星星\"}");
        opened(page, LoginTelActivity.class);
    }

    @Test
    public void aChallengeFromAPageTakesTheScoresFiles() throws Exception {
        roomGateOpen();
        NetUtilTest.logIn(backend.server, "13800005003");
        RankingActivity page = open(base + "/h5/task", "任务中心");
        // The page supplies mode, storey, score id and the ai file's address on the test backend.
        kpl(page).scoreSelect("{\"mode\":1,\"storeyId\":7,\"aiFilePath\":\"" + base + "/files/score/3.ai\",\"id\":3,\"bookId\":1,\"type\":\"1\"}");
        // The challenge screen gets the score and storey ids and a MIDI path that must exist on
        // disk.
        Intent test = opened(page, ChallengeEvaluationActivity.class);
        assertEquals(3, test.getIntExtra("scoreId", 0));
        assertEquals(7, test.getIntExtra("storeyId", 0));
        assertTrue(new File(test.getStringExtra("midPath")).exists());
        // Half a second on: the app ignores a second tap sooner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // scoreTransverse takes the same JSON shape and also opens the challenge screen, passing
        // the mode through.
        kpl(page).scoreTransverse("{\"mode\":2,\"storeyId\":8,\"aiFilePath\":\"" + base + "/files/score/4.ai\",\"id\":4,\"bookId\":1,\"type\":\"1\"}");
        test = opened(page, ChallengeEvaluationActivity.class);
        assertEquals(8, test.getIntExtra("storeyId", 0));
        assertEquals(2, test.getIntExtra("mode", 0));
    }

    @Test
    public void aFeedbackIsStoredWithTheAppsLogWhenAsked() throws Exception {
        JSONObject user = NetUtilTest.logIn(backend.server, "13800005007");
        // A log line written into the app's log folder, for the upload to pack.
        Files.writeString(new File(StorageUtil.getWritePath(UploadLogUtil.LOG_FOLDER + "/kpl_log_1.csv", StorageType.TYPE_LOG)).toPath(),
                "2026-05-01 10:00:00,E,Room,engine slow\n");
        RankingActivity page = open("https://feedback.piano-app.example/feedback", "意见反馈");
        // An empty description is refused with a toast before anything is sent, and the page stays
        // open.
        kpl(page).submitFeedBack("{\"feedback\":\"\",\"tags\":[],\"upload\":false}");
        idleUntil(() -> toast() != null);
        assertEquals("请输入描述", toast());
        assertFalse(page.isFinishing());

        // With upload true the feedback is stored and the log folder goes up as a zip; the page
        // closes once both are done.
        kpl(page).submitFeedBack("{\"feedback\":\"识别太慢\",\"tags\":[\"识别不准\"],\"upload\":true}");
        idleUntil(page::isFinishing);
        assertEquals("反馈成功", toast());
        // The backend records each feedback as the user id, the tags as JSON and the text.
        assertEquals(List.of(user.getString("id") + ": [\"识别不准\"] | 识别太慢"), backend.server.account.feedback);
        // The uploaded object's key is cut out of its PUT line in the backend log and used to
        // fetch the stored bytes.
        String put = backend.server.log().stream().filter(l -> l.startsWith("PUT /app-files/" + com.zalsafen.aipiano.aliyun.Config.log)).findFirst().orElse("");
        byte[] zip = backend.server.object(put.replaceAll("^PUT /app-files/(\\S+) -> 200$", "$1"));
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // The zip's first entry is the log file written above.
            assertEquals("kpl_log_1.csv", in.getNextEntry().getName());
        }
    }

    @Test
    public void downloadMediaSavesThePicturesFileOnce() throws Exception {
        NetUtilTest.logIn(backend.server, "13800005004");
        RankingActivity page = open(base + "/h5/achievement", "我的成就");
        // A page sends the string undefined when no poster has been made, and that string gets a
        // prompt instead of a download.
        kpl(page).downloadMedia("undefined");
        assertEquals("请先制作专属海报后，再保存～", toast());

        String url = base + "/files/cover/twinkle.png";
        // The file is named by the MD5 of the URL inside the H5 folder, so the same URL always
        // maps to the same file.
        File saved = new File(StorageUtil.getWritePath("H5", StorageType.TYPE_FILE), MD5.getStringMD5(url));
        kpl(page).downloadMedia(url);
        idleUntil(() -> "保存成功".equals(toast()));
        assertEquals("保存成功", toast());
        ShadowToast.reset();
        // The second save finds the file and toasts at once with no wait, and the backend logs
        // only one fetch.
        kpl(page).downloadMedia(url);
        assertEquals("saved again from the file", "保存成功", toast());
        assertEquals(1, sent("GET /files/cover/twinkle.png"));
        // The saved file must equal a fresh read of what the backend serves.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void weChatCallsSayWeChatIsMissingAndPayLeavesAnUnpaidOrder() throws Exception {
        NetUtilTest.logIn(backend.server, "13800005005");
        RankingActivity page = open(base + "/h5/shareRich", "分享");
        byte[] png;
        try (InputStream in = new URL(base + "/files/cover/ode.png").openStream()) {
            png = in.readAllBytes();
        }
        // The image is sent as a base64 data URI, as a page would send it.
        kpl(page).appShareImg("{\"scene\":1,\"img\":\"data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP) + "\"}");
        // With the messaging app not installed, sharing stops at this toast.
        assertEquals("你还没有安装微信哟", toast());
        ShadowToast.reset();
        kpl(page).appShareUrl("{\"scene\":0,\"url\":\"" + base + "/h5/share\",\"title\":\"一起练琴\",\"description\":\"\"}");
        assertEquals("你还没有安装微信哟", toast());

        RankingActivity vip = open(base + "/h5/vipCenter", "会员中心");
        kpl(vip).wxpay("{\"productId\":1,\"fromType\":1}");
        idleUntil(() -> "未安装微信".equals(toast()));
        // The order is created on the backend before the pay step finds the app missing.
        assertEquals(1, sent("POST /app/pay/order/create -> 200"));
        // Back on the page no payment is looked up: none was made.
        screens.get(screens.size() - 1).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sent("GET /app/pay/result"));
        // The page stays open after the failed payment.
        assertFalse(vip.isFinishing());
    }

    @Test
    public void aMalformedOrIncompleteJsonIsThrownBackToThePageOrRefused() throws Exception {
        NetUtilTest.logIn(backend.server, "13800005006");
        RankingActivity page = open(base + "/h5/ranking?scoreId=1", "排行榜");
        // The WebView hands an exception of a bridge call to the page's script as a JavaScript error.
        assertThrows(JSONException.class, () -> kpl(page).openWeb("{url:"));
        // A plain string fails in Gson instead, since submitFeedBack parses with Gson while
        // openWeb uses org.json.
        assertThrows(JsonSyntaxException.class, () -> kpl(page).submitFeedBack("feedback"));
        // Neither failed call started a screen.
        assertNull(shadowOf(page).getNextStartedActivity());
        kpl(page).scoreDetailEvents("{\"type\":\"start\",\"id\":\"1\"}");
        // A start event without a name is refused with a toast that echoes the whole JSON, and the
        // page stays open.
        assertEquals("失败：{\"type\":\"start\",\"id\":\"1\"}", toast());
        assertFalse(page.isFinishing());
    }
}
