/*
 * Shows the settings screen. On each resume it fetches the user's profile, binds it and the app
 * version into the layout, and renders the membership state; click handlers open policy pages,
 * profile editing, payment and account dialogs, and start the version check. The version check
 * posts device details, and when the reply allows an update it starts a DownloadAppThread at once
 * and shows an UpdateDialog. The download callbacks only read whether the dialog is showing. They
 * post PROGRESS, DOWNLOAD_SUCCESS or DOWNLOAD_FAIL messages to MyHandler, which moves the dialog
 * between its status codes 1000, 2000 and 3000 and starts installation. The volatile fields
 * installFile and isCancelUpdate carry state between the callbacks, the handler and the dialog
 * buttons.
 */
package com.zalsafen.aipiano.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.R;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.bean.UserInfo;
import com.zalsafen.aipiano.dialog.DialogLogout;
import com.zalsafen.aipiano.dialog.DialogZhuxiao;
import com.zalsafen.aipiano.dialog.UpdateDialog;
import com.zalsafen.aipiano.pxl.databinding.ActivitySettingBinding;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.PayActivity;
import com.zalsafen.aipiano.ui.score.bean.UpdataBean;
import com.zalsafen.aipiano.ui.score.event.LogoutMessage;
import com.zalsafen.aipiano.unkit.CircleImageView;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.DownloadAppThread;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.DoubleTouch;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.string.MD5;
import com.lanvavel.util.system.InstallUtil;
import com.lanvavel.util.system.SysInfoUtil;
import com.lanvavel.widget.KplToast;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    /**
     * Set in onCreate by DataBindingUtil; initData pushes the version name and the user info into
     * it.
     */
    private ActivitySettingBinding dataBinding;
    /**
     * Null until the first user info request succeeds, which is why the edit button checks it.
     */
    private UserInfo userInfo;
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.zalsafen.aipiano.pxl.R.id.touxiang)
    CircleImageView touxiang;

    @BindView(com.zalsafen.aipiano.pxl.R.id.llLogout)
    LinearLayout logout;

    @BindView(com.zalsafen.aipiano.pxl.R.id.tv_member_status)
    TextView tv_member_status;
    @BindView(com.zalsafen.aipiano.pxl.R.id.svgaRight)
    SVGAImageView svgaRight;
    @BindView(com.zalsafen.aipiano.pxl.R.id.llAbandoned)
    LinearLayout tv_zhuxiao;
    @BindView(com.zalsafen.aipiano.pxl.R.id.ivVip)
    ImageView ivVip;
    @BindView(com.zalsafen.aipiano.pxl.R.id.tvReNew)
    TextView tvReNew;
    private UpdateDialog updateDialog;

    /**
     * Created lazily by the first downloadApk call; a no-argument Handler binds to the Looper of
     * the thread that constructs it, so messages are handled on that thread.
     */
    private MyHandler handler;
    /**
     * Message codes read by MyHandler; the values only need to differ from each other.
     */
    public static final int PROGRESS = 10;
    public static final int DOWNLOAD_SUCCESS = 20;
    public static final int DOWNLOAD_FAIL = 30;
    /**
     * Written by the download callbacks and read by the handler and by the dialog's install
     * button, hence volatile; set back to null when a download fails.
     */
    private volatile File installFile;
    /**
     * At most one download is tracked: downloadApk cancels the previous thread through
     * cancelDownloadThread before creating a new one.
     */
    private DownloadAppThread downloadAppThread;
    /**
     * Set when the dialog's cancel button (id 100) is pressed and cleared at the start of each new
     * download; successDown returns early while it is set.
     */
    private volatile boolean isCancelUpdate = false;

    /**
     * Static reference to the live activity, assigned in onCreate and passed to netUtil.post in
     * checkVersion; onDestroy clears it so the static field does not keep a destroyed activity
     * reachable.
     */
    public static Activity instance;


    /**
     * Posts to the user info endpoint. On success it parses the reply into userInfo, stores its
     * status under "STATUS" in Prefs, and maps the status to a label, a VIP icon and a button
     * text. The error and failure callbacks leave the screen as it was.
     */
    private void initData() {
        netUtil.addParam("", "");
        netUtil.post("https://api.app.example/app/user/info", new NetCallback<String>() {
            @Override
            public void onSuccess(final String response, long id) {
                userInfo = gson.fromJson(response, UserInfo.class);
                dataBinding.setVersion(InstallUtil.getVersionName(SettingActivity.this));
                dataBinding.setUserInfo(userInfo);
                Prefs.putInt("STATUS",userInfo.getStatus());
                // Status 0 shows "not opened" with the disabled icon and an open-membership
                // button. Status 1 or 2 shows the expiry date followed by "到期" with the enabled
                // icon and a renew button. Status 3 shows expired with the disabled icon. Any
                // other value leaves the three views untouched.
                if (userInfo.getStatus() == 0) {
                    tv_member_status.setText("未开通");
                    ivVip.setImageResource(com.zalsafen.aipiano.pxl.R.mipmap.ic_vip_disable);
                    tvReNew.setText("开通会员");
                } else if (userInfo.getStatus() == 1 || userInfo.getStatus() == 2) {
                    tv_member_status.setText(userInfo.getExpiryDate() + "到期");
                    ivVip.setImageResource(com.zalsafen.aipiano.pxl.R.mipmap.ic_vip_enable);
                    tvReNew.setText("续费");
                } else if (userInfo.getStatus() == 3) {
                    tv_member_status.setText("已过期");
                    ivVip.setImageResource(com.zalsafen.aipiano.pxl.R.mipmap.ic_vip_disable);
                    tvReNew.setText("续费");
                }
            }

            @Override
            public void onError(String response) {

            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

        });
    }

    /**
     * Does nothing when no thread exists; otherwise it cancels the thread and drops the reference,
     * so a repeated call does not cancel the same thread twice.
     */
    private void cancelDownloadThread() {
        if (downloadAppThread != null) {
            downloadAppThread.cancel();
            downloadAppThread = null;
        }
    }

    /**
     * Sends the OS info, app type, current version name and device name. A successful reply is
     * parsed into UpdataBean and handed to downloadApk, which decides whether anything is shown.
     */
    private void checkVersion() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appSystem", SysInfoUtil.getOsInfo());
        // The app type is "3" on phones and "4" when ScreenUtil reports a tablet.
        String appType = "3";
        if (ScreenUtil.isTablet()) {
            appType = "4";
        }
        params.put("appType", appType);
        params.put("appVersion", InstallUtil.getVersionName(SettingActivity.this));
        params.put("deviceName", SysInfoUtil.getPhoneName());
        netUtil.addParams(params);
        netUtil.post("https://api.app.example/app/app/version", instance, new NetCallback<String>() {
            @Override
            public void onSuccess(String response, long id) {
                UpdataBean updateInfoBean = gson.fromJson(response, UpdataBean.class);
                downloadApk(updateInfoBean);
            }

            @Override
            public void onError(String response) {

            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        dataBinding = DataBindingUtil.setContentView(this, com.zalsafen.aipiano.pxl.R.layout.activity_setting);
        // Must follow setContentView, because ButterKnife looks the annotated views up in the
        // layout just inflated; initSvga in turn needs svgaRight to be bound.
        ButterKnife.bind(this);
        initSvga();
    }

    private void initSvga() {
        // Plays "setting_center.svga" in svgaRight, sized from the two dimension resources.
        KPLAnimateUtil.Companion.playAutoSizeAnimByDimens(this, "setting_center.svga", svgaRight, com.zalsafen.aipiano.pxl.R.dimen.qb_px_114, com.zalsafen.aipiano.pxl.R.dimen.qb_px_237);
    }

    /**
     * One handler serves all eight clickable views. It returns early whenever isDouclick() reports
     * true, and the two policy links also check DoubleTouch before playing their sound.
     */
    @OnClick({R.id.back, com.zalsafen.aipiano.pxl.R.id.tv_private_xieyi, com.zalsafen.aipiano.pxl.R.id.tv_persion_xieyi, com.zalsafen.aipiano.pxl.R.id.llLogout, com.zalsafen.aipiano.pxl.R.id.tvVersionCheck, com.zalsafen.aipiano.pxl.R.id.llAbandoned, com.zalsafen.aipiano.pxl.R.id.tvReNew, com.zalsafen.aipiano.pxl.R.id.ivEdit})
    public void onClick(View view) {
        if(isDouclick()){
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                SoundPlayUtils.play(2);
                finish();
                break;
            case com.zalsafen.aipiano.pxl.R.id.tv_private_xieyi:
                if (DoubleTouch.getIsDoubleTouch()) {
                    return;
                } else {
                    SoundPlayUtils.play(1);
                }
                // Opens the URL stored under "PrivateXY" in Prefs with the privacy policy title;
                // the Prefs default is passed when the key is absent.
                InteractionClassActivity.start(SettingActivity.this, Prefs.getString("PrivateXY", ""), "隐私政策");
                break;
            case com.zalsafen.aipiano.pxl.R.id.tv_persion_xieyi:
                if (DoubleTouch.getIsDoubleTouch())
                    return;
                else {
                    SoundPlayUtils.play(1);
                }
                InteractionClassActivity.start(SettingActivity.this, Prefs.getString("AgreeMentXY", ""), "用户服务协议");
                break;
            case com.zalsafen.aipiano.pxl.R.id.ivEdit:
                SoundPlayUtils.play(1);
                // userInfo is still null if initData has not yet succeeded, so editing is blocked
                // with an error toast asking the user to reopen the page.
                if (null != userInfo) {
                    Intent intent = new Intent(SettingActivity.this, EditActivity.class);
                    intent.putExtra("name", userInfo.getName());
                    startActivity(intent);
                } else {
                    KplToast.INSTANCE.postError("您的网络或者数据出问题了，请退出当前页面重进");
                }
                break;
            case com.zalsafen.aipiano.pxl.R.id.tvVersionCheck:
                SoundPlayUtils.play(1);
                checkVersion();
                break;
            // Because onResume reloads user info, the membership views are refreshed when the user
            // returns from PayActivity.
            case com.zalsafen.aipiano.pxl.R.id.tvReNew:
                SoundPlayUtils.play(1);
                startActivity(new Intent(SettingActivity.this,PayActivity.class));
                break;
            case com.zalsafen.aipiano.pxl.R.id.llAbandoned:
                SoundPlayUtils.play(1);
                DialogZhuxiao dialogZhuxiao = new DialogZhuxiao(SettingActivity.this);
                dialogZhuxiao.setOnDialogListener(new DialogZhuxiao.OnDialogTwoListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                dialogZhuxiao.show();
                break;
            case com.zalsafen.aipiano.pxl.R.id.llLogout:
                SoundPlayUtils.play(1);
                // The logout dialog is shown without a listener; this screen closes when a
                // LogoutMessage reaches onMessageEvent.
                DialogLogout dialog = new DialogLogout(SettingActivity.this);
                dialog.show();
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread; finishing here removes the settings page once
     * logout is signalled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutMessage message) {
        finish();
    }

    /**
     * Applies download events to the dialog. For example, an onProgress call with progress 42
     * becomes a PROGRESS message with arg1 42, which moves the bar only while the dialog status is
     * 2000.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case PROGRESS:
                    int progressNum = msg.arg1;
                    // 2000: the dialog is showing download progress
                    if (updateDialog.getStatus() == 2000) {
                        updateDialog.setUpdateProgress(progressNum);
                    }

                    break;
                case DOWNLOAD_SUCCESS:
                    // arg1 is 1 for a forced update and -1 otherwise, as set in onCache and
                    // onSuccess.
                    boolean isForceUpdate = msg.arg1 == 1;
                    successDown(isForceUpdate);
                    break;
                case DOWNLOAD_FAIL:
                    fail();
                    break;
            }
        }

        /**
         * Returns early after a cancel. Status 1000 means the update button has not been pressed
         * yet, so the status moves to 3000 and the button is relabelled for installing. Status
         * 2000 means progress was showing, so it installs at once and first dismisses the dialog
         * unless the update is forced.
         */
        public void successDown(boolean forceUpdate) {
            Log.e("Dasdasdsads", isCancelUpdate + "  " + (updateDialog != null) + "     " + updateDialog.getStatus());
            if (isCancelUpdate) {
                return;
            }
            if (updateDialog != null) {
                int dialogStatus = updateDialog.getStatus();
                if (dialogStatus == 1000) {
                    updateDialog.setStatus(3000);
                    updateDialog.setButtonText("去安装（已下载）");
                } else if (dialogStatus == 2000) {
                    if (null != installFile) {
                        if (!forceUpdate) {
                            if (isUpdateDialogShowing()) {
                                updateDialog.dismiss();
                            }
                        }
                        InstallUtil.installApk(installFile);
                        updateDialog.setButtonText("去安装（已下载）");
                    }
                }
            }
        }

        /**
         * Shows a download-failed toast and, unless the activity is finishing, dismisses the
         * dialog.
         */
        private void fail() {
            KplToast.INSTANCE.postInfo("下载失败");
            if (null != SettingActivity.this && !isFinishing()) {
                if (isUpdateDialogShowing()) {
                    updateDialog.dismiss();
                }
            }
        }
    }

    /**
     * The null check covers callbacks that fire before updateDialog is assigned, which happens
     * only after the thread has started, and calls made before any download began.
     */
    private boolean isUpdateDialogShowing() {
        return updateDialog != null && updateDialog.isShowing();
    }

    /**
     * Does nothing unless the reply allows an update and carries a non-empty URL. Otherwise it
     * resets the cancel flag and closes any previous dialog and download. It then starts the new
     * download immediately and only afterwards builds and shows the dialog, so the file may finish
     * before the user decides.
     */
    private void downloadApk(final UpdataBean updateBean) {
        if (handler == null) {
            handler = new MyHandler();
        }
        if (updateBean.isCanUpdate() && !TextUtils.isEmpty(updateBean.getUpdate().getUrl())) {
            isCancelUpdate = false;
            if (isUpdateDialogShowing()) {
                updateDialog.dismiss();
            }
            cancelDownloadThread();
            // The second argument is the MD5 of the URL's bytes, so the same URL always yields the
            // same value.
            downloadAppThread = new DownloadAppThread(updateBean.getUpdate().getUrl(), MD5.getMD5(updateBean.getUpdate().getUrl().getBytes()));
            downloadAppThread.setAppDownloadListener(new DownloadAppThread.AppDownloadListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int totalSize, int progress) {
                    // Progress is forwarded only while the dialog is on screen; updates that
                    // arrive earlier are dropped.
                    if (isUpdateDialogShowing()) {
                        if (null != SettingActivity.this && !isFinishing()) {
                            Message message = Message.obtain();
                            message.what = PROGRESS;
                            message.arg1 = progress;
                            handler.sendMessage(message);
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    try {
                        // Cleared so the install paths, which check installFile for null, skip
                        // installing after a failed download.
                        installFile = null;
                        if (null != SettingActivity.this && !isFinishing()) {
                            Message message = Message.obtain();
                            message.what = DOWNLOAD_FAIL;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e1) {

                    }
                }

                @Override
                public void onCache(File file) {
                    installFile = file;
                    if (null != SettingActivity.this && !isFinishing()) {
                        Message message = Message.obtain();
                        message.what = DOWNLOAD_SUCCESS;
                        message.arg1 = updateBean.isForceUpdate() ? 1 : -1;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onSuccess(File file) {
                    installFile = file;
                    if (null != SettingActivity.this && !isFinishing()) {
                        Message message = Message.obtain();
                        message.what = DOWNLOAD_SUCCESS;
                        message.arg1 = updateBean.isForceUpdate() ? 1 : -1;
                        handler.sendMessage(message);
                    }
                }
            });
            downloadAppThread.start();
            // Trace of the button logic. At status 1000, pressing update sets 2000 and shows
            // progress, and the later DOWNLOAD_SUCCESS installs. If the download has already
            // ended, the status is 3000, and pressing update installs at once, dismissing the
            // dialog first unless the update is forced.
            updateDialog = new UpdateDialog(SettingActivity.this, com.zalsafen.aipiano.pxl.R.style.TrialClassDialog, updateBean) {
                @Override
                public void onButtonClick(int id) {
                    super.onButtonClick(id);
                    // 100: cancel button, 300: update button
                    if (id == 100) {
                        isCancelUpdate = true;
                    } else if (id == 300) {
                        int dialogStatus = updateDialog.getStatus();
                        if (dialogStatus == 1000) {
                            updateDialog.setStatus(2000);
                            updateDialog.showProgress();
                        } else if (dialogStatus == 3000) {
                            if (!updateBean.isForceUpdate()) {
                                dismiss();
                            }
                            if (null != installFile) {
                                InstallUtil.installApk(installFile);
                            }
                        }
                    }
                }
            };
            updateDialog.show();
            updateDialog.setUpdateTitle("发现新版本啦");
            updateDialog.setVersion(updateBean.getUpdate().getVersion());
            updateDialog.setUpdateContent(updateBean.getUpdate().getDescription());
            updateDialog.setUpdateForce(updateBean.isForceUpdate());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the profile and membership views are reloaded after returning
        // from any screen opened here.
        initData();
    }
}
