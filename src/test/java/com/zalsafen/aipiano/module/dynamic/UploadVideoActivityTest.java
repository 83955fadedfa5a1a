/*
 * Opens the upload screen with the extras the web bridge gives it: a score id and name, plus an
 * upload result carrying the video's bucket URL and local path. It then types a caption and
 * publishes. The checks follow the screen's order: release stays disabled until text is entered,
 * and the counter shows the caption's length out of 100. A release then shows the success toast,
 * finishes the screen and leaves exactly one record on the test backend.
 */
package com.zalsafen.aipiano.module.dynamic;

import static com.zalsafen.aipiano.module.Portrait.snap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.module.dynamic.bean.UploadResultBean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import backend.BackendRule;

/** The upload screen, as the web bridge's upload opens it once the video is in the bucket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UploadVideoActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theTextAndTheVideoArePublished() throws Exception {
        Ui.device();
        JSONObject user = NetUtilTest.logIn(backend.server, "13800008989");
        File video = File.createTempFile("performance", ".mp4");
        // The bucket path contains the logged-in user's id, so it is built from the login reply;
        // the backend record checked at the end must carry it unchanged.
        String url = "https://cdn.piano.example/app/pangxiaolu/video/android/" + user.getString("id") + "/7_1.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class)
                .putExtra("id", "7").putExtra("name", "G大调小步舞曲")
                .putExtra("result", new UploadResultBean(true, url, video.getPath(), "上传成功"));
        UploadVideoActivity screen = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
        Ui.idle();
        assertEquals("G大调小步舞曲", screen.getBinding().tvScoreName.getText().toString());
        // With the caption still empty, release is disabled.
        assertFalse(screen.getBinding().btnRelease.isEnabled());
        screen.getBinding().editInput.setText("第一次弹完整首");
        // The counter is the caption's character count over a limit of 100; the seven characters
        // typed give 7/100.
        assertEquals("7/100", screen.getBinding().tvInputCount.getText().toString());
        assertTrue(screen.getBinding().btnRelease.isEnabled());
        snap(screen.getWindow().getDecorView(), "upload-video");
        screen.getBinding().btnRelease.performClick();
        // Publishing goes through the backend, so the looper is idled before the toast and the
        // finish are checked.
        Ui.idle();
        assertEquals("发布成功", Ui.toast());
        assertTrue(screen.isFinishing());
        // The backend keeps one line per published video: user id, score id and URL, then a bar
        // and the caption.
        assertEquals(List.of(user.getString("id") + " 7 " + url + " | 第一次弹完整首"), backend.server.portrait.videos);
    }
}
