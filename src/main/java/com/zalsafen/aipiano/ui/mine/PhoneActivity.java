/*
 * Shows a support phone number and offers to dial it. The number comes from the "Phone" key in
 * Prefs, or a built-in default when none is stored. Confirm opens the dialer with the number
 * filled in, and Cancel plays sound 2 and closes the screen.
 */
package com.zalsafen.aipiano.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.widget.KplToast;

/**
 *  电话
 */
public class PhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_phone);
        Button btn1 =   findViewById(R.id. btn_ok);
        TextView phone =   findViewById(R.id. phone);
        // The second argument is the fallback shown and dialled when no "Phone" value has been
        // saved.
        final String phoneNumber = Prefs.getString("Phone", "4000000000");
        phone.setText(phoneNumber);
        Button btn2 =   findViewById(R.id. btn_cancle);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayUtils.play( 2);
                finish();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayUtils.play( 1);
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to press call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The "tel:" scheme is what makes the dialer treat the text after it as a
                    // phone number.
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    startActivity(intent);
                    // The screen closes only if startActivity returned without throwing; if no app
                    // can handle the intent, the exception skips this line, the screen stays open
                    // and the toast below is shown.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    KplToast.INSTANCE.postInfo("拨打客服电话失败.");
                }
            }
        });
    }
}
