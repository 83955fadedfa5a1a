/*
 * Checks the settings screen against a per-test backend. The first test logs in, puts the privacy
 * and agreement page URLs into Prefs, and opens the screen. It then follows name editing, a VIP
 * set on the server and shown on resume, the web pages, renew, the account-cancel dialog, the
 * update download and install, and logout, which must clear the login prefs. The second test fakes
 * an older installed version, so the update dialog becomes forced and its exit ends the process.
 * versionName has to be set before the update check runs, while binding and text read views from
 * the already open activity.
 */
package com.zalsafen.aipiano.ui.mine;

import static com.zalsafen.aipiano.ui.Screens.open;
import static com.zalsafen.aipiano.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.dialog.DialogLogout;
import com.zalsafen.aipiano.dialog.DialogZhuxiao;
import com.zalsafen.aipiano.dialog.UpdateDialog;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.pxl.databinding.ActivitySettingBinding;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.PayActivity;
import com.zalsafen.aipiano.ui.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

import backend.BackendRule;

/** The old settings: user and VIP, name, pages, update, renew, cancel account, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class SettingActivityTest {
    /**
     * Both tests use this rule's server; the second reads the update answer from it without
     * logging in.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void device() throws Exception {
        Ui.device();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Writes the versionName the app reads about itself into the shadow PackageManager. In these
     * tests 5.0.9 yields an optional update to 5.1.7 and 4.9.0 a forced one.
     */
    private static void versionName(String name) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = name;
    }

    private static ActivitySettingBinding binding(SettingActivity setting) {
        // The layout root is the first child of android.R.id.content, and
        // DataBindingUtil.getBinding returns the binding attached to that root.
        return DataBindingUtil.getBinding(((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static String text(SettingActivity setting, int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    @Test
    public void theUserAndVipShowTheNameIsEditedThePagesRenewAndUpdateOpenAndLogoutCloses() throws Exception {
        versionName("5.0.9");
        JSONObject user = NetUtilTest.logIn(backend.server, "13800001706");
        // The screen reads the two page addresses from these Prefs keys. Basing them on the test
        // server lets the started intents be compared exactly.
        Prefs.putString("PrivateXY", backend.server.baseUrl() + "/h5/privacy");
        Prefs.putString("AgreeMentXY", backend.server.baseUrl() + "/h5/agreement");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // The member status loads asynchronously, so the test waits for the not-yet-a-member text
        // before checking the rest.
        Ui.idleUntil(() -> text(setting, R.id.tv_member_status).equals("未开通"));
        // The screen publishes itself in the static instance field while it is open.
        assertSame(setting, SettingActivity.instance);
        assertEquals("用户1706", binding(setting).tvName.getText().toString());
        assertEquals("开通会员", text(setting, R.id.tvReNew));
        Screens.picture(setting, "settings");

        // The name, edited on its own screen.
        tap(setting.findViewById(R.id.ivEdit));
        Intent edit = shadowOf(setting).getNextStartedActivity();
        // The edit screen receives the current name as the "name" extra. The test opens it from
        // that intent itself, since Robolectric only records started activities.
        assertEquals("用户1706", edit.getStringExtra("name"));
        EditActivity name = open(EditActivity.class, edit);
        ((EditText) name.findViewById(R.id.et_name)).setText("小鹿");
        tap(name.findViewById(R.id.tvSave));
        // The save finishes the edit screen once the server accepts it; the success toast is read
        // only after that.
        Ui.idleUntil(name::isFinishing);
        assertEquals("修改成功", Ui.toast());
        // A VIP until a date, made by the test's own call, shows on return.
        backend.server.account.vip(user.getString("id"), "2027-06-30");
        Screens.resume(setting);
        Ui.idleUntil(() -> binding(setting).tvName.getText().toString().equals("小鹿"));
        assertEquals("2027-06-30到期", text(setting, R.id.tv_member_status));
        assertEquals("续费", text(setting, R.id.tvReNew));
        // The screen also keeps the VIP state in Prefs under STATUS, as 1 here.
        assertEquals(1, Prefs.getInt("STATUS", 0));

        tap(setting.findViewById(R.id.tv_private_xieyi));
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals(InteractionClassActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(backend.server.baseUrl() + "/h5/privacy", privacy.getStringExtra("WEB_URL"));
        tap(setting.findViewById(R.id.tv_persion_xieyi));
        assertEquals(backend.server.baseUrl() + "/h5/agreement", shadowOf(setting).getNextStartedActivity().getStringExtra("WEB_URL"));
        tap(setting.findViewById(R.id.tvReNew));
        assertEquals(PayActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Cancelling the account only asks: its confirm closes the dialog, the account stays.
        tap(setting.findViewById(R.id.llAbandoned));
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel instanceof DialogZhuxiao);
        // The positive button only dismisses the dialog. The user info call still answering with a
        // String body shows the account was not removed.
        tap(cancel.findViewById(R.id.tv_positive));
        assertFalse(cancel.isShowing());
        assertTrue(NetUtilTest.call(false, "https://api.app.example/app/user/info", Map.of()) instanceof String);

        // Update: 5.1.7 is downloaded at once, then installed.
        tap(setting.findViewById(R.id.tvVersionCheck));
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("V5.1.7", ((TextView) update.findViewById(R.id.version_tv)).getText().toString());
        assertEquals("暂不更新", ((TextView) update.findViewById(R.id.exit)).getText().toString());
        // The download starts without a tap; the install row turns visible once it has finished.
        Ui.idleUntil(() -> update.findViewById(R.id.ll_install).getVisibility() == View.VISIBLE);
        Screens.picture(setting, "settings-update");
        tap(update.findViewById(R.id.ll_install));
        // The install intent is started through the application, so the application's shadow is
        // polled rather than the activity's.
        Ui.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Dismissed so that the logout dialog becomes the latest dialog for the next lookup.
        update.dismiss();

        tap(setting.findViewById(R.id.llLogout));
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout instanceof DialogLogout);
        tap(logout.findViewById(R.id.tvConfirm));
        assertTrue(setting.isFinishing());
        assertFalse(Prefs.getBoolean("IS_LOGIN", true));
        // The defaults differ from the expected values, so these asserts pass only if logout
        // actually wrote both keys.
        assertEquals("", Prefs.getString("TOKEN", "x"));
    }

    @Test
    public void aForcedUpdateLeavesOnlyQuittingTheApp() throws Exception {
        // An installed version older than the one the server reports turns the update into a
        // forced one, and no login is needed for it.
        versionName("4.9.0");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        tap(setting.findViewById(R.id.tvVersionCheck));
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出软件", ((TextView) update.findViewById(R.id.exit)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_force_hint).getVisibility());
        tap(update.findViewById(R.id.exit));
        assertTrue(setting.isFinishing());
        // ShadowProcess records the kill of this process id instead of stopping the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
