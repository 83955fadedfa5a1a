/*
 * Shows a full-screen finish dialog that starts a tip sound and plays two SVGA animations as soon
 * as it is created. The back button calls the listener's backClick, dismisses, and stops the sound
 * if it is still playing. onStop stops the sound again on any dismissal. startPlay, the back
 * button and onStop all share the one player field. setDisplay picks, by Android version, how the
 * window extends under a transparent or translucent status bar.
 */
package com.zalsafen.aipiano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.lanvavel.media.player.AudioPlayer;
import com.lanvavel.media.player.OnPlayListener;

public class DialogSpecialFinish extends Dialog {

    /** 定义回调事件，用于对外操作 */
    private onSpecialfinishClickListener onSpecialfinishClickListener;
    private Context context;
    /**
     * Holds the player created in startPlay so that later calls can stop it; it is null until
     * onCreate runs.
     */
    private AudioPlayer tipAudioPlayer;

    public interface onSpecialfinishClickListener {
        void againClick();
        void backClick();
    }

    public DialogSpecialFinish(Context context, onSpecialfinishClickListener onSpecialfinishClickListener) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.onSpecialfinishClickListener = onSpecialfinishClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first, because setDisplay and the findViewById calls below need
        // the window and its views to exist.
        setContentView(R.layout.special_finish_dialog);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setDisplay();

        // Sound starts before the animations are looked up, so audio begins as soon as the dialog
        // is created.
        startPlay();
        SVGAImageView left       = findViewById(R.id.special_dialog_left);
        SVGAImageView right      = findViewById(R.id.special_dialog_right);
        SVGAImageView Rank       = findViewById(R.id.special_dialog_rank);


        // Only the left and right views receive an animation, each loaded from its own SVGA asset
        // through the context passed to the constructor.
        KPLAnimateUtil.Companion.playAnim(context,"special_speed_finish_left.svga",left);
        KPLAnimateUtil.Companion.playAnim(context,"special_speed_finish_right.svga",right);

        findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is optional; dismissal and stopping the sound still happen when it
                // is null.
                if (onSpecialfinishClickListener!=null){
                    onSpecialfinishClickListener.backClick();
                }

                dismiss();

                // The sound is stopped only if it is still playing; a sound that has already
                // finished is left alone.
                if (tipAudioPlayer!=null && tipAudioPlayer.isPlaying()){
                    tipAudioPlayer.stop();
                }
            }
        });

    }



    /**
     * Dialog.onStop runs when the dialog is dismissed by any route, including the system back key,
     * so the sound ends even when the back button is not used.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (tipAudioPlayer!=null){
            tipAudioPlayer.stop();
        }
    }

    private void startPlay(){
        // Every playback callback is empty, so the sound plays once with no follow-up action on
        // completion, interruption or error.
        this.tipAudioPlayer =   new AudioPlayer(context, R.raw.dialog_speed_finish, new OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onCompletion() {
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onPlaying(long l) {

            }
        });
        // Played on the music stream, so the media volume controls it.
        tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
    }




    /**
     * On API 28 and above the window also lays out into the short-edge display cutout; from API 21
     * the layout extends under a transparent status bar; older versions only get a translucent
     * status bar.
     */
    public void setDisplay(){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }catch (Exception e){}
    }

}
