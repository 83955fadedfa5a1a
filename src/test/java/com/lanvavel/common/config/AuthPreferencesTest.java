/*
 * Checks, under Robolectric, how AuthPreferences and Prefs together keep the login state. One test
 * logs in, logs out and checks which keys survive; the other walks user statuses through isVip.
 */
package com.lanvavel.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvavel.util.storage.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login state as the app keeps it in Prefs (PianoApplication builds Prefs at start). */
@RunWith(RobolectricTestRunner.class)
public class AuthPreferencesTest {

    @Test
    public void loginThenLogoutKeepsOnlyLanguageAndConsent() {
        Prefs.putBoolean("IS_LOGIN", true);
        Prefs.putInt("LANGUAGE_SYSTEM", 3);
        AuthPreferences.saveUserTel("13800001234");
        AuthPreferences.saveUserStatus(2);
        assertTrue(AuthPreferences.isLogin());
        assertEquals("13800001234", AuthPreferences.getUserTel());

        // After logout the login flag, phone and VIP status are expected gone. The language value
        // 3 stays, and the first-splash flag reads false, not its default true, so that key holds
        // false after logout.
        AuthPreferences.logout();

        assertFalse(AuthPreferences.isLogin());
        assertEquals("", AuthPreferences.getUserTel());
        assertFalse(AuthPreferences.isVip());
        assertEquals(3, Prefs.getInt("LANGUAGE_SYSTEM", -1));
        assertFalse(Prefs.getBoolean("IS_FIRST_SPLASH_LOGIN", true));
    }

    @Test
    public void onlyStatusOneAndTwoAreVip() {
        // Statuses 0 to 3, each with the expected VIP answer at the same index: only 1 and 2
        // count.
        int[] statuses = {0, 1, 2, 3};
        boolean[] vip = {false, true, true, false};
        for (int i = 0; i < statuses.length; i++) {
            AuthPreferences.saveUserStatus(statuses[i]);
            assertEquals("status " + statuses[i], vip[i], AuthPreferences.isVip());
        }
    }
}
