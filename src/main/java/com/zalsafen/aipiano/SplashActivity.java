/*
 * Launch screen: it picks a stored language code on first run and shows a privacy dialog until the
 * user accepts it. It then moves on to the home screen. On later launches it goes to the home
 * screen after a 1.5-second delay. The move is always made through toHome, which starts the app's
 * logging, crash and analytics SDKs before opening LandHomeActivity. If the activity is rebuilt
 * from saved state, it shuts the whole app down instead.
 */
package com.zalsafen.aipiano;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zalsafen.aipiano.dialog.DialogPrivacyGooglePlay;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.util.storage.Prefs;

import java.util.Locale;

public class SplashActivity extends BaseActivity {

    private static String[] PERMISSIONS_VIDEO_STORAGE = {Manifest.permission.RECORD_AUDIO, // 麦克风权限
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,//读内存卡
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写内存卡
    };

    /**
     * setAppSdk runs before the home activity starts, so the SDKs come up only after the privacy
     * dialog has been accepted at least once.
     */
    private void toHome() {
        PianoApplication.setAppSdk();
        startActivity(new Intent(SplashActivity.this, LandHomeActivity.class));
        SplashActivity.this.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String tag = locale.toLanguageTag();
        // -1 means no language code has been stored yet; once one is written here it is never
        // overwritten by this method.
        int localeType = Prefs.getInt("LANGUAGE_SYSTEM", -1);
        Log.e("SplashActivity","getDefaultLanguage="+language+" Country="+country+" tag="+tag+" localTag="+localeType);
        // Codes: 0 for simplified Chinese, 1 for other Chinese, 3 for German, 2 for everything
        // else; e.g. zh-Hant-TW stores 1, de-DE stores 3, en-US stores 2.
        if (localeType == -1) {
            if (Locale.CHINESE.getLanguage().equals(language)) {
                if (tag.contains("zh-Hans") || tag.contains("zh-CN")) {
                    Prefs.putInt("LANGUAGE_SYSTEM", 0);
                } else {
                    Prefs.putInt("LANGUAGE_SYSTEM", 1);
                }
            } else {
                if (Locale.GERMAN.getLanguage().equals(language)){
                    Prefs.putInt("LANGUAGE_SYSTEM", 3);
                }else {
                    Prefs.putInt("LANGUAGE_SYSTEM", 2);
                }
            }
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // exitApp calls System.exit, so a restored instance never reaches setContentView below.
        if (savedInstanceState != null){
            // Restored from saved state: close all activities and exit
            savedInstanceState.clear();
            PianoApplication.exitApp();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // These two download flags are reset on every launch, before the first-run check.
        Prefs.putBoolean("DOWNLAD_AIMDEL", false);
        Prefs.putString("DOWNLAD_SUCCESS", "0");
        // 得到是否第一次使用的标记，万一键值对的值为空则返回true
        if (Prefs.getBoolean("IS_FIRST_SPLASH_LOGIN", true)) {
            DialogPrivacyGooglePlay dialogPrivacy = new DialogPrivacyGooglePlay(this);
            dialogPrivacy.setOnDialogListener(new DialogPrivacyGooglePlay.OnDialogTwoListener() {
                @Override
                public void onCancelClick() {
                    finish();
                }

                @Override
                public void onConfirmClick() {
                    Prefs.putBoolean("IS_FIRST_SPLASH_LOGIN", false);
                    toHome();
                }
            });
            dialogPrivacy.show();
        } else{
            // A no-argument Handler posts to this thread's looper, which here is the main thread,
            // so toHome runs on the UI thread after 1500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toHome();
                }
            }, 1500);
        }

    }

}
