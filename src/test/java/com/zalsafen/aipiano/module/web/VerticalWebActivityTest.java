/*
 * Drives VerticalWebActivity under Robolectric against the BackendRule server. A plain caller
 * activity runs the companion start method, and the intent it records is replayed into a new
 * controller. The test then reads the toolbar, the loaded address and the bridge object registered
 * on the WebView. Controllers are kept in screens so the After step can tear them down newest
 * first. Before each test, Choreographer frames are paused with a 16 ms frame delay.
 */
package com.zalsafen.aipiano.module.web;

import static com.zalsafen.aipiano.module.RankingActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvavel.net.NetUtilTest;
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
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

/** The portrait web host: RankingActivity's bridge on its own addresses, and a toolbar of its own. */
@RunWith(RobolectricTestRunner.class)
public class VerticalWebActivityTest {
    /**
     * Each test gets a server whose base URL builds the page addresses and whose request log shows
     * which API calls the bridge made.
     */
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
        // The loading dialog is hidden through a static call before the activities go, so a dialog
        // a page showed is not left over for the next test.
        KplLoadingDialog.hideLoadingDialog();
        // Newest first, so a page opened from another is destroyed before the page that opened it.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
    }

    private VerticalWebActivity open(String url, String title) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalWebActivity.Companion.start(caller, url, title);
        // The intent replayed here is the one start built, so the extras and address checked below
        // are those the companion method put in.
        ActivityController<VerticalWebActivity> page = Robolectric.buildActivity(VerticalWebActivity.class, shadowOf(caller).getNextStartedActivity());
        screens.add(page);
        return page.setup().get();
    }

    @Test
    public void theToolbarShowsTheTitleUnlessTheAddressSaysNavigation0() throws Exception {
        JSONObject user = NetUtilTest.logIn(backend.server, "13800005201");
        String url = backend.server.baseUrl() + "/h5/task";
        // The query parameter navigation=0 hides the toolbar; the same address without it shows
        // the toolbar with the title passed to start.
        VerticalWebActivity bare = open(url + "?navigation=0", "任务中心");
        assertEquals(View.GONE, bare.findViewById(R.id.toolbar).getVisibility());

        VerticalWebActivity page = open(url, "任务中心");
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
        assertEquals("任务中心", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
        // Its calls go to the server on its own addresses.
        ((VerticalWebActivity.RankingToJs) shadowOf(page.getWebView()).getJavascriptInterface("kpl")).feedDeer();
        // feedDeer both makes a GET to the deer API and starts another VerticalWebActivity; that
        // page's address carries navigation=0 and the logged-in user's id, with LOADING_TYPE 1.
        Intent deer = next(page);
        assertEquals(VerticalWebActivity.class.getName(), deer.getComponent().getClassName());
        assertEquals(backend.server.baseUrl() + "/h5/deerGame?navigation=0&userId=" + user.getString("id"), deer.getStringExtra("WEB_URL"));
        assertEquals(1, deer.getIntExtra("LOADING_TYPE", 0));
        assertTrue(backend.server.log().stream().anyMatch(l -> l.startsWith("GET /api/app/deer")));

        page.findViewById(R.id.imb_toolbar_back).performClick();
        assertTrue(page.isFinishing());
    }
}
