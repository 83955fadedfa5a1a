/*
 * Shows the outcome of a practice phrase as a full-screen, non-cancelable dialog and routes its
 * two buttons to a listener that the caller sets. The constructor only stores the arguments;
 * onCreate builds the window, wires the buttons and starts the animations chosen by type. Each
 * button first dismisses, which also stops audio through the overridden dismiss, then calls the
 * listener if one is set.
 */
package com.zalsafen.aipiano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.KPLAudioUtil;

/**
 * Result of one phrase in the practice room: "again" replays the phrase, "next" goes on.
 * type 1 plays the good and applause animations, type 2 the bad and come-on ones. isLast means the
 * whole piece is done, so only "again" is offered.
 */
public class DialogRoomPlayResult extends Dialog {
    private Context context;
    private int type;
    private boolean isLast;
    private OnRoomPlayResultClickListener onRoomPlayResultClickListener;

    /**
     * Nothing is inflated here; the views exist only after onCreate runs on first show.
     */
    public DialogRoomPlayResult(Context context, int type, boolean isLast) {
        super(context, R.style.room_guide_dialog);
        this.context = context;
        this.type = type;
        this.isLast = isLast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_play_result);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // MATCH_PARENT on both sides plus FLAG_FULLSCREEN lets the dialog cover the status bar
        // area.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Cutout mode exists from P on; short-edge mode lets the window extend into a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        // Back and outside touches do nothing, so a button or a dismiss from code is the way out.
        setCancelable(false);

        TextView tvNext = findViewById(R.id.tv_next);
        if (isLast) {
            // With GONE, the next listener below is still attached but cannot be clicked.
            tvNext.setVisibility(View.GONE);
        }
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first stops the result audio before the listener starts its own
                // action.
                dismiss();
                if (onRoomPlayResultClickListener != null) {
                    onRoomPlayResultClickListener.nextClick();
                }
            }
        });
        findViewById(R.id.tv_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onRoomPlayResultClickListener != null) {
                    onRoomPlayResultClickListener.againClick();
                }
            }
        });

        SVGAImageView svgaPlayResult = findViewById(R.id.svgaPlayResult);
        SVGAImageView svgaBottom = findViewById(R.id.svgaBottom);
        // Any type other than 1 or 2 plays no animation and keeps the layout's text.
        if (type == 1) {
            KPLAnimateUtil.Companion.playAnim(context, "play_result_good.svga", svgaPlayResult);
            KPLAnimateUtil.Companion.playAnim(context, "play_result_applaud.svga", svgaBottom);
        } else if (type == 2) {
            KPLAnimateUtil.Companion.playAnim(context, "play_result_bad.svga", svgaPlayResult);
            KPLAnimateUtil.Companion.playAnim(context, "play_result_come_on.svga", svgaBottom);
            ((TextView) findViewById(R.id.tv_content)).setText(R.string.room_play_result_title_bad);
        }
    }

    // Every close goes through here, so audio started for the result stops with the dialog.
    @Override
    public void dismiss() {
        super.dismiss();
        KPLAudioUtil.INSTANCE.stopAudio();
    }

    /**
     * Returns this for chaining; the field is read at click time, so it can be set after show.
     */
    public DialogRoomPlayResult setOnRoomPlayResultClickListener(OnRoomPlayResultClickListener onRoomPlayResultClickListener) {
        this.onRoomPlayResultClickListener = onRoomPlayResultClickListener;
        return this;
    }

    /**
     * 点击事件回调接口
     */
    public interface OnRoomPlayResultClickListener {
        void nextClick();

        void againClick();
    }
}
