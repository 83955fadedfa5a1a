/*
 * Shows a prompt with three buttons, each reporting the choice to the listener and then
 * dismissing. btn_cancle and btn_submit_cart both report freeClick, and btn_ok reports
 * continueClick. The dialog dismisses on any of the three buttons, whether or not a listener was
 * given.
 */
package com.zalsafen.aipiano.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zalsafen.aipiano.pxl.R;

/**
 *  卡住提示弹框
 */
public class DialogSpeedKazhu extends Dialog {

    /**
     * 定义回调事件，用于对外操作
     */
    private OnKazhuClickListener onCommonClickListener;

    public interface OnKazhuClickListener {

        void continueClick();

        void freeClick();
    }

    public DialogSpeedKazhu(Context context, OnKazhuClickListener onCommonClickListener) {
        super(context, R.style.TrialClassDialog);
        this.onCommonClickListener = onCommonClickListener;
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_kazhu_dialog);

        // Enter and exit animations come from this window style rather than from the dialog theme
        // passed to the constructor.
        getWindow().setWindowAnimations(R.style.mainfstyle);

        // This button and btn_submit_cart report the same freeClick, so the caller cannot tell
        // which of the two was pressed.
        findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommonClickListener != null) {
                    onCommonClickListener.freeClick();
                }
                dismiss();
            }
        });


        //取消
        findViewById(R.id.btn_submit_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommonClickListener != null) {
                    onCommonClickListener.freeClick();
                }
                dismiss();
            }
        });

        //确定
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommonClickListener != null) {
                    onCommonClickListener.continueClick();
                }
                dismiss();
            }
        });


    }
}
