/*
 * Checks the SMS code screen against a BackendServer started on a free port, whose URL goes in the
 * "aipiano.backend" property. The screen sends a code to the stored area code and phone, and the
 * test reads it from the server log. It then types the figures one by one to see when the view
 * model takes the code, and checks that Next leads to the password screen.
 */
package com.zalsafen.aipiano.unkit.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvavel.common.config.AuthPreferences;
import com.zalsafen.aipiano.module.login.SettingPasswordActivity;
import com.zalsafen.aipiano.module.login.VerificationCodeActivity;
import com.zalsafen.aipiano.module.login.vm.VerificationViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import backend.BackendServer;

/** The SMS code screen: the code is taken once its six figures are in, and that code is checked. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeEditTextTest {

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between tries, about five
     * seconds in all; returns null on timeout so the caller's assertNotNull can report it.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void theSixthFigureCompletesTheCodeThatNextSends() throws Exception {
        BackendServer server = BackendServer.start(0);
        // Points the app at this test's server; it is cleared in the finally block.
        System.setProperty("aipiano.backend", server.baseUrl());
        try {
            // The stored area code and phone make up the SMS target, matched below as "+86
            // 13800000000".
            AuthPreferences.saveUserI18N("86");
            AuthPreferences.saveUserTel("13800000000");
            VerificationCodeActivity screen = Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();
            // The code is the last six characters of the first matching log line.
            String sms = await(() -> server.log().stream().filter(l -> l.startsWith("SMS to +86 13800000000: code "))
                    .findFirst().map(l -> l.substring(l.length() - 6)).orElse(null));
            assertNotNull("no SMS code sent", sms);
            VerificationCodeEditText input = screen.getBinding().loginVerifyCode;
            VerificationViewModel vm = screen.getBinding().getVm();

            for (int i = 0; i < 5; i++) input.append(sms.substring(i, i + 1));
            // With five figures in, the view model still holds an empty code.
            assertEquals("", vm.getVerifyCode());
            input.append(sms.substring(5));
            // The field stops at six figures, so its text and the view model both stay equal to
            // the sent code.
            input.append("7"); // a seventh figure is refused
            assertEquals(sms, input.getText().toString());
            assertEquals(sms, vm.getVerifyCode());

            screen.getBinding().btnNext.performClick();
            Intent next = await(() -> shadowOf(screen).getNextStartedActivity());
            assertNotNull("the code was not accepted: " + server.log(), next);
            assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Cleared so that later tests in the same JVM do not use this stopped server.
            System.clearProperty("aipiano.backend");
            server.stop();
        }
    }
}
