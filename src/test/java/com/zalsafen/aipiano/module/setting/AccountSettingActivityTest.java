/*
 * Drives account settings for a logged-in user through one sequence: the masked number, the
 * privacy, agreement and password links, clearing the cache twice, changing the account, then
 * closing it. Preferences are filled before open because the screen reads them: the stored number,
 * the two link addresses taken from the appInfo response, and the two engine keys. Changing the
 * account logs out, so closing needs a fresh login and a second screen; the final check asks the
 * server whether the number still has an account.
 */
package com.zalsafen.aipiano.module.setting;

import static com.zalsafen.aipiano.module.Portrait.snap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.module.dialog.DialogCancellationAccount;
import com.zalsafen.aipiano.module.home.HomeActivity;
import com.zalsafen.aipiano.module.login.VerificationCodeActivity;
import com.zalsafen.aipiano.pxl.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.BackendRule;

/** Account settings, as the mine tab opens them for a user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSettingActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Uses the default intent; setup runs the activity to resumed before its views are read.
     */
    private AccountSettingActivity open() {
        AccountSettingActivity screen = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        Ui.idle();
        return screen;
    }

    @Test
    public void thePagesThePasswordTheCacheChangingTheAccountAndClosingIt() throws Exception {
        Ui.device();
        // As the login screen stores the number before it logs in.
        AuthPreferences.saveUserTel("13800006767");
        NetUtilTest.logIn(backend.server, "13800006767");
        // The agreement pages the home stored from app/appInfo; the engine set up.
        JSONObject app = new JSONObject((String) NetUtilTest.call(false, "https://api.service.example/api/app/appInfo", Map.of()));
        Prefs.putString("PrivateXY", app.getString("privacy"));
        Prefs.putString("AgreeMentXY", app.getString("agreement"));
        // Both engine keys are set so the check after the account change can show that logout
        // keeps DOWNLAD_SUCCESS at 100.
        Prefs.putBoolean("DOWNLAD_AIMDEL", true);
        Prefs.putString("DOWNLAD_SUCCESS", "100");
        AccountSettingActivity settings = open();
        snap(settings.getWindow().getDecorView(), "account-settings");
        assertEquals("138****6767", settings.getBinding().tvMobile.getText().toString());
        settings.getBinding().tvPrivacy.performClick();
        assertEquals(app.getString("privacy"), shadowOf(settings).getNextStartedActivity().getStringExtra("WEB_URL"));
        settings.getBinding().tvAgreement.performClick();
        assertEquals(app.getString("agreement"), shadowOf(settings).getNextStartedActivity().getStringExtra("WEB_URL"));
        settings.getBinding().tvModifyPwd.performClick();
        assertEquals(VerificationCodeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The web cache is cleared once; a second tap says so.
        settings.getBinding().tvClearCache.performClick();
        Ui.idle(1500);
        assertEquals(settings.getString(R.string.acc_setting_clean_succ), Ui.toast());
        // The second tap comes with no wait and must report the cache as already cleared.
        settings.getBinding().tvClearCache.performClick();
        assertEquals(settings.getString(R.string.acc_setting_clean_been), Ui.toast());

        // Changing the account logs out (the engine stays set up) and opens the home anew.
        settings.getBinding().tvChangeAcc.performClick();
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home is started with FLAG_ACTIVITY_CLEAR_TOP set, so an existing home clears the
        // activities sitting above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(AuthPreferences.isLogin());
        assertEquals("100", Prefs.getString("DOWNLAD_SUCCESS", ""));

        // Closing the account: the server forgets the number, the landscape home opens.
        NetUtilTest.logIn(backend.server, "13800006767");
        AccountSettingActivity again = open();
        again.getBinding().rlCancellationAcc.performClick();
        ((DialogCancellationAccount) ShadowDialog.getLatestDialog()).findViewById(R.id.tvSubmit).performClick();
        Ui.idle();
        assertEquals(LandHomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AuthPreferences.isLogin());
        // After closing, the account check for this number must answer -1.
        assertEquals("-1", NetUtilTest.call(false, "https://api.piano.example/login/account/check",
                Map.of("areaCode", "86", "mobile", "13800006767")));
    }
}
