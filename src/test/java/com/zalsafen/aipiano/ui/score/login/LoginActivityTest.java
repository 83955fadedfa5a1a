/*
 * Tests the old SMS login screen against the backend that BackendRule serves: choosing an area
 * code through the picker screen, sending a code, the agreement check, a wrong code and a right
 * one. Codes are read back from the backend with Ui.smsCode, and the number of check and cipher
 * requests with Ui.requests. Success is judged by the screen finishing and by the session values
 * written to Prefs.
 */
package com.zalsafen.aipiano.ui.score.login;

import static com.zalsafen.aipiano.ui.Screens.open;
import static com.zalsafen.aipiano.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendRule;

/** The old SMS login: area code, the agreement, the code the stand-in sends, a wrong code, the session saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class LoginActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void device() {
        Ui.device();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void aCodeSentToTheChosenAreaLogsInOnceTheAgreementIsTickedAndAWrongCodeShowsTheStandInsMessage() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        TextView area = login.findViewById(R.id.tv_aera_code);
        tap(area);
        // Tapping the area code starts the picker and passes the current code, "+86", under
        // I18N_CODE.
        Intent picker = shadowOf(login).getNextStartedActivity();
        assertEquals("+86", picker.getStringExtra(LoginActivity.I18N_CODE));
        LoginAeraActivity areas = open(LoginAeraActivity.class, picker);
        // The picker's list is the first child of its content view.
        ListView rows = (ListView) ((ViewGroup) areas.findViewById(android.R.id.content)).getChildAt(0);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Hands the picker's result back to the login screen as if the picker had closed.
        shadowOf(login).receiveResult(picker, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("+852", area.getText().toString());
        tap(area);
        // A result with code 8888 and the extra "code" set to "86" shows as "+86", so the screen
        // adds the plus sign itself.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), 8888, new Intent().putExtra("code", "86"));
        assertEquals("+86", area.getText().toString());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800001705");
        tap(login.findViewById(R.id.tv_send_sms));
        // The send button turns off once the code has gone out and its countdown starts.
        Ui.idleUntil(() -> !login.findViewById(R.id.tv_send_sms).isEnabled());
        // Reads the code the backend issued for this phone.
        String code = Ui.smsCode(backend.server, "13800001705");
        ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        Screens.picture(login, "sms-login");

        // The agreement must be ticked first.
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请勾选底部用户服务协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Without the tick the screen only toasts; no check request reaches the backend.
        assertEquals(0, Ui.requests(backend.server, "login/code/check"));
        login.<CheckBox>findViewById(R.id.iv_xieyi).setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        Ui.idleUntil(() -> Ui.requests(backend.server, "login/code/check") == 1);
        // The backend rejects the wrong code; the screen shows its message, stays open and stores
        // no login.
        assertEquals("验证码错误", Ui.toast());
        assertFalse(login.isFinishing());
        assertFalse(Prefs.getBoolean("IS_LOGIN", false));

        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        tap(login.findViewById(R.id.btn_login));
        Ui.idleUntil(login::isFinishing);
        assertTrue(Prefs.getBoolean("IS_LOGIN", false));
        // The saved token is 32 characters, and the nickname ends in the phone's last four
        // figures, 1705.
        assertEquals(32, Prefs.getString("TOKEN", "").length());
        assertEquals("用户1705", Prefs.getString("NickName", ""));
        assertEquals(0, Prefs.getInt("STATUS", -1));
    }

    @Test
    public void aScreenLeftDuringTheCountdownCanSendAgainWhenItEnds() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800001706");
        TextView send = login.findViewById(R.id.tv_send_sms);
        tap(send);
        Ui.idleUntil(() -> !send.isEnabled());
        // Runs the screen through Screens.resume while the countdown is still going.
        Screens.resume(login);
        // 61 seconds of main-looper time carries the countdown past its end, so the button comes
        // back on with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());
    }

    @Test
    public void aCipherKeyThatDoesNotComeIsAskedForEachSecondUntilTheScreenCloses() {
        // With the cipher request refused, the screen keeps asking: one request on open, a second
        // after a retry.
        backend.refuse("login/cipher");
        open(LoginActivity.class, new Intent());
        assertEquals(1, Ui.requests(backend.server, "login/cipher"));
        Ui.idleUntil(() -> Ui.requests(backend.server, "login/cipher") == 2);
        Screens.closeAll();
        // After the screen closes, 2.5 seconds pass with no further request, so the retries stop
        // with the screen.
        Ui.idle(2500);
        assertEquals(2, Ui.requests(backend.server, "login/cipher"));
    }
}
