package com.zalsafen.aipiano.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsafen.aipiano.module.RankingActivity;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.widget.KplToast;

/**
 * The purchase entry of the older screens (renew, trial limit): opens the member centre page
 * (VIP_CENTER, saved from the app info) to confirm an order, then closes itself.
 */
public class PayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = Prefs.getString("VIP_CENTER", null);
        if (TextUtils.isEmpty(url)) {
            KplToast.INSTANCE.postInfo("获取失败 请稍候重试");
        } else {
            RankingActivity.Companion.start(this, url, "确认订单");
        }
        finish();
    }
}
