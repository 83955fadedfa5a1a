/*
 * Plays the web page's upload path end to end: a logged-in user, a small video file, the vertical
 * web screen opened on a works page, and its kpl bridge told to upload. The bridge call starts the
 * gallery picker; the test then hands the picked media to the picker's static result listener and
 * polls until the upload screen is started. That screen's intent must carry the page's id and name
 * and a result whose URL sits under the user's video folder and whose object in the bucket has the
 * file's exact bytes.
 */
package com.zalsafen.aipiano.module.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvavel.net.NetUtilTest;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.aipiano.module.dynamic.UploadVideoActivity;
import com.zalsafen.aipiano.module.web.VerticalWebActivity;
import com.zalsafen.aipiano.module.dynamic.bean.UploadResultBean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

/** The web page's "upload" button: the picked video goes to the bucket, then the upload screen opens with its URL. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoHelperTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void thePickedVideoIsStoredAndTheUploadScreenGetsItsUrl() throws Exception {
        JSONObject user = NetUtilTest.logIn(backend.server, "13800003579");
        File video = File.createTempFile("performance", ".mp4");
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        // Twelve known bytes, so the bucket copy can be compared byte for byte at the end.
        Files.write(video.toPath(), bytes);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), VerticalWebActivity.class)
                .putExtra("WEB_URL", backend.server.baseUrl() + "/h5/works");
        VerticalWebActivity screen = Robolectric.buildActivity(VerticalWebActivity.class, open).setup().get();
        // The page's upload button, as the page calls it through the "kpl" bridge.
        VerticalWebActivity.RankingToJs page = (VerticalWebActivity.RankingToJs) shadowOf(screen.getWebView()).getJavascriptInterface("kpl");
        // The id and name in this event are the ones the upload screen's extras must carry.
        page.scoreDetailEvents("{\"type\":\"upload\",\"id\":\"88\",\"name\":\"Minuet\"}");
        // One 16 ms frame of main-looper time lets the bridge call start the picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The gallery hands back the one video picked: a content URI and, since Android 10, its file.
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/video/media/7");
        // The real path is the file on disk; the result's local path must equal it.
        media.setRealPath(video.getPath());
        List<LocalMedia> picked = new ArrayList<>(List.of(media));
        PictureSelectionConfig.listener.onResult(picked);
        Intent next = null;
        // Up to 500 rounds of 10 ms looper time and 10 ms real sleep, stopping at the first
        // started activity.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the upload screen opens", next);
        assertEquals(UploadVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("id"));
        assertEquals("Minuet", next.getStringExtra("name"));
        UploadResultBean result = (UploadResultBean) next.getSerializableExtra("result");
        assertTrue(result.getResult());
        assertEquals(video.getPath(), result.getLocalPath());
        String prefix = "https://cdn.piano.example/";
        // The URL is the CDN prefix, the video folder, the user's id, then the page's id 88 and an
        // underscore; what follows is not checked.
        assertTrue(result.getUrl(), result.getUrl().startsWith(prefix + "app/pangxiaolu/video/android/" + user.getString("id") + "/88_"));
        // Stripping the prefix leaves the bucket key.
        assertArrayEquals(bytes, backend.server.object(result.getUrl().substring(prefix.length())));
    }
}
