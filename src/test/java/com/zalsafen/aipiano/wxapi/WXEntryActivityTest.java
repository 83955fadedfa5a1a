package com.zalsafen.aipiano.wxapi;

import static com.zalsafen.aipiano.module.RankingActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screen WeChat calls back after a share or a login. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aResponseShowsItsOutcomeAndCloses() {
        // WeChat is not on this device: it reports no API level, so the screen handles no intent
        // (its "too old" toast is for the app's screen beneath, none here) and stays.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertFalse(entry.isFinishing());

        // Responses as the WeChat SDK hands them to the handler: share results and a login refused.
        BaseResp[] responses = {new SendMessageToWX.Resp(), new SendMessageToWX.Resp(), new SendAuth.Resp(), new SendMessageToWX.Resp()};
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] shown = {"分享到微信成功", "分享到微信取消", "没有授权", "未知错误"};
        for (int i = 0; i < responses.length; i++) {
            ShadowToast.reset();
            WXEntryActivity handler = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            responses[i].errCode = codes[i];
            handler.onResp(responses[i]);
            assertEquals(shown[i], toast());
            assertTrue(handler.isFinishing());
        }
    }
}
