/*
 * Receives callbacks from the WeChat SDK. On creation it builds and registers an IWXAPI with
 * APP_ID, and if the installed WeChat reports an API level of at least TIMELINE_SUPPORTED_VERSION
 * it passes the launching intent to the SDK, which then calls onReq or onResp on this activity.
 * onResp shows the outcome as a toast and closes the activity.
 */
package com.zalsafen.aipiano.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.widget.KplToast;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
        
        // On too low a level the intent is never handed to the SDK, so neither onReq nor onResp
        // runs and finish() is not called here.
        if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
			KplToast.INSTANCE.postInfo("您的微信版本太低，请升级...");
            return;
        }
        
        try{  
            api.handleIntent(getIntent(), this);  
        }catch (Exception e) {  
            e.printStackTrace();  
        }  
	    
	}
	
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
        // Pairs with the registerApp call in onCreate.
        api.unregisterApp();  
    }  
  
    @Override  
    protected void onNewIntent(Intent intent) {  
        super.onNewIntent(intent);  
        // Stores the new intent so that later getIntent() calls return it rather than the one that
        // first created the activity.
        setIntent(intent);  
        api.handleIntent(intent, this);  
    }  
	@Override
	public void onReq(BaseReq req) {
		LogUtil.e("onReq : "+req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		 String str = "";  
	        // Maps the SDK result code to a toast text; any code other than the three listed, for
	        // example ERR_SENT_FAILED, falls into the default branch.
	        switch (resp.errCode) {  
	        case BaseResp.ErrCode.ERR_AUTH_DENIED:  
	            str = "没有授权";  
	            break;  
	        case BaseResp.ErrCode.ERR_USER_CANCEL:  
	            str = "分享到微信取消";  
	            break;  
	        case BaseResp.ErrCode.ERR_OK:  
	            str = "分享到微信成功";  
	            break;  
	        default:  
	            str = "未知错误";  
	            break;  
	        }  
	        
	        KplToast.INSTANCE.postInfo(str);
	        this.finish();
	}

}
