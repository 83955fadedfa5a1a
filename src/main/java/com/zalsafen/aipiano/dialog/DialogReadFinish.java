/*
 * Shows a full-screen reading-finished dialog that plays a sound and SVGA animations, displays num
 * as a score out of two, and lets the user continue only after four seconds. setDisplay extends
 * the window under the status bar before content is shown. Tapping the click area, which appears
 * after the delay, calls commonClick and then dismisses the dialog.
 */
package com.zalsafen.aipiano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.SoundPlayUtils;

public class DialogReadFinish extends Dialog {
    private Context context;
    /**
     * Shown as "num/2" and used to choose between the single and double rank animations.
     */
    private int num;
    public interface onReadfinishClickListener {

        void commonClick();
    }

    private onReadfinishClickListener onReadfinishClickListener;

    public DialogReadFinish(Context context, int num, onReadfinishClickListener onReadfinishClickListener) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.num = num;
        this.onReadfinishClickListener = onReadfinishClickListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_finish_dialog);
        // Hardware acceleration is requested for the window that draws the SVGA animations.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setDisplay();
        SoundPlayUtils.play(7);
        SVGAImageView left = findViewById(R.id.special_dialog_left);

        TextView textView = findViewById(R.id.tv_rank);
        TextView tvTips = findViewById(R.id.tv_tips);
        View viewClick = findViewById(R.id.view_click);
        // The click area and tips stay hidden for 4000ms, so the user cannot leave before the
        // animations have played.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewClick.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
            }
        }, 4000);
        textView.setText(num + "/2");
        SVGAImageView bonus = findViewById(R.id.special_dialog_rank);
        SVGAImageView view = findViewById(R.id.special_dialog_rank_bg);
        KPLAnimateUtil.Companion.playAnim(context, "special_dialog_rank_bg.svga", view);
        // Values of 1 or less, including 0 and negatives, use the single animation; for example
        // num = 2 shows "2/2" with the double animation.
        if (num <= 1) {
            KPLAnimateUtil.Companion.playAnim(context, "special_single_rank.svga", bonus);
        } else {
            KPLAnimateUtil.Companion.playAnim(context, "special_double_rank.svga", bonus);
        }
        // This is the only shown path that calls commonClick; the listener may be null, in which
        // case the dialog just closes.
        viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReadfinishClickListener!=null) {
                    onReadfinishClickListener.commonClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Lays the content out under a transparent status bar by API level, and any exception leaves
     * the window with its default decoration.
     */
    public void setDisplay(){
        try {
            int i = Build.VERSION.SDK_INT;
            if (i >= Build.VERSION_CODES.P) {
                final Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                //设置绘制该区域，计算为有效高度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // On API 28 and later, the short-edges mode lets content extend into a display
                // cutout so its area counts as usable height.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            } else if (i >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Before Lollipop the status bar colour cannot be set, so a translucent status bar
                // is used instead.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Exception e) {

        }
    }
}
