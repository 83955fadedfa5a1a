/*
 * Drives the landscape home's VIP and activation-code menus under Robolectric against the server
 * supplied by BackendRule. Each test logs a number in through NetUtilTest, builds
 * LandHomeActivity, clicks a home control and waits with latest() for the dialog it should open.
 * Results are checked two ways: the server-side vipStatus read by vipStatus(), and the local flag
 * in AuthPreferences. Setup pauses the frame clock at a fixed 16 ms frame and pins the device id.
 * Teardown waits for the loading-dialog singleton to clear, so a test ends only once its requests
 * are done.
 */
package com.zalsafen.aipiano.landscape.dialog;

import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.await;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.idle;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.snap;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.tapRow;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.text;
import static com.zalsafen.aipiano.landscape.fruit.FruitMallActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.module.dialog.DialogActiveCode;
import com.zalsafen.aipiano.module.dialog.DialogPayFinish;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KplLoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.BackendRule;

/** The home's VIP and activation menus: VIP products (billing answers unpaid) and redeem codes (always refused). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class DialogVipProductTest {
    /**
     * backend.server is the object used for login, for markLatestOrderPaid and for the user/info
     * lookups in vipStatus.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void pauseFrames() {
        // With frames paused, animations and layout advance only when the test idles the looper,
        // each frame moving the clock 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // A fixed ANDROID_ID is written before any activity is built, so code reading the device
        // id sees the same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");
    }

    @After
    public void settle() throws InterruptedException {
        // The test is not finished while KplLoadingDialog.getInstance() still returns a dialog,
        // i.e. while a request started by it is in flight.
        await(() -> KplLoadingDialog.getInstance() == null);
    }

    /**
     * Reads the current account's vipStatus straight from user/info; Gson's get returns null for
     * an absent field, so a reply without vipStatus throws here rather than reading 0.
     */
    private static int vipStatus() {
        return JsonParser.parseString((String) NetUtilTest.call(false, "https://api.piano.example/app/user/info", Map.of()))
                .getAsJsonObject().get("vipStatus").getAsInt();
    }

    /**
     * The casts at the call sites rely on this wait: it returns only once the most recently shown
     * dialog is an instance of the given type.
     */
    private static Dialog latest(Class<? extends Dialog> type) throws InterruptedException {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOrderIsCreatedButStaysUnpaidUntilTheStandInMarksItPaid() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001501");
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        idle();
        home.getBinding().incVip.getRoot().performClick();
        DialogVipProduct vip = (DialogVipProduct) latest(DialogVipProduct.class);
        // The product list fills asynchronously, so the test waits for exactly three rows before
        // tapping.
        await(() -> vip.getBinding().rvProducts.getAdapter().getItemCount() == 3);
        // Index 2 is the third, last product.
        tapRow(vip.getBinding().rvProducts, 2);
        snap(vip.getWindow().getDecorView(), "DialogVipProduct");
        vip.getBinding().tvVipAgreement.performClick();
        // getNextStartedActivity consumes the intent started by the agreement link; its WEB_URL
        // extra must be the pay agreement page.
        assertEquals("http://web.piano.example/payAgreement", shadowOf(home).getNextStartedActivity().getStringExtra("WEB_URL"));

        // With the agreement box unticked, buying only shows the toast asking to accept the
        // membership agreement.
        vip.getBinding().viewBuy.performClick();
        await(() -> "请先阅读并同意会员服务协议".equals(toast()));
        vip.getBinding().cbCheck.setChecked(true);
        idle();
        vip.getBinding().viewBuy.performClick();
        // The order is created; WeChat is not installed here.
        await(() -> "未安装微信，无法支付".equals(ShadowToast.getTextOfLatestToast()));

        // "Paid?" asks pay/result: no payment was made.
        vip.getPayResult();
        // No payment was made, so getPayResult opens DialogPayFinish with the failure title, and
        // neither the server (0) nor AuthPreferences marks the user VIP.
        Dialog failed = latest(DialogPayFinish.class);
        assertEquals("支付失败", text(failed.getWindow().getDecorView(), R.id.tvTitle));
        failed.dismiss();
        assertEquals(0, vipStatus());
        assertFalse(AuthPreferences.isVip());

        // The server marks the order created by the earlier buy click as paid, so the second
        // getPayResult reports success.
        backend.server.vip.markLatestOrderPaid();
        vip.getPayResult();
        // getLatestDialog keeps returning the dismissed failure dialog until a new one appears, so
        // the wait excludes failed explicitly.
        await(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog() instanceof DialogPayFinish);
        Dialog paid = ShadowDialog.getLatestDialog();
        assertEquals("支付成功", text(paid.getWindow().getDecorView(), R.id.tvTitle));
        paid.findViewById(R.id.tvSubmit).performClick();
        // Confirming the success dialog also closes the VIP product dialog.
        assertFalse(vip.isShowing());
        // onBuySuccess: the home marks the user VIP and reloads, and the stand-in agrees.
        assertTrue(AuthPreferences.isVip());
        // After the reload runs, the local VIP flag is still set and the server now reports
        // vipStatus 1.
        idle();
        assertTrue(AuthPreferences.isVip());
        assertEquals(1, vipStatus());
    }

    @Test
    public void aRedeemCodeIsNeededAndAnyIsRefused() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001502");
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        idle();
        home.getBinding().incActive.getRoot().performClick();
        DialogActiveCode code = (DialogActiveCode) latest(DialogActiveCode.class);
        TextView submit = code.findViewById(R.id.tvSubmit);
        // The submit button stays disabled while the code field is empty and becomes enabled once
        // text is typed.
        assertFalse(submit.isEnabled());
        ((EditText) code.findViewById(R.id.etInputCode)).setText("VIP-2024-ABCD");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Any code is refused: the invalid-code toast appears, the dialog stays open and vipStatus
        // stays 0.
        await(() -> "激活码无效".equals(toast()));
        assertTrue(code.isShowing());
        assertEquals(0, vipStatus());
    }
}
