/*
 * Drives the phone login flow under Robolectric against a local backend, following each started
 * intent from screen to screen. A plain caller activity checks AuthPreferences.isNoLogin, which
 * must report a guest and start the number screen. open then builds that screen and the ones after
 * it, and enterNumber turns a mobile number into the intent of whatever screen comes after the
 * number screen. The first test logs a new user in by code, resets the password through the
 * verification and setting screens, then logs in by password. The second test checks that the code
 * screen's cipher-key retries stop once the screen is destroyed.
 */
package com.zalsafen.aipiano.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.module.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendRule;

/** The login screens of module/login, opened as AuthPreferences.isNoLogin opens them for a guest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class LoginTelActivityTest {
    /**
     * A fresh backend for each test; backend.server supplies the sent SMS codes and the request
     * counts that the tests read.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Asserting the intent's target first makes a wrong navigation fail with both class names, not
     * later with a cast error. The intent must be explicit, because getComponent() is dereferenced
     * directly. setup() takes the screen through create, start and resume, and Ui.idle runs the
     * work that was queued meanwhile.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Ui.idle();
        return activity;
    }

    /** The number screen: number, agreement, next (after the cipher key has come). */
    private static Intent enterNumber(String mobile) {
        Ui.device();
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Besides returning true for a guest, the call has started the login screen from caller;
        // the next line reads that start.
        assertTrue(AuthPreferences.isNoLogin(caller));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LoginTelActivity tel = open(LoginTelActivity.class, intent);
        tel.getBinding().loginTel.setText(mobile);
        tel.getBinding().registerArgumentCheck.performClick();
        // The short idle separates the agreement click from the next click.
        Ui.idle(100);
        tel.getBinding().btnNext.performClick();
        Ui.idle();
        // The intent is returned unopened, so each caller opens it with the class it expects and
        // open checks it.
        return shadowOf(tel).getNextStartedActivity();
    }

    @Test
    public void aNewUserLogsInWithTheCodeAndForgetsThePasswordLater() {
        LoginPwdActivity pwd = open(LoginPwdActivity.class, enterNumber("13800004680"));
        // Not registered: the screen goes straight to the code and sends it.
        pwd.getBinding().loginVerifyCode.setText(Ui.smsCode(backend.server, "13800004680"));
        Ui.idle(100);
        pwd.getBinding().btnNext.performClick();
        Ui.idle();
        // A correct code finishes the login by starting HomeActivity, setting the login state and
        // saving the number under USER_MOBILE.
        assertEquals(HomeActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AuthPreferences.isLogin());
        assertEquals("13800004680", Prefs.getString("USER_MOBILE", ""));

        // The forgot-password text calls this.
        pwd.getBinding().getVm().onClickResetPwd(pwd.getBinding().btnNext);
        // The reset handler has started VerificationCodeActivity from the password screen, so that
        // screen's started intent is opened here.
        VerificationCodeActivity verify = open(VerificationCodeActivity.class, shadowOf(pwd).getNextStartedActivity());
        verify.getBinding().loginVerifyCode.setText(Ui.smsCode(backend.server, "13800004680"));
        Ui.idle(100);
        verify.getBinding().btnNext.performClick();
        Ui.idle();
        // The accepted code leads to SettingPasswordActivity; both fields are given the same
        // password so that its next button accepts them.
        SettingPasswordActivity set = open(SettingPasswordActivity.class, shadowOf(verify).getNextStartedActivity());
        set.getBinding().loginPwd.setText("piano4680");
        set.getBinding().loginRepeatPwd.setText("piano4680");
        Ui.idle(100);
        set.getBinding().btnNext.performClick();
        Ui.idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // Now with a password: the screen asks for it; a wrong one says so.
        AuthPreferences.logout();
        // Logging out makes isNoLogin true again inside enterNumber; the number now has a
        // password, so the screen expects loginPwd rather than a code.
        pwd = open(LoginPwdActivity.class, enterNumber("13800004680"));
        pwd.getBinding().loginPwd.setText("piano0000");
        Ui.idle(100);
        pwd.getBinding().btnNext.performClick();
        Ui.idle();
        // An empty TOKEN shows that the wrong password stored no login.
        assertEquals("", Prefs.getString("TOKEN", ""));
        pwd.getBinding().loginPwd.setText("piano4680");
        Ui.idle(100);
        pwd.getBinding().btnNext.performClick();
        Ui.idle();
        // Unlike the code login, a password login ends by setting result code 110 on the screen
        // instead of starting HomeActivity.
        assertEquals(110, shadowOf(pwd).getResultCode());
        assertTrue(AuthPreferences.isLogin());
    }

    @Test
    public void theCodeScreenAsksForAMissingCipherKeyEachSecondUntilItCloses() {
        // Every cipher-key request now fails, so the screen keeps asking.
        backend.refuse("login/cipher");
        ActivityController<VerificationCodeActivity> verify = Robolectric.buildActivity(VerificationCodeActivity.class).setup();
        Ui.idle(600);
        // After 600 ms only the first request has gone out; the next line waits for the second,
        // which proves a retry timer is running.
        assertEquals(1, Ui.requests(backend.server, "login/cipher"));
        Ui.idleUntil(() -> Ui.requests(backend.server, "login/cipher") == 2);
        // After destroy, 2500 ms would allow more retries if the timer survived; the count staying
        // at 2 shows it was cancelled.
        verify.pause().stop().destroy();
        Ui.idle(2500);
        assertEquals(2, Ui.requests(backend.server, "login/cipher"));
    }
}
