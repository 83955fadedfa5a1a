/*
 * Signs the user out: a tap on the output view clears the stored login flag, token and nickname in
 * Prefs. It then starts MenuActivity in a fresh task. The tap is handled through
 * NoDoubleClickListener's onNoDoubleClick callback, not a plain click listener.
 */
package com.zalsafen.aipiano.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.activity.MenuActivity;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.util.storage.Prefs;

public class KitoutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_kitout);
        TextView tv   =   findViewById(R.id. tv_output);
        tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // NEW_TASK combined with CLEAR_TASK removes the activities already in the task, so
                // MenuActivity becomes the only activity and Back cannot return to screens that
                // were open before sign-out.
                Intent intent = new Intent(KitoutActivity.this, MenuActivity.class).setFlags
                        (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The stored values are reset before startActivity, so any read of them after the
                // menu opens finds the signed-out state.
                Prefs.putBoolean("IS_LOGIN", false);
                Prefs.putString("TOKEN", "");
                Prefs.putString("NickName", "");
                startActivity(intent);
            }
        });
    }
}
