package com.lanvavel.net.socket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;

import org.json.JSONObject;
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

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendRule;

/** The home screen's socket: opened from im/comet, it refreshes the user when the server says so. */
@RunWith(RobolectricTestRunner.class)
// The home sets up the engine, whose native library loads into one class loader a JVM: the
// sandbox of every test that runs the engine (native graphics).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class SocketClientTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void pauseFrames() {
        // Frames every 16 ms of the clock, as on a device: the home's cloud animations never end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // A frame's pending layout holds back the main thread's other messages until it is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aProfileChangeOnTheServerRefreshesTheUserOverTheSocket() throws Exception {
        JSONObject user = NetUtilTest.logIn(backend.server, "13800005678");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");

        ActivityController<LandHomeActivity> home = Robolectric.buildActivity(LandHomeActivity.class).setup();
        try {
            await(() -> backend.server.log().contains("IM login " + user.optString("id")));
            NetUtilTest.call(true, "https://api.demoapp.example/demoapp/user/modify", Map.of("name", "小鹿琴童"));
            await(() -> AuthPreferences.getUserJson().contains("小鹿琴童"));
        } finally {
            home.destroy();
            SocketClient.INSTANCE.close();
        }
    }
}
