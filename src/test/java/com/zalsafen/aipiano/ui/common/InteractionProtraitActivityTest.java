/*
 * Covers InteractionClassActivity opened through its four-argument start, and
 * InteractionProtraitActivity. Each is opened from the intent its start method records on a plain
 * caller activity, then driven only through the bridge object its WebView registers as kpl. setUp
 * logs a user in on the BackendRule server and stores that user's identifier in Prefs, so token
 * checks and upload folders belong to that user. Recording uses the record and assertStored
 * helpers from InteractionClassActivityTest. After each test the loading dialog is hidden,
 * controllers are destroyed newest first and the microphone source is cleared.
 */
package com.zalsafen.aipiano.ui.common;

import static com.zalsafen.aipiano.module.RankingActivityTest.toast;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static com.zalsafen.aipiano.ui.InteractionClassActivityTest.assertStored;
import static com.zalsafen.aipiano.ui.InteractionClassActivityTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.PayActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendRule;

/** The class pages of an older version: the class page (buy and web links) and the portrait page (pay, share, token). */
@RunWith(RobolectricTestRunner.class)
public class InteractionProtraitActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set in setUp; read for the bearer token, the device info and the upload folder.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        user = NetUtilTest.logIn(backend.server, "13800005501");
        Prefs.putString("Identifier", user.getString("identifier"));
    }

    @After
    public void close() {
        KplLoadingDialog.hideLoadingDialog();
        // Newest first, so pages opened later are destroyed before their callers.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(screen, intent);
        screens.add(page);
        return page.setup().get();
    }

    private static Object kpl(Activity page) {
        // Both activities register their bridge under the same name on R.id.webview, so one helper
        // serves both; callers cast the result to the class's own AndroidToJs.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("kpl");
    }

    @Test
    public void theClassPageOpensBuyAndWebPagesAndRecords() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InteractionClassActivity.start(caller, backend.server.baseUrl() + "/record/32", "录音练习", true);
        InteractionClassActivity page = open(InteractionClassActivity.class, shadowOf(caller).getNextStartedActivity());
        assertEquals("the code hid it", View.GONE, page.findViewById(R.id.interaction_back).getVisibility());
        InteractionClassActivity.AndroidToJs kpl = (InteractionClassActivity.AndroidToJs) kpl(page);

        // getNextStartedActivity takes each started intent off the queue, so every check below
        // sees only the start made by the call just before it.
        kpl.goBuyClassPage();
        assertEquals(PayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // With the first flag true goWebPage opens the portrait page at the given address; with
        // the second flag true it opens this landscape class page with WEB_SHOW_BACK set.
        kpl.goWebPage(true, false, backend.server.baseUrl() + "/h5/vipCenter");
        Intent portrait = shadowOf(page).getNextStartedActivity();
        assertEquals(InteractionProtraitActivity.class.getName(), portrait.getComponent().getClassName());
        assertEquals(backend.server.baseUrl() + "/h5/vipCenter", portrait.getStringExtra("WEB_URL"));
        kpl.goWebPage(false, true, backend.server.baseUrl() + "/h5/task");
        Intent landscape = shadowOf(page).getNextStartedActivity();
        assertEquals(InteractionClassActivity.class.getName(), landscape.getComponent().getClassName());
        assertTrue(landscape.getBooleanExtra("WEB_SHOW_BACK", false));

        String url = record(page.findViewById(R.id.webview), kpl::startRecord, kpl::endRecord, kpl::finishRecord);
        assertTrue(url, url.startsWith("https://cdn.example/app/"));
        assertStored(backend.server, url, "app/pangxiaolu/voice/android/" + user.getString("identifier") + "/");
        kpl.smartPianoBack();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePortraitPageTellsTheTokenSavesAndSharesAndLeavesItsOrderUnpaid() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String url = backend.server.baseUrl() + "/h5/vipCenter";
        InteractionProtraitActivity.start(caller, url, "会员中心");
        ActivityController<InteractionProtraitActivity> controller = Robolectric.buildActivity(InteractionProtraitActivity.class,
                shadowOf(caller).getNextStartedActivity());
        screens.add(controller);
        InteractionProtraitActivity page = controller.setup().get();
        WebView web = page.findViewById(R.id.webview);
        InteractionProtraitActivity.AndroidToJs kpl = (InteractionProtraitActivity.AndroidToJs) kpl(page);
        // getToken gives the logged-in user's token with a Bearer prefix; getDeviceInfo starts
        // with token= followed by that same value and then a device_type field.
        assertEquals("Bearer " + user.getString("token"), kpl.getToken());
        assertTrue(kpl.getDeviceInfo(), kpl.getDeviceInfo().startsWith("token=Bearer " + user.getString("token") + "?device_type="));

        String picture = backend.server.baseUrl() + "/files/cover/ode.png";
        // The save finishes later than the call, so idleUntil runs the looper until the success
        // toast appears.
        kpl.downloadMedia(picture);
        idleUntil(() -> "保存成功".equals(toast()));
        assertEquals("保存成功", toast());
        // WeChat is not on this device: each share says so.
        ShadowToast.reset();
        kpl.wechatShareMedia(picture, 1);
        assertEquals("你还没有安装微信哟", toast());
        ShadowToast.reset();
        kpl.wechatShareWeb("webpage", backend.server.baseUrl() + "/h5/share", "一起练琴", 0);
        assertEquals("你还没有安装微信哟", toast());

        // The order is made, but WeChat cannot take it: no pay result page, and the order stays unpaid.
        kpl.make_pay_type(1, "camp7");
        // The order is created on the server before the pay step fails on this device; idleUntil
        // waits for the failure toast.
        idleUntil(() -> "未安装微信".equals(toast()));
        assertEquals("未安装微信", toast());
        // The create request's log line carries the response body, from which the order code is
        // read; if no such line exists the empty string makes the find below fail and print it.
        String order = backend.server.log().stream().filter(l -> l.startsWith("POST /piano/pay/order/create -> 200")).findFirst().orElse("");
        Matcher code = Pattern.compile("\"orderCode\":\"(\\w+)\"").matcher(order);
        assertTrue(order, code.find());
        // A pause and resume, as when coming back from another app, must not load a page whose
        // address contains paysuccess.
        controller.pause().resume();
        assertFalse(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("paysuccess"));
        // Queries the pay result endpoint directly for that order code; call returns the exception
        // rather than throwing it, and its message is the server's unpaid answer.
        Object result = NetUtilTest.call(false, "https://api.piano.example/app/pay/result", Map.of("orderCode", code.group(1)));
        assertTrue(result instanceof Exception);
        assertEquals("未支付成功", ((Exception) result).getMessage());
    }

    @Test
    public void aPictureTheServerDoesNotHaveIsNotReportedSaved() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InteractionProtraitActivity.start(caller, backend.server.baseUrl() + "/h5/vipCenter", "会员中心");
        InteractionProtraitActivity page = open(InteractionProtraitActivity.class, shadowOf(caller).getNextStartedActivity());
        InteractionProtraitActivity.AndroidToJs kpl = (InteractionProtraitActivity.AndroidToJs) kpl(page);
        // The stand-in answers 404 for a cover it does not have.
        kpl.downloadMedia(backend.server.baseUrl() + "/files/cover/missing.png");
        // Waiting for any toast, not a given text, lets the assert below show which message the
        // failed download produced.
        idleUntil(() -> toast() != null);
        assertEquals("下载出错了，请稍后重试", toast());
    }

    @Test
    public void thePortraitPageRecordsAndGoesBack() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InteractionProtraitActivity.start(caller, backend.server.baseUrl() + "/record/33", "录音练习");
        InteractionProtraitActivity page = open(InteractionProtraitActivity.class, shadowOf(caller).getNextStartedActivity());
        InteractionProtraitActivity.AndroidToJs kpl = (InteractionProtraitActivity.AndroidToJs) kpl(page);
        String url = record(page.findViewById(R.id.webview), kpl::startRecord, kpl::endRecord, kpl::finishRecord);
        assertTrue(url, url.startsWith("https://cdn.piano.example/app/"));
        assertStored(backend.server, url, "app/pangxiaolu/voice/android/" + user.getString("identifier") + "/");
        // goBack finishes this page like the class page's smartPianoBack.
        kpl.goBack();
        assertTrue(page.isFinishing());
    }
}
