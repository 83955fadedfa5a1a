package com.zalsafen.aipiano.landscape.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.landscape.dialog.login.DialogLoginStart;
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendRule;

/** The home's controls: a guest gets the login dialog, a user the screen of the control. */
@RunWith(RobolectricTestRunner.class)
// The home sets up the engine, whose native library loads into one class loader a JVM: the
// sandbox of every test that runs the engine (native graphics).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class LandHomeActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void pauseFrames() {
        // Frames every 16 ms of the clock, as on a device: the home's cloud animations never end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // A frame's pending layout holds back the main thread's other messages until it is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
    }

    @Test
    public void aGuestGetsTheLoginDialogAndAUserTheScreens() throws Exception {
        // A device has an ANDROID_ID, which the home sends for its socket; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");
        LandHomeActivity guest = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        idle();
        guest.getBinding().incSetting.getRoot().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoginStart);
        assertNull(shadowOf(guest).getNextStartedActivity());

        NetUtilTest.logIn(backend.server, "13800001357");
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        idle();
        home.getBinding().incSetting.getRoot().performClick();
        assertEquals("com.zalsafen.aipiano.landscape.setting.LandSettingActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.getBinding().ivAvatar.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals("com.zalsafen.aipiano.landscape.user.PersonalCenterActivity", profile.getComponent().getClassName());
        assertNotNull((DeerHomeConfig) profile.getSerializableExtra("deerHomeConfig"));
    }
}
