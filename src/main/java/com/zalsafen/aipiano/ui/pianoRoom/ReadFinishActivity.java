/*
 * Shows the result screen after practice. It plays a sound and an SVGA animation that slides along
 * a progress bar, and it fetches recent practice minutes and seconds into the labels. The "Type"
 * extra picks which of two button groups is visible. The buttons either return result 1000 to the
 * caller, close plainly, or post ResultFinishMessage on EventBus before closing. The animation
 * runs between onStart and onStop, and the sound is stopped in onDestroy.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.event.ResultFinishMessage;
import com.zalsafen.aipiano.ui.score.bean.PracticeTimeBean;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.zalsafen.aipiano.utils.TextViewUtils;
import com.zalsafen.aipiano.view.PxlProgressBar;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.ScreenUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadFinishActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title, tv_again, tv_finish, tv_min, tv_text_min, tv_miao, tv_text_miao, tv_star_size, tv_all_finish,
            tv_again1, tv_all_finish1;// 重新挑战/完成
    private PxlProgressBar update_progress;
    private SVGAImageView gifImg;
    private LinearLayout ll_read_finish, ll_pomote_finish;
    /////0只提示练琴  1升级
    private int type;

    @Override
    public void onClick(View view) {
        // Both retry buttons set result 1000 so the caller can tell a retry from a plain close,
        // which leaves the default result. Both all-finish buttons post ResultFinishMessage first
        // so subscribers hear of it even though this screen then closes.
        switch (view.getId()) {
            //重新演练
            case R.id.tv_again:
                setResult(1000);
                finish();
                break;
            //完成
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_all_finish:
                EventBus.getDefault().post(new ResultFinishMessage());
                finish();
                break;
            case R.id.tv_all_finish1:
                EventBus.getDefault().post(new ResultFinishMessage());
                finish();
                break;
            case R.id.tv_again1:

                setResult(1000);
                finish();

                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultFinishMessage event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before the layout is set. A missing extra gives 0, and any nonzero
        // value selects the second group.
        type = getIntent().getIntExtra("Type", 0);
        setContentView(R.layout.activity_read_finish);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_min = (TextView) findViewById(R.id.tv_min);
        tv_text_min = (TextView) findViewById(R.id.tv_text_min);
        update_progress = (PxlProgressBar) findViewById(R.id.update_progress);
        tv_miao = (TextView) findViewById(R.id.tv_miao);
        tv_text_miao = (TextView) findViewById(R.id.tv_text_miao);
        tv_star_size = (TextView) findViewById(R.id.tv_star_size);
        tv_again = (TextView) findViewById(R.id.tv_again);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        tv_all_finish = (TextView) findViewById(R.id.tv_all_finish);
        tv_again1 = (TextView) findViewById(R.id.tv_again1);
        tv_all_finish1 = (TextView) findViewById(R.id.tv_all_finish1);

        gifImg = (SVGAImageView) findViewById(R.id.gifImg);
        ll_read_finish = (LinearLayout) findViewById(R.id.ll_read_finish);
        ll_pomote_finish = (LinearLayout) findViewById(R.id.ll_pomote_finish);
        tv_again.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        tv_all_finish.setOnClickListener(this);
        tv_all_finish1.setOnClickListener(this);
        tv_again1.setOnClickListener(this);
        // The request starts before the views are laid out; its callback later fills the minute
        // and second labels.
        getRecentTime();

        KPLAnimateUtil.Companion.playAutoSizeAnimByDimens(ReadFinishActivity.this,
                "yinfu.svga", gifImg, R.dimen.qb_px_50, R.dimen.qb_px_53);
        SoundPlayUtils.play(4);
        // Posting defers the work until after layout, so getWidth returns the measured width
        // instead of 0.
        update_progress.post(new Runnable() {
            @Override
            public void run() {
                // Each progress percent maps to one hundredth of the bar's width less 10 dp. For
                // example, a 510 px bar at density 3 gives (510 − 30) / 100 = 4.8 px, so progress
                // 50 moves the animation 240 px right.
                float widthGap = (update_progress.getWidth()
                        - ScreenUtil.dip2px(10F)) / 100F;
                update_progress.setProgressListener(new PxlProgressBar.OnProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        float left = progress * widthGap;
                        gifImg.setTranslationX(left);
                    }
                });
            }
        });


        // Type 0 shows the practice-finished group; every other value shows the other group.
        if (type == 0) {
            ll_read_finish.setVisibility(View.VISIBLE);
            ll_pomote_finish.setVisibility(View.GONE);

        } else {

            ll_read_finish.setVisibility(View.GONE);
            ll_pomote_finish.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onDestroy() {
        // The sound is stopped before the base class tears down the activity.
        SoundPlayUtils.stop();
        super.onDestroy();
    }

    private void getRecentTime() {
        netUtil.addParam("", "");
        netUtil.get("https://api.music.example/lesson/practice/times", this, new NetCallback<String>() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onSuccess(String response, long timestamp) {
                // The response is parsed with the gson field inherited from the base activity. The
                // numbers become text by concatenation, so 12 minutes shows "12". Styles are
                // applied only after the text is set. The failure and error callbacks are empty,
                // so on any error the labels keep the layout's text.
                PracticeTimeBean practiceTimeBean = ReadFinishActivity.this.gson.fromJson(response, PracticeTimeBean.class);
                tv_min.setText(practiceTimeBean.getMinutes() + "");
                tv_miao.setText(practiceTimeBean.getSeconds() + "");
                TextViewUtils.setTextViewStyles(tv_min);
                TextViewUtils.setTextViewStyles(tv_miao);
                TextViewUtils.setTextViewStyles(tv_text_min);
                TextViewUtils.setTextViewStyles(tv_text_miao);
            }

            @Override
            public void onError(String message) {

            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The animation plays only while the activity is visible and resumes each time it returns
        // to the foreground.
        gifImg.startAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        gifImg.stopAnimation();
    }
}
