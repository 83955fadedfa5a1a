/*
 * Presents an app-update prompt that downloads a new APK through DownloadAppThread and takes the
 * user from the download through progress to installation. Taps in onClick start the download via
 * onButtonClick, and its listener posts messages to the handler: 1 for progress, 2 for a finished
 * or cached file, 3 for failure. The handler then updates the views. The status field and the
 * isDownload flag track which stage is shown, and a forced update from UpdataBean turns the exit
 * button into quitting the app. The setters use views found in onCreate, so the dialog must be
 * created before they are called.
 */
package com.zalsafen.aipiano.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.bean.UpdataBean;
import com.lanvavel.net.DownloadAppThread;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.image.KplImageLoader;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.string.MD5;
import com.lanvavel.util.system.InstallUtil;
import com.lanvavel.widget.KplToast;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Stage codes reported by getStatus; UPDATE_OK is the type code that onClick passes to
     * onButtonClick.
     */
    public static final int NON_CLICK = 1000;   //不能点击按钮
    public static final int UPDATE_OK = 300;
    public static final int CANCEL_UPDATE = 100;
    public static final int INSTALL = 3000;         //安装
    public static final int PROGRESS = 2000;         //下载
    private Context context;
    private LinearLayout ll_update_dialog, bodyLayout;
    private TextView versionTV, tv_update, exit, update_title, update_content, update_progress_tv, forceHint;
    private LinearLayout ll_install;
    private ProgressBar update_progress;
    /**
     * Pixel distance the progress animation can travel, computed in showProgress as the dialog
     * layout width minus 120dp; it stays 0 until then.
     */
    private float withLayout;
    private UpdataBean updataBean;
    private boolean isForceUpdate = false;
    private DownloadAppThread downloadAppThread;
    /**
     * The downloaded or cached APK, set by the download listener and read when the install layout
     * is tapped.
     */
    private File apkFile;
    private ImageView gifImg;

    private int status = NON_CLICK;

    public UpdateDialog(Context context, int theme, UpdataBean updataBean) {
        super(context, theme);
        this.context = context;
        this.updataBean = updataBean;
    }

    /**
     * Finishes the host activity and then kills the process; if the context is not an Activity,
     * the cast throws and the exception is only printed, so the process is not killed.
     */
    private void exitApp() {
        try {
            ((Activity) context).finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Stops the download and drops queued progress, finish and failure messages, so no late
        // message reaches the views after closing. If no download was started, cancel fails on the
        // null thread and the catch skips the rest, but super.dismiss still runs.
        try {
            downloadAppThread.cancel();
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler = null;
            downloadAppThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onBackPressed() {
        // setCancelable(false) makes the base back handling do nothing, so the branch below
        // decides: a forced update quits the app, otherwise the dialog closes.
        super.onBackPressed();
        if (updataBean.isForceUpdate()) {//如果为强制升级，控制在升级界面能返回
            exitApp();
        } else {
            dismiss();
        }
    }

    /**
     * Each call creates and starts a fresh DownloadAppThread for the update URL, with the MD5 of
     * the URL bytes as its second argument. The listener posts messages to handler rather than
     * touching views.
     */
    public void onButtonClick(int type) {
        String url = updataBean.getUpdate().getUrl();
        downloadAppThread = new DownloadAppThread(url, MD5.getMD5(url.getBytes()));
        downloadAppThread.setAppDownloadListener(new DownloadAppThread.AppDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int size, int rate) {
                LogUtil.e(getClass().getSimpleName(), "onProgress rate=" + rate + "  size=" + size);
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = rate;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(File file) {
                LogUtil.e(getClass().getSimpleName(), "onSuccess file=" + file.getAbsolutePath());
                apkFile = file;
                Message message = Message.obtain();
                message.what = 2;
                // arg1 carries the force flag: 1 when the update is forced, -1 when it is not.
                message.arg1 = updataBean.isForceUpdate() ? 1 : -1;
                handler.sendMessage(message);
            }

            @Override
            public void onCache(File file) {
                LogUtil.e(getClass().getSimpleName(), "onCache file=" + file.getAbsolutePath());
                apkFile = file;
                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = updataBean.isForceUpdate() ? 1 : -1;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Exception e) {
                Message message = Message.obtain();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
        downloadAppThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 1://更新下载进度条
                    setUpdateProgress(message.arg1);
                    break;
                case 2://更新下载完成
                    // Switches to the install layout; setButtonText acts only on non-empty text,
                    // and it also sets status to INSTALL.
                    setStatus(INSTALL);
                    setButtonText("去安装（已下载）");
                    break;
                case 3://更新下载失败
                    KplToast.INSTANCE.postInfo("下载失败");
                    // dismiss also cancels the thread and clears this handler.
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                // status is reset here and replaced by PROGRESS when a download starts; when the
                // window is only hidden, it stays NON_CLICK.
                status = NON_CLICK;
                // A match with the label that showProgress sets means a download is running, so
                // this tap hides the window instead of starting another download; forced updates
                // refuse to hide.
                if (tv_update.getText().equals("隐藏\n窗口")) {
                    //点击事件
                    if (updataBean.isForceUpdate()) {
                        Toast.makeText(context, "更新完成后才能隐藏吆~", Toast.LENGTH_LONG).show();
                    } else {
                        // Calls Dialog.dismiss directly, skipping the overridden dismiss, so the
                        // download thread keeps running and its messages still reach the handler
                        // while the window is hidden.
                        super.dismiss();
                    }
                } else {//显示进度条，显示更新按钮
                    setStatus(PROGRESS);
                    showProgress();
                    onButtonClick(UPDATE_OK);
                }
                break;
            case R.id.ll_install:
                // If an APK is already on hand it is installed at once; otherwise a new download
                // is started.
                status = INSTALL;
                //安装APK
                if (apkFile != null)
                    InstallUtil.installApk(apkFile);
                else // the APK the showing screen downloaded (SettingActivity installs it in onButtonClick)
                    onButtonClick(UPDATE_OK);
                break;
            case R.id.exit:
                // isDownload is true from showProgress until setButtonText, so during a download
                // this button cancels it; outside a download, a forced update quits the app
                // instead.
                if (isDownload) {
                    //取消下载，关闭更新弹窗
                    dismiss();
                } else {
                    if (updataBean.isForceUpdate()) {
                        exitApp();
                    } else {
                        dismiss();
                    }
                }
                break;
        }
    }

    private boolean isDownload = false;

    @Override
    @TargetApi(value = 11)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        update_title = findViewById(R.id.update_title);
        ll_update_dialog = findViewById(R.id.ll_update_dialog);
        versionTV = findViewById(R.id.version_tv);
        ll_install = findViewById(R.id.ll_install);
        tv_update = findViewById(R.id.tv_update);
        forceHint = findViewById(R.id.update_force_hint);
        update_content = findViewById(R.id.update_content);
        bodyLayout = findViewById(R.id.progress_page);
        update_progress = findViewById(R.id.update_progress);
        update_progress_tv = findViewById(R.id.update_progress_tv);
        exit = findViewById(R.id.exit);
        exit.setOnClickListener(this);
        // Halves the progress bar's drawn height without changing its layout size.
        update_progress.setScaleY(0.5f);
        gifImg = findViewById(R.id.progress_anim);
        ll_install.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        // Turns off back-key and outside-touch cancelling, so closing goes through the buttons and
        // onBackPressed.
        setCancelable(false);
        update_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (updataBean.isForceUpdate()) {//如果是强制升级，修改按钮文本
            exit.setText("退出软件");
        } else {
            exit.setText("暂不更新");
        }
    }

    /**
     * 设置按钮文本
     */
    public void setButtonText(String updateBtn) {
        // Any non-empty text switches the dialog to the install layout: the install button
        // replaces the update button and the progress page, the description comes back, and status
        // and isDownload leave the download stage. Empty or null text changes nothing.
        if (!TextUtils.isEmpty(updateBtn)) {
            update_title.setText("发现新版本");
            ll_install.setVisibility(View.VISIBLE);
            tv_update.setVisibility(View.GONE);
            bodyLayout.setVisibility(View.GONE);
            update_content.setVisibility(View.VISIBLE);
            exit.setVisibility(View.VISIBLE);
            if (updataBean.isForceUpdate()) {//如果是强制升级，修改按钮文本
                exit.setText("退出软件");
                forceHint.setVisibility(View.VISIBLE);
            } else {
                exit.setText("暂不更新");
                forceHint.setVisibility(View.GONE);
            }
            status = INSTALL;
            isDownload = false;
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置更新内容，描述
     */
    public void setUpdateContent(String update_content_s) {
        if (!TextUtils.isEmpty(update_content_s)) {
            update_content.setText(update_content_s);
        } else {
            update_content.setText("");
        }
    }

    /**
     * 强制升级
     */
    public void setUpdateForce(boolean show) {
        forceHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Highest progress shown so far; it starts at -1 so that 0 is accepted.
     */
    int lastProgress = -1;

    /**
     * 设置更新进度
     */
    public void setUpdateProgress(int progress) {
        // Values outside 0 to 100, and values not above the last one, are ignored, so late or
        // repeated reports never move the bar backwards.
        if (progress >= 0 && progress <= 100) {
            if (progress > lastProgress) {
                update_progress.setProgress(progress);
                update_progress_tv.setText(progress + "%");
                // The animation's left margin follows the percentage: with withLayout at 640 px,
                // progress 25 gives a rate of 0.25 and a margin of 160 px.
                float rate = ((float) progress) / 100;
                float pos = withLayout * rate;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gifImg.getLayoutParams();
                params.setMargins((int) pos, 0, 0, 0);
                gifImg.setLayoutParams(params);
                gifImg.invalidate();
                lastProgress = progress;
            }
        }

    }

    /**
     * 设置更新标题
     */
    public void setUpdateTitle(String update_title_s) {
        if (!TextUtils.isEmpty(update_title_s)) {
            update_title.setText(update_title_s);
        } else {
            update_title.setText("");
        }
    }

    /**
     * 设置版本
     */
    public void setVersion(String version_value) {
        if (!TextUtils.isEmpty(version_value)) {
            versionTV.setText("V" + version_value);
        } else {
            versionTV.setText("");
        }
    }

    @Override
    public void show() {
        // Outside taps are disabled every time the dialog is shown.
        setCanceledOnTouchOutside(false);
        super.show();
    }

    /**
     * withLayout depends on ll_update_dialog having been laid out already, because getWidth
     * returns 0 before layout.
     */
    public void showProgress() {
        isDownload = true;
        forceHint.setVisibility(View.GONE);
        update_content.setVisibility(View.GONE);
        // A forced update hides the exit button during the download, so a forced download cannot
        // be cancelled from it until setButtonText shows it again.
        if (updataBean.isForceUpdate()) {
            exit.setVisibility(View.GONE);
        }
        // onClick compares against this label to tell that a download is running.
        tv_update.setText("隐藏\n窗口");
        update_title.setText("正在下载");
        exit.setText("取消更新");
        bodyLayout.setVisibility(View.VISIBLE);
        withLayout = ll_update_dialog.getWidth() - ScreenUtil.dip2px(120f);
        KplImageLoader.getInstance().load(R.drawable.progress_anim).into(gifImg);
        status = PROGRESS;
    }
}
