/*
 * Shows a loading screen with an SVGA animation and a progress bar, then polls the stored
 * "DOWNLAD_SUCCESS" value every 200 ms. A value of "100" closes the screen with result code 1122,
 * "-1" closes it after a toast, and any other value is shown as a percentage. The back button
 * appears after three seconds. onDestroy cancels the timer so polling stops with the screen.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.util.storage.Prefs;

public class MasterLoadingActivity extends BaseActivity {
    private ProgressBar progress_bar;

    private SVGAImageView svg_master_loading;
    private TextView loadingText;

    private ImageView iv_room_back;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_loading);

        iv_room_back = findViewById(R.id.iv_room_back);
        loadingText = findViewById(R.id.loading);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        svg_master_loading = (SVGAImageView) findViewById(R.id.svg_master_loading);

        progress_bar.setProgress(0);

        KPLAnimateUtil.Companion.playAnim(MasterLoadingActivity.this, "masterloding.svga", svg_master_loading);

        // The back button is shown 3000 ms after creation, so it cannot be used to leave during
        // the first seconds.
        iv_room_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_room_back.setVisibility(View.VISIBLE);
            }
        }, 3000);

        iv_room_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //倒计时
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 200) {
            // With a duration of Long.MAX_VALUE the timer never finishes on its own; onTick keeps
            // polling until onDestroy cancels it. The value is read fresh in each branch and
            // defaults to "0" when unset. setProgress with the animate flag needs API 24, hence
            // the annotation.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onTick(long millisUntilFinished) {
                if (Prefs.getString("DOWNLAD_SUCCESS", "0").equals("100")) {

                    // Result code 1122 tells the caller that the value reached "100".
                    setResult(1122);
                    finish();


                } else if (Prefs.getString("DOWNLAD_SUCCESS", "0").equals("-1")) {

                    Toast.makeText(MasterLoadingActivity.this, "设备不支持识别", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // Any value other than "100" or "-1" is treated as a number. For example, a
                    // stored "42" shows "42%" and animates the bar to 42.
                    loadingText.setText("" + Prefs.getString("DOWNLAD_SUCCESS", "0") + "%");
                    progress_bar.setProgress(Integer.parseInt(Prefs.getString("DOWNLAD_SUCCESS", "0")), true);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here stops further ticks from calling finish or touching views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
