/*
 * Exercises InteractionClassActivity in two ways. It opens the page from the splash screen's
 * privacy dialog link and returns through the JavaScript bridge. It also records audio through the
 * bridge until the stored file's address is pushed back into the page. The record and assertStored
 * helpers are public and static so the portrait page tests reuse them with their own bridge
 * methods. After each test the controllers in screens are destroyed newest first and the audio
 * source given to ShadowAudioRecord is cleared.
 */
package com.zalsafen.aipiano.ui;

import static com.zalsafen.aipiano.module.RankingActivityTest.toast;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.SplashActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendRule;

/** The older web page host: the privacy dialog's agreement pages and the recording pages. */
@RunWith(RobolectricTestRunner.class)
public class InteractionClassActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void close() {
        KplLoadingDialog.hideLoadingDialog();
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        // The sound play sets stays on ShadowAudioRecord, so it is cleared after every test to
        // keep one test's notes out of the next.
        ShadowAudioRecord.clearSource();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(screen, intent);
        screens.add(page);
        return page.setup().get();
    }

    /**
     * Records through a page's calls (start, stop, hand in) while the microphone hears two notes,
     * and returns the address of the recording that the page is sent once both files are stored.
     */
    public static String record(WebView page, Runnable start, Runnable end, Runnable finish) throws InterruptedException {
        // The sound is set before start is called, so the recorder reads it from its first buffer.
        play(new int[]{60}, new int[]{67});
        start.run();
        // Forty sleeps of 25 ms give about one second of real time for the recording to capture
        // audio; assertStored later needs at least a second of PCM.
        for (int i = 0; i < 40; i++) Thread.sleep(25);
        end.run();
        finish.run();
        // The address reaches the page as a loaded URL containing sendRecordUrl('...'); group 1 is
        // the text between the quotes.
        Pattern sent = Pattern.compile("sendRecordUrl\\('([^']*)'\\)");
        // String.valueOf turns a not-yet-loaded null URL into the text null, so the matcher never
        // gets null while idleUntil runs the looper until the upload ends.
        idleUntil(() -> sent.matcher(String.valueOf(shadowOf(page).getLastLoadedUrl())).find());
        Matcher m = sent.matcher(String.valueOf(shadowOf(page).getLastLoadedUrl()));
        assertTrue(shadowOf(page).getLastLoadedUrl(), m.find());
        assertEquals("上传成功", toast());
        return m.group(1);
    }

    /** Checks the bucket holds the recording of that address (an MP3) and its PCM beside it. */
    public static void assertStored(backend.BackendServer server, String url, String folder) {
        String key = url.replaceFirst("^https://[^/]+/", "");
        assertTrue(key, key.startsWith(folder) && key.endsWith(".mp3"));
        // The PCM is looked up under the same key with the mp3 extension swapped for pcm.
        byte[] mp3 = server.object(key), pcm = server.object(key.replace(".mp3", ".pcm"));
        assertNotNull(key, mp3);
        // An MP3 file starts either with a frame sync byte 0xff or with an ID3 tag header.
        assertTrue("an MP3 frame or tag", (mp3[0] & 0xff) == 0xff || new String(mp3, 0, 3).equals("ID3"));
        // 32000 bytes at 16 kHz is one second at two bytes per sample; a missing PCM object fails
        // here too.
        assertTrue("a second or more of 16 kHz PCM", pcm != null && pcm.length >= 32000);
    }

    @Test
    public void thePrivacyDialogsLinkOpensTheAgreementWhoseBackReturnsToTheDialog() {
        SplashActivity splash = open(SplashActivity.class, null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The click on this view in the dialog makes the splash activity start the agreement page,
        // whose intent is read next.
        privacy.findViewById(R.id.percent).performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals("用户服务协议", link.getStringExtra("WEB_TITLE"));
        InteractionClassActivity agreement = open(InteractionClassActivity.class, link);
        WebView web = agreement.findViewById(R.id.webview);
        assertEquals("http://agreement.example/userAgreement", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.interaction_back).getVisibility());

        ((InteractionClassActivity.AndroidToJs) shadowOf(web).getJavascriptInterface("kpl")).smartPianoBack();
        // Only the agreement page finishes; the privacy dialog over the splash screen is still
        // showing afterwards.
        assertTrue(agreement.isFinishing());
        assertTrue(privacy.isShowing());
    }

    @Test
    public void aRecordingGoesToTheBucketAndItsAddressToThePage() throws Exception {
        JSONObject user = NetUtilTest.logIn(backend.server, "13800005401");
        // The identifier goes into Prefs because the folder that assertStored checks ends with it.
        Prefs.putString("Identifier", user.getString("identifier"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InteractionClassActivity.start(caller, backend.server.baseUrl() + "/record/31?navigation=0", "录音练习");
        InteractionClassActivity page = open(InteractionClassActivity.class, shadowOf(caller).getNextStartedActivity());
        // navigation=0 in the address hides the back view on this page.
        assertEquals(View.GONE, page.findViewById(R.id.interaction_back).getVisibility());
        WebView web = page.findViewById(R.id.webview);
        InteractionClassActivity.AndroidToJs kpl = (InteractionClassActivity.AndroidToJs) shadowOf(web).getJavascriptInterface("kpl");

        String url = record(web, kpl::startRecord, kpl::endRecord, kpl::finishRecord);
        assertTrue(url, url.startsWith("https://cdn.pianoapp.example/app/"));
        assertStored(backend.server, url, "app/pangxiaolu/voice/android/" + user.getString("identifier") + "/");
    }

    /**
     * Built with no intent, so no address extra reaches the page, and setup fails with a
     * NullPointerException.
     */
    @Test
    public void withoutAnAddressThePageEndsInANullPointer() {
        // No caller opens it without one.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(InteractionClassActivity.class).setup());
    }
}
