package com.zalsafen.aipiano.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;

import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.ui.InteractionClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web page host that the home's feedback, task, achievement and report controls open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class RankingActivityTest {

    @Test
    public void opensThePageWithTheUsersTokenCookie() {
        Prefs.putString("TOKEN", "5edf7442009cb4d8");
        Prefs.putBoolean("IS_LOGIN", true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "https://feedback.piano-app.example/feedback";
        RankingActivity.Companion.start(home, url, "反馈");
        RankingActivity page = Robolectric.buildActivity(RankingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(InteractionClassActivity.getUrlHost(url));
        assertTrue(cookies, cookies.contains("token=Bearer 5edf7442009cb4d8"));
    }
}
