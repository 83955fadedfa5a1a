/*
 * Plays one video in a full-screen JzvdStd player, taking the URL and title from intent extras
 * that start writes. onCreate inflates the layout, binds the back image through ButterKnife, and
 * then calls parseIntent to set up the player and begin playback by clicking the player's start
 * button. Pausing the screen releases every Jzvd player. The back image and the back key both
 * finish the activity.
 */
package com.zalsafen.aipiano.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.common.BaseActivity;

public class PlayVideoActivity extends BaseActivity {

    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    private static final String EXTRA_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";

    private String title;
    private String videoUrl;

    /**
     * Must run after setContentView, because the videoplayer view only exists once the layout is
     * inflated; a missing extra reaches setUp as null.
     */
    private void parseIntent(){
        JzvdStd jzvdStd = (JzvdStd) findViewById(R.id.videoplayer);
        videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        title = getIntent().getStringExtra(EXTRA_VIDEO_TITLE);
        jzvdStd.setUp(videoUrl, title);
        // Simulates a tap on the player's own start button so playback begins without user input.
        jzvdStd.startButton.performClick();
        jzvdStd.backButton.setVisibility(View.VISIBLE);
        jzvdStd.fullscreenButton.setVisibility(View.GONE);
        jzvdStd.setScreenFullscreen();
    }

    public static void start(Context context, String videoUrl, String title){
        Intent intent = new Intent();
        intent.setClass(context, PlayVideoActivity.class);
        // If this activity is already in the task, CLEAR_TOP removes the activities above it
        // instead of stacking a second player on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(EXTRA_VIDEO_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Releasing every Jzvd player here stops playback as soon as the screen leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Jzvd.backPress();
    }

    @Override
    protected void initTouchEffects() {
        // 本页面不需要 onTouch 效果
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        ImageView back = findViewById(R.id.back);
        // Raised above its siblings so the full-screen player does not cover it.
        back.bringToFront();
        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("dsasadas","dsdadas");
                // Returning false leaves the touch unconsumed, so the ButterKnife click listener
                // on the same view still fires.
                return false;
            }
        });
        parseIntent();
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
