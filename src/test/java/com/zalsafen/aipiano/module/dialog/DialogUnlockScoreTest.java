/*
 * Drives the score-unlock dialog on a landscape host screen in two roles, with one logged-in user
 * from the rule's backend. Built with a cost of 30 and an unlock callback, its confirm runs that
 * callback and dismisses it. Built with a second argument of 2, a zero cost and only the last
 * callback, its confirm opens the VIP product dialog and its cancel starts the landscape home
 * carrying the task-centre flag.
 */
package com.zalsafen.aipiano.module.dialog;

import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.idle;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendRule;
import kotlin.Unit;

/** The unlock dialog as the Hanon screens open it: confirm the fruit, or (unlock failed) VIP or the task centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class DialogUnlockScoreTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theCostIsConfirmedOrAFailedUnlockOffersVipAndTheTaskCentre() throws Exception {
        // Logs in before any screen is built, so the host and the dialogs see a signed-in user.
        NetUtilTest.logIn(backend.server, "13800001601");
        // The host must be fully set up, so the dialogs have a window to attach to and its shadow
        // can record the activity the cancel starts.
        Activity host = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // record that it ran.
        boolean[] unlocked = {false};
        DialogUnlockScore confirm = new DialogUnlockScore(host, 1, 30, () -> {
            unlocked[0] = true;
            // The callbacks are Kotlin function types, so each lambda has to return Unit.INSTANCE.
            return Unit.INSTANCE;
        }, null);
        confirm.show();
        // Idling runs the queued main-looper work, so the content text is bound before it is read.
        idle();
        // The cost passed in, 30, must appear somewhere in the content; contains keeps the check
        // independent of the surrounding wording.
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.tvContent).contains("30"));
        confirm.findViewById(R.id.tvBtnConfirm).performClick();
        assertTrue(unlocked[0]);
        assertFalse(confirm.isShowing());

        // A non-VIP whose unlock failed: buy VIP, or earn fruit in the task centre.
        DialogUnlockScore failed = new DialogUnlockScore(host, 2, 0, null, () -> Unit.INSTANCE);
        failed.show();
        idle();
        failed.findViewById(R.id.tvBtnConfirm).performClick();
        idle();
        // getLatestDialog gives the most recently shown dialog, so the VIP dialog opened by the
        // confirm is what it returns.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVipProduct);
        // A fresh dialog is needed for the cancel path because the first one was already used by
        // its confirm.
        failed = new DialogUnlockScore(host, 2, 0, null, () -> Unit.INSTANCE);
        failed.show();
        idle();
        failed.findViewById(R.id.tvBtnCancel).performClick();
        // The cancel starts an activity through the host, and the shadow hands back that recorded
        // intent without launching it.
        Intent task = shadowOf(host).getNextStartedActivity();
        assertEquals(LandHomeActivity.class.getName(), task.getComponent().getClassName());
        // The jump_to_task extra, read with a false default, must be present and true.
        assertTrue(task.getBooleanExtra("jump_to_task", false));
    }
}
