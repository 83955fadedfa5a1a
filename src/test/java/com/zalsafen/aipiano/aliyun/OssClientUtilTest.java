/*
 * Tests the avatar upload of the profile screen against the backend rule's server. The screen's
 * view model uploads a local file and the screen finishes when the upload is done; the user info
 * then names the stored object. A second upload of changed bytes runs after the server has expired
 * its OSS tokens, so it only passes if the upload recovers with a fresh token.
 */
package com.zalsafen.aipiano.aliyun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.landscape.user.PersonalCenterActivity;
import com.zalsafen.aipiano.landscape.user.vm.PersonalViewModel;
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import backend.BackendRule;

/** The avatar upload of the profile screen: OSS token from the backend, object into the bucket. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class OssClientUtilTest {
    /**
     * Gives each test its own server for the app's requests, with its log and stored objects.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Opens the screen as the home does, uploads through its view model; returns the avatar the server then holds. */
    private static String upload(File file) throws Exception {
        // The screen reads a home config from this extra. An empty list, zeros and blank strings
        // are enough for the upload.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)
                .putExtra("deerHomeConfig", new DeerHomeConfig(List.of(), 0, 1, 0L, "", "", "", "", "", ""));
        PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        new ViewModelProvider(screen).get(PersonalViewModel.class)
                .uploadFile("小鹿琴童", "1", "2016-05-01", file.getPath(), null, "天天练琴");
        // The upload completes off the main thread, so the looper is drained in 10 ms real-time
        // steps. The loop runs at most 500 rounds, about 5 s, and stops once the screen is
        // finishing.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
        // A logged-in request for the user info, whose avatar field holds the key the server last
        // saved.
        Object info = NetUtilTest.call(false, "https://api.demoapp.example/demoapp/user/info", Collections.emptyMap());
        return new JSONObject((String) info).getString("avatar");
    }

    @Test
    public void theAvatarGoesToTheBucketAndARenewedTokenAfterExpiry() throws Exception {
        NetUtilTest.logIn(backend.server, "13800002468");
        File file = File.createTempFile("avatar", ".jpg");
        // Eight bytes, so the test can check that the bucket holds an exact copy.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(file.toPath(), bytes);
        // The key is the app's avatar prefix plus the temp file's name, so both uploads target the
        // same object.
        String key = "app/demoapp/avatar/" + file.getName();

        assertEquals(key, upload(file));
        assertArrayEquals(bytes, backend.server.object(key));

        // The client keeps its token; once it has lapsed, the 403 makes the upload fetch a new one.
        bytes[2] = 9;
        // One byte changed, so the second upload is told apart from the first by content alone
        // under the same key.
        Files.write(file.toPath(), bytes);
        backend.server.expireOssTokens();
        assertEquals(key, upload(file));
        assertArrayEquals(bytes, backend.server.object(key));
    }
}
