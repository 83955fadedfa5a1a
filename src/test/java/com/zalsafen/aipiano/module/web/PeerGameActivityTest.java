/*
 * Opens the game page host the way the app starts it and checks the web view's URL, the token
 * cookie and the title, then drives the kpl bridge: saving a picture that exists in the bucket,
 * saving one that does not, and going back. The picture is first uploaded under the user's score
 * folder so the bridge has something to fetch. Frames are paused with a 16 ms delay before each
 * test, and after it any loading dialog is hidden and the screen torn down, so neither carries
 * into the next test.
 */
package com.zalsafen.aipiano.module.web;

import static com.zalsafen.aipiano.module.RankingActivityTest.toast;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;
import com.zalsafen.aipiano.aliyun.Config;
import com.zalsafen.aipiano.aliyun.OssClientUtil;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendRule;

/** The game page host: the token cookie always, pictures saved from the bucket, and back. */
@RunWith(RobolectricTestRunner.class)
public class PeerGameActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private ActivityController<PeerGameActivity> screen;

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void close() {
        // Runs before the teardown so no loading dialog is left showing when the screen is
        // destroyed.
        KplLoadingDialog.hideLoadingDialog();
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void theGameSavesAPictureFromTheBucketAndItsBackCloses() throws Exception {
        JSONObject user = NetUtilTest.logIn(backend.server, "13800005301");
        // A picture the app put into the bucket before (the user's score folder).
        File picture = File.createTempFile("shot", ".png");
        // The picture's bytes come from the backend's cover file, and the same file is later
        // compared with the saved copy.
        try (InputStream in = new URL(backend.server.baseUrl() + "/files/cover/ode.png").openStream()) {
            Files.write(picture.toPath(), in.readAllBytes());
        }
        String key = Config.userscore + "/" + user.getString("id") + "/shot.png";
        assertTrue(OssClientUtil.syncUploadFile(new PutObjectRequest(Config.bucket(), key, picture.getPath()), Config.userscore, 2));

        String url = backend.server.baseUrl() + "/h5/deerGame?userId=" + user.getString("id");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain caller so the test builds the screen from the exact intent the
        // companion start produces.
        PeerGameActivity.Companion.start(caller, url, "小鹿游戏");
        screen = Robolectric.buildActivity(PeerGameActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        PeerGameActivity game = screen.get();
        assertEquals(url, shadowOf(game.getWebView()).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(backend.server.baseUrl()).contains("token=Bearer " + user.getString("token")));
        assertEquals("小鹿游戏", ((TextView) game.findViewById(R.id.title)).getText().toString());

        PeerGameActivity.RankingToJs kpl = (PeerGameActivity.RankingToJs) shadowOf(game.getWebView()).getJavascriptInterface("kpl");
        // The key is passed with a leading slash here; the saved file, whose path is derived from
        // the key, must match the uploaded bytes.
        kpl.downloadMedia("/" + key);
        idleUntil(() -> "保存成功".equals(toast()));
        assertEquals("保存成功", toast());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(StorageUtil.getWritePath(key, StorageType.TYPE_IMAGE)).toPath()));
        // Resetting the toasts makes the wait below react only to the toast of the failing
        // download.
        ShadowToast.reset();
        kpl.downloadMedia(Config.userscore + "/" + user.getString("id") + "/none.png");
        idleUntil(() -> toast() != null);
        assertEquals("下载出错了，请稍后重试", toast());

        kpl.smartPianoBack();
        // Back finishes the screen at once, with no idling.
        assertTrue(game.isFinishing());
    }
}
