/*
 * Shows a practice-finished dialog that plays a sound and SVGA animations, fetches the user's
 * recent practice time and animates it as minutes and seconds, then moves on automatically after a
 * five-second countdown unless a button is tapped first. onCreate binds the views, starts the
 * network request and schedules the entrance animations. Every request outcome (error, failure or
 * success) starts the countdown, whose finish calls nextClick and dismisses the dialog. A caller
 * can also drive the progress bar through setUpdateProgress, and showProgress switches the moving
 * icon from translation-based to margin-based positioning.
 */
package com.zalsafen.aipiano.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.bean.PracticeTimeBean;
import com.zalsafen.aipiano.unkit.ScrollingDigitalAnimation;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.zalsafen.aipiano.view.PxlProgressBar;
import com.lanvavel.media.player.AudioPlayer;
import com.lanvavel.media.player.OnPlayListener;
import com.lanvavel.net.NetCallback;
import com.lanvavel.net.NetUtil;
import com.lanvavel.util.NullStringToEmptyAdapterFactory;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.image.KplImageLoader;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

public class DialogPhraseFinish extends Dialog implements View.OnClickListener {
    private Context context;
    private String title;
    private TextView tv_again, tv_next;
    private OnRoomPlayResultClickListener onRoomPlayResultClickListener;
    private boolean isForceUpdate = false;
    private SVGAImageView huahua;
    private PxlProgressBar update_progress;
    private SVGAImageView gifImg;
    /**
     * Both are set only in onCreate: the short side of the screen and a fixed 50dp inset, which
     * showProgress combines into the track length.
     */
    private int dialogWidth, dialogPadding;
    /**
     * Stays 0 until showProgress runs; while it is 0 the progress listener moves the icon by
     * translation, and afterwards setUpdateProgress moves it by left margin.
     */
    private float withLayout;
    private ScrollingDigitalAnimation tv_min;
    private TextView tv_text_min;
    private ScrollingDigitalAnimation tv_miao;
    private TextView tv_text_miao;
    private TextView tv_star_size;
    private LinearLayout ll_time;

    public NetUtil netUtil = NetUtil.getInstance();
    /**
     * Used only to parse the practice-time response in getRecentTime.
     */
    public Gson gson = new GsonBuilder()//格式化输出
            .setPrettyPrinting().disableHtmlEscaping()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
            .serializeNulls().create();

    public DialogPhraseFinish(Context context, String title) {
        super(context, R.style.TrialClassDialog);
        this.context = context;
        this.title = title;
    }

    private AudioPlayer tipAudioPlayer;

    /**
     * 完成音频
     */
    private void initAudio() {
        // Plays the bundled finish sound on the music stream; the callbacks are empty, and dismiss
        // stops the player if it is still playing.
        tipAudioPlayer = new AudioPlayer(context, R.raw.phrash_finish, new OnPlayListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onPlaying(long startTime) {
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompletion() {
            }
        });
        tipAudioPlayer.start(AudioManager.STREAM_MUSIC);
    }

    int pendingCount = 0;

    @Override
    public void dismiss() {
        // Cancelling the timer here keeps a pending onFinish from calling nextClick after the user
        // has already chosen a button.
        super.dismiss();
        if (tipAudioPlayer != null && tipAudioPlayer.isPlaying()) {
            tipAudioPlayer.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_again:
                if (onRoomPlayResultClickListener != null) {
                    onRoomPlayResultClickListener.againClick();
                }
                // cancel() also runs any cancel listener set on the dialog, which the next button
                // path does not do.
                cancel();
                dismiss();
                break;
            case R.id.tv_next:
                if (onRoomPlayResultClickListener != null) {
                    onRoomPlayResultClickListener.nextClick();
                }
                dismiss();
                break;

        }
    }

