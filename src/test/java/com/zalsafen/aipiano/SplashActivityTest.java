/*
 * Drives the splash screen through Robolectric in its three starts: a first run whose privacy
 * dialog is accepted, a first run where it is declined, and a later run where the stored flag
 * skips the dialog and the home opens after a delay. A fourth test checks that the language code
 * under LANGUAGE_SYSTEM is derived from the default locale only while that entry is -1. The tests
 * share the Prefs store and the main looper with the activity, and each reads
 * IS_FIRST_SPLASH_LOGIN with default true, so a missing entry counts as a first run.
 */
package com.zalsafen.aipiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.dialog.DialogPrivacyGooglePlay;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.pxl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/** The start: consent on the first run, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Returns the latest dialog. It fails unless that dialog is the privacy dialog and is still
     * showing, so the caller can click its buttons.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogPrivacyGooglePlay);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void acceptingOnTheFirstRunStoresConsentAndOpensHome() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog().findViewById(R.id.tv_positive).performClick();

        // The read defaults to true, so false here shows that accepting wrote the flag, not merely
        // that the flag was absent.
        assertFalse(Prefs.getBoolean("IS_FIRST_SPLASH_LOGIN", true));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The consent starts the libraries; UMeng's would toast from a thread of its own if its
        // companion library were missing.
        Thread.sleep(500);
        // No toast at all once the libraries had time to start.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void decliningFinishesWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog().findViewById(R.id.tv_cancel).performClick();

        assertTrue(splash.isFinishing());
        // Still true: declining leaves the first-run state in place, so the dialog comes again on
        // the next start.
        assertTrue(Prefs.getBoolean("IS_FIRST_SPLASH_LOGIN", true));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aLaterRunSkipsTheDialogAndGoesHomeAfterAPause() {
        // Marks the first run as done, so the activity takes the later-run path without a dialog.
        Prefs.putBoolean("IS_FIRST_SPLASH_LOGIN", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // After 1000 ms of looper time nothing has started, and after 600 ms more (1600 in all)
        // the home has, so the delayed start falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(LandHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLanguageCodeIsDerivedFromTheLocaleOnce() {
        Locale[] locales = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.US, Locale.GERMANY};
        int[] codes = {0, 1, 2, 3};
        // Kept so that finally restores the default locale even when an assertion fails, since the
        // default is shared by the whole JVM.
        Locale before = Locale.getDefault();
        try {
            for (int i = 0; i < locales.length; i++) {
                // -1 marks the code as not yet derived. Each pass resets it so the activity
                // derives it again from the locale set next.
                Prefs.putInt("LANGUAGE_SYSTEM", -1);
                Locale.setDefault(locales[i]);
                Robolectric.buildActivity(SplashActivity.class).create();
                // Case by case: simplified Chinese gives 0, traditional Chinese 1, US 2 and
                // Germany 3. The locale in the message names the failing case.
                assertEquals(locales[i].toString(), codes[i], Prefs.getInt("LANGUAGE_SYSTEM", -1));
            }
            // This time there is no reset, so the 3 stored under Germany stays even though US
            // alone would give 2.
            Locale.setDefault(Locale.US);
            Robolectric.buildActivity(SplashActivity.class).create();
            assertEquals(3, Prefs.getInt("LANGUAGE_SYSTEM", -1));
        } finally {
            Locale.setDefault(before);
        }
    }
}
