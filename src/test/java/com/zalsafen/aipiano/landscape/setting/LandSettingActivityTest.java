/*
 * Exercises the settings screen of a logged-in user against the backend rule's server. The open
 * helper logs in, builds the home, taps its settings entry and builds the settings screen from the
 * intent that tap started. One test covers the cache size and its clearing, the version check with
 * its optional and forced update dialogs, the agreement page, and the language choice that
 * survives a system locale change. The other tests cover setting a password, cancelling the
 * account and logging out. versionName rewrites the app's version in Robolectric's package
 * manager, so that the version check compares the server's version with the one the test chooses.
 */
package com.zalsafen.aipiano.landscape.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.landscape.dialog.DialogVersionUpdate;
import com.zalsafen.aipiano.landscape.dialog.login.DialogLoginStart;
import com.zalsafen.aipiano.landscape.dialog.login.LoginMode;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.module.RankingActivity;
import com.zalsafen.aipiano.module.dialog.DialogCancellationAccount;
import com.zalsafen.aipiano.module.receiver.LanguageChangeReceiver;
import com.zalsafen.aipiano.pxl.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Locale;

import backend.BackendRule;

/** The settings screen, opened from the home's settings menu by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class LandSettingActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Set by open to the home from which the settings screen was opened.
     */
    private LandHomeActivity home;

    /**
     * The login happens before the home is built, so the home starts in the logged-in state; the
     * idle passes let each screen finish its startup requests before the next tap.
     */
    private LandSettingActivity open(String mobile) throws Exception {
        Ui.device();
        NetUtilTest.logIn(backend.server, mobile);
        home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        Ui.idle();
        home.getBinding().incSetting.getRoot().performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        LandSettingActivity setting = Robolectric.buildActivity(LandSettingActivity.class, intent).setup().get();
        Ui.idle();
        return setting;
    }

    /**
     * Changes the versionName that the package manager reports for the app itself, so a later
     * version check reads this value.
     */
    private static void versionName(String name) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = name;
    }

    @Test
    public void languageVersionCacheAndPagesWork() throws Exception {
        // Starts from the stored language choice 0; picking English later stores 2.
        Prefs.putInt("LANGUAGE_SYSTEM", 0);
        // The settings screen counts recordings under the app's downloads directory as cache.
        File records = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kplRecords/1.wav");
        records.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(records, "rw")) {
            // 3 * 1024 * 1024 / 2 = 1,572,864 bytes. Divided by 1024 * 1024 that is 1.5, which the
            // screen shows as "1.50MB".
            f.setLength(3 * 1024 * 1024 / 2);
        }
        // 5.0.9 is below the server's 5.1.7, so the check offers an update.
        versionName("5.0.9");
        LandSettingActivity setting = open("13800005791");

        // Cache: 1.5 MB of recordings, cleaned to 0.00MB.
        assertEquals("1.50MB", setting.getBinding().incClear.tvTip.getText().toString());
        // The clear row reuses the layout whose button is named tvVersionCheck; tapping it deletes
        // the recordings.
        setting.getBinding().incClear.tvVersionCheck.performClick();
        Ui.idleUntil(() -> "0.00MB".equals(setting.getBinding().incClear.tvTip.getText().toString()));
        assertEquals("0.00MB", setting.getBinding().incClear.tvTip.getText().toString());
        assertFalse(records.exists());

        // Version: 5.1.7 is newer than 5.0.9 and not forced; its APK goes to the installer.
        setting.getBinding().incVersion.tvVersionCheck.performClick();
        Ui.idle();
        DialogVersionUpdate update = (DialogVersionUpdate) ShadowDialog.getLatestDialog();
        assertEquals("V5.1.7", update.getBinding().tvVersion.getText().toString());
        assertEquals(View.VISIBLE, update.getBinding().ivClose.getVisibility());
        Ui.idle(600);
        update.getBinding().btnUpdate.performClick();
        // The installer intent is started from the application context, not from the screen, so it
        // is polled on the application's shadow.
        Ui.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        update.dismiss();
        // With 4.9.0 installed the same server version comes as a forced update: the dialog has no
        // close button.
        versionName("4.9.0");
        Ui.idle(600);
        setting.getBinding().incVersion.tvVersionCheck.performClick();
        Ui.idle();
        assertEquals(View.GONE, ((DialogVersionUpdate) ShadowDialog.getLatestDialog()).getBinding().ivClose.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        // The agreement page the app info named.
        setting.getBinding().incAgreement.getRoot().performClick();
        Intent page = shadowOf(setting).getNextStartedActivity();
        // The agreement opens in RankingActivity; the page address travels in the intent, which is
        // why the URI is searched.
        assertEquals(RankingActivity.class.getName(), page.getComponent().getClassName());
        // The URI is the failure message, so a mismatch shows what was actually opened.
        assertTrue(page.toUri(0), page.toUri(0).contains("agreement"));

        // Language: English, stored, and the home restarts in it.
        setting.getBinding().incLanguage.getRoot().performClick();
        // The language screen is built from the intent the settings screen started.
        LandLanguageActivity language = Robolectric.buildActivity(LandLanguageActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        language.getBinding().incEn.getRoot().performClick();
        // English is stored as 2 under the same key the test reset to 0.
        assertEquals(2, Prefs.getInt("LANGUAGE_SYSTEM", 0));
        Intent restart = shadowOf(language).getNextStartedActivity();
        // CLEAR_TOP restarts the home on top of the existing back stack, so the user lands on a
        // home in the new language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        LandHomeActivity english = Robolectric.buildActivity(LandHomeActivity.class, restart).setup().get();
        Ui.idle();
        // The label now resolves from English resources, showing that the stored choice was
        // applied to the restarted home.
        assertEquals("Feedback", english.getBinding().incFeedback.tvName.getText().toString());
        // A change of the system's language keeps the app's own.
        Locale.setDefault(Locale.GERMAN);
        // The receiver reacts to the system locale change by restoring the app's stored choice, so
        // the default locale goes back to English from German.
        new LanguageChangeReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertEquals("en", Locale.getDefault().getLanguage());
    }

    @Test
    public void setPasswordOpensTheResetDialogOnTheHome() throws Exception {
        LandSettingActivity setting = open("13800005792");
        setting.getBinding().incPwd.getRoot().performClick();
        Ui.idle();
        // The settings screen closes, and the reset dialog appears on the home beneath it.
        assertTrue(setting.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(LoginMode.RESET_PASSWORD, ((DialogLoginStart) dialog).getMode());
        // The server recorded a six-digit SMS code for the number, so opening the dialog also
        // requested a code.
        assertTrue(Ui.smsCode(backend.server, "13800005792").matches("\\d{6}"));
    }

    @Test
    public void cancellationDeletesTheAccountAndLogoutLeavesAGuest() throws Exception {
        LandSettingActivity setting = open("13800005793");
        // The cancellation row keeps its binding name as it stands, incCancellaction.
        setting.getBinding().incCancellaction.getRoot().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogCancellationAccount);
        // Confirming in the cancellation dialog deletes the account and logs the user out.
        dialog.findViewById(R.id.tvSubmit).performClick();
        Ui.idle();
        assertFalse(AuthPreferences.isLogin());
        assertEquals(LandHomeActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The number is free again: unknown to the stand-in.
        assertEquals("-1", NetUtilTest.call(false, "https://api.piano.example/app/login/account/check",
                java.util.Map.of("areaCode", "86", "mobile", "13800005793")));

        // Logout uses a fresh number, since the previous account no longer exists.
        setting = open("13800005794");
        setting.getBinding().tvLogout.performClick();
        Ui.idle();
        assertFalse(AuthPreferences.isLogin());
        // Logout clears the stored token to the empty string.
        assertEquals("", Prefs.getString("TOKEN", ""));
        assertEquals(LandHomeActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        LandHomeActivity guest = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        Ui.idle();
        // A home built afterwards shows the guest's level, "Lv.0".
        assertEquals("Lv.0", guest.getBinding().tvLevel.getText().toString());
    }
}
