/*
 * Exercises DialogLoginStart, opened from a logged-out LandHomeActivity, against the BackendRule
 * server. guestHome builds the home after Ui.device(); enterNumber opens the dialog from the
 * settings control, types the number and, when agree is set, ticks the agreement and presses next.
 * type sets a field's text and idles before the next step. Tests cover an SMS-code login followed
 * by setting a password, password logins, the agreement gate, the area-code picker and a
 * forgotten-password reset. They check results through toasts, AuthPreferences, the stored TOKEN,
 * and the server's log and request counts.
 */
package com.zalsafen.aipiano.landscape.dialog.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.string.RSAUtils;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.module.dialog.DialogResetPwdTip;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.login.LoginAeraActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendRule;

/** The login dialog from the home's login-gated controls, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class DialogLoginStartTest {
    /**
     * backend.server provides SMS codes, request counts and the request log that the assertions
     * read.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds the home without logging in, so the login-gated controls open the login dialog.
     */
    private static LandHomeActivity guestHome() {
        Ui.device();
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        Ui.idle();
        return home;
    }

    /** Opens the dialog from the settings menu and enters the number (area code as shown). */
    private static Dialog enterNumber(LandHomeActivity home, String mobile, boolean agree) {
        // For a logged-out user the settings control opens DialogLoginStart; the assertion fails
        // if any other dialog is shown.
        home.getBinding().incSetting.getRoot().performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogLoginStart);
        Ui.idle();
        ((TextView) d.findViewById(R.id.etInputTel)).setText(mobile);
        // With agree false the helper stops before the agreement and next, so the caller can
        // inspect the gated state.
        if (!agree) return d;
        d.findViewById(R.id.ivAgreement).performClick();
        d.findViewById(R.id.tvNext).performClick();
        Ui.idle();
        return d;
    }

    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
        // Idling after every entry lets the dialog react to the new text before the next click
        // reads its state.
        Ui.idle(100);
    }

    @Test
    public void aNewUserLogsInWithTheSmsCodeSetsAPasswordThenLogsInWithIt() {
        LandHomeActivity home = guestHome();
        Dialog d = enterNumber(home, "13800002468", true);
        assertEquals(View.VISIBLE, d.findViewById(R.id.etInputCode).getVisibility());
        // Types a code certain to differ from the real one (111111 if the real code is 000000,
        // otherwise 000000), so this first attempt always fails.
        type(d, R.id.etInputCode, "000000".equals(Ui.smsCode(backend.server, "13800002468")) ? "111111" : "000000");
        d.findViewById(R.id.tvNext).performClick();
        Ui.idle();
        assertTrue(Ui.toasts().toString(), Ui.toasts().contains("验证码错误"));
        assertFalse(AuthPreferences.isLogin());

        type(d, R.id.etInputCode, Ui.smsCode(backend.server, "13800002468"));
        d.findViewById(R.id.tvNext).performClick();
        Ui.idle();
        assertTrue(AuthPreferences.isLogin());
        assertFalse(d.isShowing());
        // The new account's display name ends with the last four digits of its number, here 2468.
        assertEquals("用户2468", home.getBinding().tvUserName.getText().toString());
        // A new account's first login offers to set a password: the dialog opens in reset mode
        // with the token of that login.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof DialogResetPwdTip);
        tip.findViewById(R.id.tvSubmit).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        // Accepting the tip reopens DialogLoginStart in RESET_PASSWORD mode, where a password is
        // entered and submitted.
        assertEquals(LoginMode.RESET_PASSWORD, ((DialogLoginStart) reset).getMode());
        Ui.idle();
        type(reset, R.id.etInputPwd, "piano2468");
        reset.findViewById(R.id.tvNext).performClick();
        Ui.idle();
        assertFalse(reset.isShowing());

        AuthPreferences.logout();
        d = enterNumber(home, "13800002468", true);
        // Once the account has a password, entering the number shows the password field instead of
        // the code field.
        assertEquals(View.VISIBLE, d.findViewById(R.id.llInputPwd).getVisibility());
        type(d, R.id.etInputPwd, "piano1357");
        d.findViewById(R.id.tvNext).performClick();
        Ui.idle();
        assertTrue(Ui.toasts().toString(), Ui.toasts().contains("密码错误"));
        // A rejected password leaves no TOKEN stored.
        assertEquals("", Prefs.getString("TOKEN", ""));
        type(d, R.id.etInputPwd, "piano2468");
        d.findViewById(R.id.tvNext).performClick();
        Ui.idle();
        assertTrue(AuthPreferences.isLogin());
        assertFalse(d.isShowing());
    }

    @Test
    public void theAgreementGatesNextTheAreaCodeGoesOutAndAForgottenPasswordIsReset() throws Exception {
        LandHomeActivity home = guestHome();
        Dialog d = enterNumber(home, "13800003579", false);
        // Without the agreement ticked, next stays disabled and no account/check request reaches
        // the server.
        assertFalse(d.findViewById(R.id.tvNext).isEnabled());
        assertEquals(0, Ui.requests(backend.server, "account/check"));

        d.findViewById(R.id.tvI18n).performClick();
        // The area picker is started for a result; feeding back code 852 makes the dialog show
        // +852.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginAeraActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(home).receiveResult(picker, LoginAeraActivity.RESULT_AREA_CODE, new Intent().putExtra("code", "852"));
        assertEquals("+852", ((TextView) d.findViewById(R.id.tvI18n)).getText().toString());
        d.findViewById(R.id.ivAgreement).performClick();
        d.findViewById(R.id.tvNext).performClick();
        Ui.idle();
        // Exactly one completed account/check call carries areaCode=852 and the number, and
        // exactly one SMS goes to +852 with it.
        assertEquals(1, backend.server.log().stream().filter(l -> l.contains("account/check?") && l.contains(" -> ")
                && l.contains("areaCode=852") && l.contains("mobile=13800003579")).count());
        assertEquals(1, backend.server.log().stream().filter(l -> l.startsWith("SMS to +852 13800003579")).count());
        d.dismiss();

        // A user with a password forgets it: code, then a new password, then a login with it.
        JSONObject user = NetUtilTest.codeLogin(backend.server, "13800003580");
        TreeMap<String, String> pwd = new TreeMap<>(Map.of("areaCode", "86", "mobile", "13800003580",
                "pwd", URLEncoder.encode(RSAUtils.pubEncrypt("first3580"), "UTF-8"), "sign", "-", "token", user.getString("ptoken")));
        assertEquals("", NetUtilTest.call(true, "https://api.piano.example/app/login/pwd", Map.of("secret", RSAUtils.mapTurnParam(pwd))));
        AuthPreferences.logout();
        d = enterNumber(home, "13800003580", true);
        // The reset link switches to code entry; typing the right code reveals the password field
        // without pressing next.
        d.findViewById(R.id.tvResetPwdTip).performClick();
        Ui.idle();
        type(d, R.id.etInputCode, Ui.smsCode(backend.server, "13800003580"));
        Ui.idle();
        assertEquals(View.VISIBLE, d.findViewById(R.id.llInputPwd).getVisibility());
        type(d, R.id.etInputPwd, "second3580");
        d.findViewById(R.id.tvNext).performClick();
        Ui.idle();
        assertFalse(d.isShowing());
        // The new password now logs the user in.
        d = enterNumber(home, "13800003580", true);
        type(d, R.id.etInputPwd, "second3580");
        d.findViewById(R.id.tvNext).performClick();
        Ui.idle();
        assertTrue(AuthPreferences.isLogin());
    }

    @Test
    public void aResetFromThePasswordStepChecksTheCodeOnce() throws Exception {
        LandHomeActivity home = guestHome();
        JSONObject user = NetUtilTest.codeLogin(backend.server, "13800003581");
        TreeMap<String, String> pwd = new TreeMap<>(Map.of("areaCode", "86", "mobile", "13800003581",
                "pwd", URLEncoder.encode(RSAUtils.pubEncrypt("first3581"), "UTF-8"), "sign", "-", "token", user.getString("ptoken")));
        NetUtilTest.call(true, "https://api.piano.example/app/login/pwd", Map.of("secret", RSAUtils.mapTurnParam(pwd)));
        AuthPreferences.logout();
        Dialog d = enterNumber(home, "13800003581", true);
        d.findViewById(R.id.tvResetPwdTip).performClick();
        Ui.idle();
        type(d, R.id.etInputCode, Ui.smsCode(backend.server, "13800003581"));
        Ui.idle();
        // Entering the code in reset mode sends exactly one login/code/verify request.
        assertEquals(1, Ui.requests(backend.server, "login/code/verify"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.llInputPwd).getVisibility());
    }
}
