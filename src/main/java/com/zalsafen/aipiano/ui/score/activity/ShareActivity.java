/*
 * Share screen: fetches share data from the server, shows its help text and poster image, and
 * downloads the poster as a bitmap on a background thread. The two share buttons send that bitmap
 * with the fetched title and content to a WeChat chat or to the timeline through WechatHelper.
 * Share clicks do nothing until both the share data and the bitmap are present. The back button
 * finishes the activity.
 */
package com.zalsafen.aipiano.ui.score.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.bean.ShareBean;
import com.zalsafen.aipiano.unkit.RoundImageView;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.zalsafen.aipiano.wxapi.WechatHelper;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.NetCallback;

import okhttp3.Call;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.iv_book)
    RoundImageView ivBook;
    @BindView(2131364074)
    TextView tv_content;
    private ShareBean shareBean;
    @BindView(R.id.ivBottom)
    ImageView ivBottom;

    /**
     * volatile because the background thread writes it and onClick reads it on the main thread.
     */
    private volatile Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // The loading dialog is shown before the request and hidden in each of the three
        // callbacks.
        KplLoadingDialog.showLoadingDialog(this, "加载中。。。", 1, true);
        netUtil.addParam("", "");
        netUtil.get("https://api.music-lessons.example/lessons/app/share", new NetCallback<String>() {
            @Override
            public void onError(String error) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String dataJson, long time) {
                KplLoadingDialog.hideLoadingDialog();
                shareBean = gson.fromJson(dataJson, ShareBean.class);

                String content = shareBean.getShareHelp();
                Log.e("ShareActivity", content);
                // The Java literal is backslash, n, backslash, n as plain characters, so this
                // removes that escaped text, not real newlines.
                content = content.replace("\\n\\n", "");
                tv_content.setText(content);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.book_defult)
                        .error(R.mipmap.book_defult)
                        .priority(Priority.HIGH);

                // Glide only fills the on-screen image, with a placeholder and error image;
                // sharing uses the bitmap fetched separately below.
                Glide.with(ShareActivity.this)
                        .load(shareBean.getPosterUrl())
                        .apply(requestOptions)
                        .into(ivBook);

                // Load the poster bitmap off the main thread for sharing
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Until this assignment finishes, both share buttons return without doing
                        // anything.
                        bitmap=WechatHelper.GetLocalOrNetBitmap(shareBean.getPosterUrl());
                    }
                }).start();


            }
        });

    }

    private void initView() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The bottom image's width becomes the longer screen side and its height 6.6% of that; for
        // example 1920x1080 gives 1920 by 126, since the int cast truncates 126.72.
        ViewGroup.LayoutParams layoutParams = ivBottom.getLayoutParams();
        layoutParams.width = Math.max(width, height);
        layoutParams.height = (int) (layoutParams.width * 0.066);
    }


    @OnClick({2131362533, 2131362395, 2131361895})
    public void onClick(View view) {
        if (isDouclick()) {
            return;
        }
        // Share clicks play sound 1 and back plays sound 2. WXSceneSession sends to a chat and
        // WXSceneTimeline to the timeline.
        switch (view.getId()) {
            case R.id.ivShareWeChat:
                SoundPlayUtils.play(1);
                if(shareBean==null||bitmap==null){
                    return;
                }
                WechatHelper.getInstance(this).weChatShareImage(shareBean.getTitle(), shareBean.getContent(), bitmap, SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.ivCircleOfFriends:
                SoundPlayUtils.play(1);
                if(shareBean==null||bitmap==null){
                    return;
                }
                WechatHelper.getInstance(this).weChatShareImage(shareBean.getTitle(), shareBean.getContent(), bitmap, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case androidx.camera.view.R.id.back:
                SoundPlayUtils.play(2);
                finish();
                break;
        }
    }
}
