/*
 * Checks that KplToast drops a message when no activity is up to show it, and shows it as a toast
 * once one is.
 */
package com.lanvavel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.aipiano.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Toasts go through EventBus to the activity on top, which shows them. */
@RunWith(RobolectricTestRunner.class)
public class KplToastTest {

    @Test
    public void messagesShowOnTheTopActivityAndAreDroppedWithoutOne() {
        KplToast.INSTANCE.postInfo("nobody listens");
        assertNull(ShadowToast.getLatestToast());

        // Any activity of the app serves here; this one is started only so that one is on top.
        Robolectric.buildActivity(WXEntryActivity.class).setup();
        KplToast.INSTANCE.postError("网络异常,请检查网络");
        // The toast is expected only after the main looper runs, because the message reaches the
        // activity through EventBus.
        shadowOf(Looper.getMainLooper()).idle();

        Toast toast = ShadowToast.getLatestToast();
        // The toast's view is expected to be a TextView that holds exactly the posted text.
        assertEquals("网络异常,请检查网络", ((TextView) toast.getView()).getText().toString());
    }
}
