/*
 * Screen for one score that fetches the latest practice record, turns the score's AI file into
 * local JSON, SVG and MIDI files, and starts the reading step with them. onCreate reads the score
 * id and calls getRecent, whose success handler stores the bean, shows the video, gist and
 * difficulty icons the record allows, queues downloadPianoFiles once, and then picks a spoken
 * prompt in getswitch. The engine work runs on a single background thread and sets isDownLoadAI on
 * the main thread once the four paths are filled. Taps go through viewClick, which for the reading
 * step checks the download, permissions and tone calibration before starting ReadActivity.
 * onActivityResult then replays that tap or refreshes the record, depending on the result code.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.bean.PracticeRecentBean;
import com.zalsafen.aipiano.dialog.DialogGist;
import com.zalsafen.aipiano.dialog.DialogTip;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.PlayVideoActivity;
import com.zalsafen.aipiano.ui.event.DownLoadAISDKMessage;
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.media.player.AudioPlayer;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.widget.KplToast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoreRoomActivity extends BaseActivity
{

    private String EXTRA_READ = "read";
    private String EXTRA_PROMOTE = "promate";
    private String EXTRA_TEST = "test";
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_gist)
    ImageView ivGist;
    @BindView(R.id.iv_diff)
    ImageView ivDiff;
    @BindView(2131362632)
    SVGAImageView lavPromote;
    @BindView(2131364231)
    ImageView viewRoomStepPromote;
    @BindView(2131364232)
    ImageView viewRoomStepRead;
    @BindView(2131364233)
    ImageView viewRoomStepTest;
    private AudioPlayer audioPlayer;
    /**
     * Local paths of the files written by downloadPianoFiles. They hold "test" until the engine
     * task replaces them, and a failed save leaves null. viewClick copies all four into the bundle
     * for the next screen.
     */
    private String jsonPath = "test";
    private String svgPath = "test";
    private String svgLandPath = "test";
    private String midPath = "test";
    private int handType = 1;
    private int phraseIndex = 1;
    private PracticeRecentBean bean;
    private String scoreName;
    private boolean isPlayed = false;
    private String tvText;
    private int roomViewID;
    private String homeworkid;

    /**
     * The same four permissions that viewClick checks one by one before the reading step. They are
     * requested together when any of them is missing.
     */
    private static String[] PERMISSIONS_VIDEO_STORAGE =
            {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
            };


    /**
     * Becomes true on the main thread once the engine task queued in downloadPianoFiles has
     * written all four files.
     */
    private boolean isDownLoadAI = false;

    /**
     * Gate for the reading step. A stored DOWNLAD_SUCCESS other than 100 (the default "-2" parses
     * to -2) sends the user to MasterLoadingActivity with request 1123 instead. Otherwise the
     * local score files must already be written. Returns true only when both conditions hold.
     */
    private boolean checkStatus() {
        if (Integer.parseInt(Prefs.getString("DOWNLAD_SUCCESS", "-2")) != 100) {
            Intent intent0 = new Intent(this, MasterLoadingActivity.class);
            startActivityForResult(intent0, 1123);
            return false;
        }
        if (!isDownLoadAI) {
            Toast.makeText(this, "曲谱正在准备中", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Converts the AI file into local files on the single-thread pool. Nothing happens unless
     * DOWNLAD_SUCCESS is 100 and the pool is still open, since execute on a pool shut down in
     * onDestroy would be rejected. The loading dialog shown here is hidden on the main thread
     * after all four saves.
     */
    private void downloadPianoFiles(final String aiImage) {
        Log.e("LGG", Prefs.getString("DOWNLAD_SUCCESS", "-2"));
        if (Integer.parseInt(Prefs.getString("DOWNLAD_SUCCESS", "-2")) != 100 || fixedThreadPool.isShutdown()) {
            return;
        }
        KplLoadingDialog.showLoadingDialog(this, "加载中", 1, true);
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // engineStart runs before the getUc reads below, which pull the score data from
                // the engine. Each save fills one path field, and the landscape SVG is told apart
                // by isLandScape 1.
                AIEngine.engineStart(aiImage);
                jsonPath = saveFile(AIEngine.getUc().getMetaJSON().getBytes(), "json", scoreID, 0);
                svgPath = saveFile(AIEngine.getUc().getScoreInPortrait().getBytes(), "svg", scoreID, 0);
                svgLandPath = saveFile(AIEngine.getUc().getScoreInLandscape().getBytes(), "svg", scoreID, 1);
                midPath = saveFile(AIEngine.getUc().getMIDI(), "mid", scoreID, 0);
                // The flag and the dialog are touched only on the main thread. The flag is set
                // after all four paths are assigned, so a true value means viewClick passes the
                // saved paths rather than "test".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isDownLoadAI = true;
                        KplLoadingDialog.hideLoadingDialog();
                    }
                });
            }
        });
    }

    @BindView(R.id.iv_room_back)
    ImageView ivRoomBack;
    @BindView(R.id.tv_room_title)
    TextView tvRoomTitle;

    /**
     * Stores the width of each reported notch rectangle under BARHEIGHT; for example, left 400 and
     * right 680 give 280. With several rectangles, the last one's width is the one that stays.
     * Nothing is stored when the screen reports no notch.
     */
    private void getBarHeight() {

        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                LogUtil.e("taggg", "Is this screen notch? " + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    for (Rect rect : notchScreenInfo.notchRects) {
                        int barHeight = Math.abs(rect.right - rect.left);
                        LogUtil.e("tagggg", "notch screen Rect =  " + rect.toShortString() + "---barHeight:" + barHeight);
                        Prefs.putInt("BARHEIGHT", barHeight);
                    }
                }
            }
        });
    }

    /**
     * 请求该曲谱最近的练习记录
     */
    private void getRecent(final int scoreID, final boolean isInit) {
        // Here scoreID is the parameter, which shadows the field. isInit is passed on to
        // getswitch, so only the call from onCreate plays a prompt; the refresh from
        // onActivityResult passes false.
        netUtil.addParam("scoreId", String.valueOf(scoreID));
        netUtil.get("https://api.pianoapp.example/app/practice/recent", new NetCallback<String>() {
            @Override
            public void onSuccess(String s, long ms) {
                Log.d("LGG", "s=" + s);
                lavPromote.setVisibility(View.VISIBLE);
                // The parsed bean replaces the previous one. viewClick, getswitch and
                // onActivityResult all read this bean later.
                bean = gson.fromJson(s, PracticeRecentBean.class);
                // With no AI file link the screen closes. Otherwise only the first successful
                // response queues the engine task, so refreshes from onActivityResult do not
                // convert the file again.
                if (TextUtils.isEmpty(bean.getScore().getAiFilePath())) {
                    KplToast.INSTANCE.postError("没有ai文件链接");
                    KplLoadingDialog.hideLoadingDialog();
                    finish();
                } else {
                    if (!isFirst) {
                        isFirst = true;
                        downloadPianoFiles(bean.getScore().getAiFilePath());
                    }
                }
                if (bean.getScore().getVideoStatus() == 1 && !TextUtils.isEmpty(bean.getScore().getVideoFilePath())) {
                    ivVideo.setVisibility(View.VISIBLE);
                }
                // The difficulty and gist icons are made visible only when the emphasis object
                // exists and its matching text is non-empty.
                if (bean.getScore().getDiffStatus() == 1 && bean.getScore().getScoreEmphasisDifficultyVo() != null) {
                    if (!TextUtils.isEmpty(bean.getScore().getScoreEmphasisDifficultyVo().getGist())) {
                        ivGist.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(bean.getScore().getScoreEmphasisDifficultyVo().getDiffJson())) {
                        ivDiff.setVisibility(View.VISIBLE);
                    }
                }
                // On a first practice that has gist text, the gist dialog comes first and the
                // prompt waits for the dialog to be dismissed. Otherwise getswitch runs at once
                // with isGist true.
                if (bean.getRecentPractices().getFirstPractice() == 1 && bean.getScore().getScoreEmphasisDifficultyVo() != null && !TextUtils.isEmpty(bean.getScore().getScoreEmphasisDifficultyVo().getGist())) {
                    DialogGist dialog = new DialogGist(ScoreRoomActivity.this, bean.getScore().getScoreEmphasisDifficultyVo().getGist(), new DialogGist.OnDissListener() {
                        @Override
                        public void dissClick() {

                        }
                    });
                    dialog.show();
                    dialog.setOnDismissListener(dialogInterface -> {
                        getswitch(isInit, false);
                    });
                } else {
                    getswitch(isInit, true);
                }


            }

            // Both error paths only hide the loading dialog. bean keeps its previous value, which
            // is null on the first load; a tap in viewClick then closes the screen.
            @Override
            public void onError(String s) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                KplLoadingDialog.hideLoadingDialog();
            }
        });
    }

    /**
     * Chooses the prompt from recentStep, and only when isInit is true. Step 3 plays the guide
     * prompt when intoRecentStep is 0 and step0 otherwise. Step 2 reads the second practice entry,
     * so the list must then have at least two items, while steps 0 and 1 read the first entry. Any
     * other step value plays nothing.
     */
    private void getswitch(boolean isInit, boolean isGist) {
        switch (bean.getRecentPractices().getRecentStep()) {
            case 3:
                if (isInit) {
                    if (bean.getRecentPractices().getIntoRecentStep() == 0) {
                        audioPlayer(R.raw.step_yindao);
                    } else {
                        audioPlayer(R.raw.step0);
                    }
                }

                break;
            case 2:
                if (isInit) {
                    if (bean.getRecentPractices().getRecentPractices().get(1).getFinished() == 0) {
                        audioPlayer(R.raw.step0);
                    } else {
                        audioPlayer(R.raw.step0);
                    }
                }

                break;
            case 0:
            case 1:
                if (isInit) {
                    // Only an unfinished first entry at phrase 0 gets the step1 prompt. A finished
                    // entry, or one at a later phrase, gets step0.
                    if (bean.getRecentPractices().getRecentPractices().get(0).getFinished() == 0) {
                        if (bean.getRecentPractices().getRecentPractices().get(0).getPhrase() == 0) {
                            if (bean.getRecentPractices().getFirstPractice() == 1 && bean.getScore().getScoreEmphasisDifficultyVo() != null && !TextUtils.isEmpty(bean.getScore().getScoreEmphasisDifficultyVo().getGist())) {
                                // With isGist false the dialog was already shown by getRecent,
                                // which started getswitch from its dismiss listener, so the prompt
                                // plays directly.
                                if (isGist) {
                                    DialogGist dialog = new DialogGist(ScoreRoomActivity.this, bean.getScore().getScoreEmphasisDifficultyVo().getGist(), new DialogGist.OnDissListener() {
                                        @Override
                                        public void dissClick() {

                                        }
                                    });
                                    dialog.show();
                                    dialog.setOnDismissListener(dialogInterface -> {
                                        audioPlayer(R.raw.step1);
                                    });

                                } else {
                                    audioPlayer(R.raw.step1);
                                }
                            } else {
                                audioPlayer(R.raw.step1);
                            }
                        } else {
                            audioPlayer(R.raw.step0);
                        }
                    } else {
                        audioPlayer(R.raw.step0);
                    }
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownLoadAISDKMessage event) {
        // Runs on the main thread when the event arrives and is ignored until a bean with an AI
        // path exists. This is the only shown path that retries the conversion after getRecent's
        // first try returned early because DOWNLAD_SUCCESS was not 100; isFirst blocks a second
        // try from getRecent.
        if (bean == null || bean.getScore() == null || bean.getScore().getAiFilePath() == null) {
        } else {
            downloadPianoFiles(bean.getScore().getAiFilePath());
        }
    }

    /**
     * 保存ai文件到本地
     *
     * @param content     文件内容
     * @param type        文件类型，同时作为目录名和扩展名
     * @param id          曲谱id
     * @param isLandScape 0为竖屏，其它为横屏
     */
    public String saveFile(byte[] content, String type, int id, int isLandScape) {
        // Files go under the app's external Downloads directory, in a folder named after type. For
        // example, type "svg", id 42 and isLandScape 1 give .../svg/svglandscape_42.svg, while
        // isLandScape 0 gives .../svg/svg_42.svg.
        String targetPath = PianoApplication.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + type;
        try {
            String name;
            if (isLandScape == 0) {
                name = "/" + type + "_" + id + "." + type;
            } else {
                name = "/" + type + "landscape_" + id + "." + type;
            }
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File filePathFile = new File(targetPath);
                if (!filePathFile.exists()) {
                    filePathFile.mkdirs();
                }
                if (new File(targetPath + name).exists()) {
                    new File(targetPath + name).delete();
                }
                // The stream is closed in finally even if write throws. The exception then reaches
                // the outer catch, which logs it and returns null.
                FileOutputStream outputStream = new FileOutputStream(targetPath + name);
                try {
                    outputStream.write(content);
                } finally {
                    outputStream.close();
                }
            }
            return targetPath + name;

        } catch (Exception e) {
            Log.e("LGG", "saveFile failed", e);
        }
        return null;

    }

    /**
     * The "scooreid" key must match the one onCreate reads; a missing id becomes 0 there.
     */
    static public void start(Context context, String scoreName, int scoreID) {
        Intent intent = new Intent(context, ScoreRoomActivity.class);
        intent.putExtra("scooreid", scoreID);
        intent.putExtra("scoreName", scoreName);
        context.startActivity(intent);
    }

    /**
     * Set by getRecent's first successful response, so the engine task is queued only once per
     * screen.
     */
    private boolean isFirst = false;


    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    private int scoreID;
    /**
     * One worker thread, so engine runs queued by getRecent and by onMessageEvent execute one
     * after another. The pool is shut down in onDestroy.
     */
    public ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();


    /**
     * Shared handler for every tap, also called from onActivityResult with the saved roomViewID.
     * The bundle is filled before the switch, but only the reading branch sends it. A missing bean
     * closes the screen whichever view was tapped.
     */
    private void viewClick(int viewId) {
        Intent readIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("scoreId", scoreID);
        bundle.putString("jsonPath", jsonPath);
        bundle.putString("svgPath", svgPath);
        bundle.putString("svgLandPath", svgLandPath);
        bundle.putString("midPath", midPath);
        if (bean == null || bean.getScore() == null) {
            KplToast.INSTANCE.postError("网络出错，请重新进入");
            finish();
            return;
        }
        bundle.putSerializable("practice", bean);
        if (bean.getScore().getScoreEmphasisDifficultyVo() != null && !TextUtils.isEmpty(bean.getScore().getScoreEmphasisDifficultyVo().getGist())) {
            bundle.putString("gist", bean.getScore().getScoreEmphasisDifficultyVo().getGist());
        }
        if (bean.getScore().getScoreEmphasisDifficultyVo() != null && !TextUtils.isEmpty(bean.getScore().getScoreEmphasisDifficultyVo().getDiffJson())) {
            bundle.putString("diffJson", bean.getScore().getScoreEmphasisDifficultyVo().getDiffJson());
        }
        switch (viewId) {
            case R.id.iv_diff://重难点

                InteractionClassActivity.start(this, "http://aiwechat.pianoapp.example/difficultMark?scoreId=" + scoreID, "重难点");

                break;
            case R.id.iv_gist://要点
                // Reads the gist without a null check; getRecent only shows this icon when the
                // emphasis object and its gist exist.
                DialogGist dialog = new DialogGist(ScoreRoomActivity.this, bean.getScore().getScoreEmphasisDifficultyVo().getGist(), new DialogGist.OnDissListener() {
                    @Override
                    public void dissClick() {

                    }
                });
                dialog.show();
                break;
            case R.id.iv_room_back:
                SoundPlayUtils.play(2);
                finish();
                break;
            case R.id.iv_video://视频
                PlayVideoActivity.start(this, bean.getScore().getVideoFilePath(), "示范视频");
                break;
            case R.id.view_room_step_read:
                Log.e("liushuai", "view_room_step_read");
                // Remembered so that onActivityResult can repeat this tap when the loading or
                // calibration screen returns.
                roomViewID = viewId;
                //check ai files are ready
                if (!checkStatus()) {
                    return;
                }
                //检测android 6.0以上的权限
                if (Build.VERSION.SDK_INT >= 23) {
                    int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int recordPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                    int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    int phoneState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                    // Any missing permission triggers a request for all four. After a grant
                    // nothing continues here, so the user must tap again.
                    if (writePermission != PackageManager.PERMISSION_GRANTED
                            || recordPermission != PackageManager.PERMISSION_GRANTED
                            || readPermission != PackageManager.PERMISSION_GRANTED
                            || phoneState != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestRxPermissions(PERMISSIONS_VIDEO_STORAGE);
                    } else {
                        //判断是否需要先进行音准校准
                        if (bean != null && bean.getToneCalibration() == 1) {
                            Intent intent0 = new Intent(this, SoundDetectionActivity.class);
                            startActivityForResult(intent0, 1123);
                        } else {
                            if (bean != null && bean.getRecentPractices() != null && bean.getRecentPractices().getRecentPractices().size() > 0) {
                                // A handType of 0 in the record is sent as 2, and other values
                                // pass through. Phrases -1 and 0 are kept, while larger phrases
                                // become zero-based; for example, phrase 3 sends currentPhrase 2.
                                // With no recent practice, handType 2 and phrase 0 are sent.
                                bundle.putInt("handType", bean.getRecentPractices().getRecentPractices().get(0).getType() == 0 ? 2 : bean.getRecentPractices().getRecentPractices().get(0).getType());
                                if (bean.getRecentPractices().getRecentPractices().get(0).getPhrase() == -1) {
                                    bundle.putInt("currentPhrase", -1);
                                } else if (bean.getRecentPractices().getRecentPractices().get(0).getPhrase() == 0) {
                                    bundle.putInt("currentPhrase", 0);
                                } else {
                                    bundle.putInt("currentPhrase", bean.getRecentPractices().getRecentPractices().get(0).getPhrase() - 1);
                                }
                            } else {
                                bundle.putInt("handType", 2);
                                bundle.putInt("currentPhrase", 0);
                            }
                            if (!TextUtils.isEmpty(homeworkid)) {
                                bundle.putString("homeworkid", homeworkid);
                            }
                            readIntent.putExtras(bundle);
                            SoundPlayUtils.play(1);
                            readIntent.setClass(ScoreRoomActivity.this, ReadActivity.class);
                            startActivityForResult(readIntent, 1001);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a denial reacts, by showing the settings tip. The CheckResult suppression covers the
     * unused subscription returned by subscribe.
     */
    @SuppressLint("CheckResult")
    private void requestRxPermissions(String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) {
                        if (granted) {
                        } else {
                            showPermissionTip();
                        }
                    }
                });
    }

    private void showPermissionTip() {
        // The dialog's button opens this app's settings page and then dismisses the dialog.
        DialogTip.DialogClick dialogClick = new DialogTip.DialogClick() {
            @Override
            public void onClick(@androidx.annotation.NonNull DialogTip dialog) {
                openSetting();
                dialog.dismiss();
            }
        };

        DialogTip dialogTip = new DialogTip(this, "该功能需要开启必要的权限才能使用，请到设置中开启", "马上去", dialogClick, null);
        dialogTip.show();
    }

    /**
     * Each tap first passes through isDouclick from the base class and is dropped when that
     * returns true.
     */
    @OnClick({R.id.view_room_step_read, R.id.iv_video, R.id.iv_diff, R.id.iv_gist, R.id.iv_room_back})
    public void onViewClicked(View view) {
        if (isDouclick()) {
            return;
        }
        viewClick(view.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lavPromote.setVisibility(View.VISIBLE);
        if (resultCode == 1122) {//测完自动跳转
            viewClick(roomViewID);
            return;
        } else if (resultCode == 1133) {
            bean.setToneCalibration(0);
            viewClick(roomViewID);
            return;
        } else if (resultCode == 1234) {
            audioPlayer(R.raw.step3);
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                audioPlayer(R.raw.step2);
            } else if (requestCode == 1002) {
                audioPlayer(R.raw.step3);
            }

        } else {
            getRecent(scoreID, false);

        }


    }

    /**
     * 进入本应用的系统设置详情页
     */
    public void openSetting() {
        // Opened with request 200. Its return goes through onActivityResult, and an unmatched
        // result code there refreshes the record.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before getRecent so that its callback can use them. The loading dialog
        // shown below is hidden by the engine task, by a failed request, or when the record has no
        // AI link.
        setContentView(R.layout.activity_room_score);
        ButterKnife.bind(this);
        scoreID = getIntent().getIntExtra("scooreid", 0);
        scoreName = getIntent().getStringExtra("scoreName");
        homeworkid = getIntent().getStringExtra("homeworkid");
        tvRoomTitle.setText(scoreName);
        getBarHeight();
        getRecent(scoreID, true);
        KplLoadingDialog.showLoadingDialog(this, "加载中", 1, true);
        KPLAnimateUtil.Companion.playAutoSizeAnimByDimens(this, "finger_rock.svga", lavPromote, R.dimen.qb_px_45, R.dimen.qb_px_50);
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog and shutting down the pool makes downloadPianoFiles refuse new work.
        // A task that is already running still finishes.
        if (KplLoadingDialog.getInstance() != null)
            KplLoadingDialog.getInstance().dismiss();
        fixedThreadPool.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The hint animation runs only while the screen is started and is stopped again in onStop.
        lavPromote.startAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lavPromote.stopAnimation();
    }

    public void audioPlayer(int resId) {
    }


}