    private CountDownTimer countDownTimer;

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phrase_finish_dialog);
        SoundPlayUtils.play(3);
        getWindow().setWindowAnimations(R.style.dialogstyle);
        tv_min = findViewById(R.id.tv_min);
        tv_text_min = findViewById(R.id.tv_text_min);
        ll_time = findViewById(R.id.ll_time);
        huahua = findViewById(R.id.huahua);
        tv_miao = findViewById(R.id.tv_miao);
        tv_text_miao = findViewById(R.id.tv_text_miao);
        tv_star_size = findViewById(R.id.tv_star_size);
        tv_again = findViewById(R.id.tv_again);
        tv_next = findViewById(R.id.tv_next);
        update_progress = findViewById(R.id.update_progress);
        update_progress.setScaleY(0.5f);
        gifImg = findViewById(R.id.gifImg);
        tv_again.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Taking the smaller dimension gives the same width in portrait and landscape.
        dialogWidth = Math.min(ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        Math.max(ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        dialogPadding = ScreenUtil.dip2px(50f);
        // With back and outside touches disabled, the dialog closes only through a button or the
        // countdown.
        setCancelable(false);
        // The countdown starts only when this request returns, so the five seconds are counted
        // from the response, not from when the dialog opens.
        getRecentTime();
        KPLAnimateUtil.Companion.playAnim(context, "yinfu.svga", gifImg);
        // Posting waits for layout so getWidth() is non-zero; for example a 510px bar minus 10dp
        // (30px at density 3) gives 480/100 = 4.8px per percent, so progress 50 shifts the icon
        // 240px.
        update_progress.post(() -> {
            float progressScale = (update_progress.getWidth() - ScreenUtil.dip2px(10f)) / 100f;
            update_progress.setProgressListener(progress -> {
                // Once showProgress() has set withLayout, setUpdateProgress() positions the icon by margin.
                if (withLayout == 0f) {
                    gifImg.setTranslationX(progress * progressScale);
                }
            });
        });
        // The 200ms delay lets the window animation begin before the time row grows from 0.8x to
        // 1.2x on both axes over 600ms and the end animation starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(ll_time, "scaleX", 0.8f, 1.2f);  // 大小变化, X轴
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(ll_time, "scaleY", 0.8f, 1.2f);  // 大小变化, Y轴
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animatorX).with(animatorY);
                animatorSet.setDuration(600);
                animatorSet.start();
                playAnim();
            }
        }, 200);
    }

    /**
     * Parses the SVGA file asynchronously and starts it on huahua only on success; a parse error
     * leaves that view empty.
     */
    public void playAnim() {
        SVGAParser parser = new SVGAParser(getContext());
        parser.parse("dialog_end.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                huahua.setImageDrawable(drawable);
                huahua.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 设置点击监听
     */
    public DialogPhraseFinish setOnRoomPlayResultClickListener(OnRoomPlayResultClickListener onRoomPlayResultClickListener) {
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

    public static final int NON_CLICK = 1000;

    /**
     * 5s倒计时，结束后自动进入下一步
     */
    private void initCountDownTimer() {

        // Ticks every second for 5s; the label rounds up, so a tick at 4998ms shows 4998/1000 + 1
        // = 5 and one at 998ms shows 1.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                if (isShowing()) {
                    tv_next.setText("持续进阶(" + (millisUntilFinished / 1000 + 1) + "s)");
                }
            }

            @Override
            public void onFinish() {
                // The isShowing check skips the automatic advance if the dialog was closed before
                // the timer finished.
                if (onRoomPlayResultClickListener != null && isShowing()) {
                    onRoomPlayResultClickListener.nextClick();
                }
                // Any exception from dismissing here is swallowed, so the timer callback never
                // throws.
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                }
            }
        };
        countDownTimer.start();
    }

    private void getRecentTime() {

        netUtil.addParam("", "");
        netUtil.get("https://api.pianoapp.example/app/practice/times", new NetCallback<String>() {
            @Override
            public void onError(String code) {
                initCountDownTimer();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                initCountDownTimer();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result, long code) {
                // Starting the timer before parsing keeps the auto-advance scheduled even if
                // parsing or the view updates throw.
                initCountDownTimer();
                PracticeTimeBean timeBean = gson.fromJson(result, PracticeTimeBean.class);
                // Both counters scroll up from "0" to the returned value.
                tv_min.setNumberString("0", timeBean.getMinutes() + "");
                tv_miao.setNumberString("0", timeBean.getSeconds() + "");
                setTextViewStyles(tv_min);
                setTextViewStyles(tv_miao);
                setTextViewStyles(tv_text_min);
                setTextViewStyles(tv_text_miao);
            }
        });
    }

    /**
     * Fills the text with a vertical gradient between two orange tones; it uses the text present
     * at call time, so later text changes keep the old gradient span.
     */
    public void setTextViewStyles(TextView mTextView) {
        int[] colors = new int[]{Color.parseColor("#FC9100"), Color.parseColor("#FF550B")};//分别为开始颜色，结束颜色
        float[] positions = new float[]{0f, 1.0f};
        // The gradient ends at textSize × character count, for example 60px × 2 characters = 120px
        // below the top, and CLAMP repeats the end colour beyond that.
        LinearGradient lg = new LinearGradient(0, 0, 0, mTextView.getPaint().getTextSize() * mTextView.getText().length(), colors, positions, Shader.TileMode.CLAMP);
        mTextView.getPaint().setShader(lg);
        mTextView.invalidate();
    }

    int lastProgress = -1;

    /**
     * Only strictly increasing values in 0..100 are applied; lastProgress starts at -1, so 0 is
     * accepted first and repeated or backward values are ignored. The views must already be bound
     * by onCreate.
     */
    public void setUpdateProgress(int progress) {
        if (progress < 0 || progress > 100 || progress <= lastProgress) {
            return;
        }
        update_progress.setProgress(progress);
        // With withLayout at 810px, progress 40 gives a 324px left margin, truncated to int;
        // before showProgress the margin stays 0.
        float translationX = withLayout * (progress / 100f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gifImg.getLayoutParams();
        layoutParams.setMargins((int) translationX, 0, 0, 0);
        gifImg.setLayoutParams(layoutParams);
        gifImg.invalidate();
        lastProgress = progress;
    }

    @Override
    public void show() {
        // This is applied on every show so outside touches never close the dialog.
        setCanceledOnTouchOutside(false);
        super.show();
    }

    public void showProgress() {
        // The track is the short screen side minus the 50dp padding and 40dp, for example 1080 −
        // 150 − 120 = 810px at density 3; it must run after onCreate, or both fields are still 0
        // and the result is negative.
        withLayout = dialogWidth - dialogPadding - ScreenUtil.dip2px(40f);
        // This replaces the SVGA note animation on gifImg with the progress drawable.
        KplImageLoader.getInstance().load(R.drawable.progress_anim).into(gifImg);
    }
}
