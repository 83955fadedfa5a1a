/*
 * Runs a one-note sound check before a reading screen. Audio recorded through AudioRecorder
 * arrives as little-endian 16-bit bytes; each chunk is converted to shorts and fed, on a single
 * background thread, into an evaluation engine set to expect one note. The first three batches of
 * judged notes the engine reports each mark the next of three indicator images, and after the
 * third a loading dialog shows and the result is posted a second later with pos 1; the skip button
 * posts with pos 0 instead. On a successful post the activity either returns a result or opens the
 * next screen with its launch extras, then closes. onCreate must call initView before initDate,
 * because initDate colors the keyboard that initView finds.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.telrivia.x.engine.Callback;
import com.telrivia.x.engine.Engine;
import com.telrivia.x.engine.Graded;
import com.telrivia.x.engine.JudgedNote;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.bean.PianoKeyColorBean;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine;
import com.zalsafen.aipiano.unkit.PianoKeyborad;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.zalsafen.aipiano.utils.record.AudioRecorder;
import com.zalsafen.aipiano.utils.record.FileUtil;
import com.zalsafen.aipiano.utils.record.RecordStreamListener;
import com.zalsafen.aipiano.utils.sharphor.SharpHor;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * 预先检测
 */
public class SoundDetectionActivity extends BaseActivity implements RecordStreamListener {

    /**
     * Keys to highlight on the keyboard; initDate adds one entry and passes the list to
     * setKeyColor.
     */
    private List<PianoKeyColorBean> listPinaoKeyColor = new ArrayList<>();
    private PianoKeyborad pianoKeyborad;
    private ImageView iv_one,iv_two,iv_three;

    /**
     * The launching intent's extras, forwarded to the next screen; this is null when the activity
     * starts without extras, which uploadDetection checks.
     */
    private Bundle mCache;
    private AudioRecorder audioRecorder;
    private Engine engine;
    private Engine.Inlet inlet;

    /**
     * A single thread, so audio chunks reach the inlet in the order they were submitted.
     */
    public ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory());

    /**
     * Counts engine note callbacks from 0 up to 3; it is only read and written on the UI thread.
     */
    private int index = 0;

    /**
     * Opens ReadActivity by default, or the Class stored under the "cls" key, and forwards all
     * extras; mCache is read without a null check, so uploadDetection only calls this when mCache
     * is set.
     */
    private void gotoReadActivity(){
        Intent intent = new Intent(this, ReadActivity.class);
        if (mCache.getSerializable("cls") != null) {
            intent.setClass(this, (Class<?>) mCache.getSerializable("cls"));
        }
        intent.putExtras(mCache);
        startActivity(intent);
    }

    /**
     * 初始化录音与评测引擎
     */
    private void initDate() {
        try {
            audioRecorder = AudioRecorder.getInstance();
            // Engine setup sits in a try block so a failure is logged rather than crashing
            // onCreate; forceLanding is also called again in onDestroy.
            engine = AIEngine.getUc().obtainEngine();
            engine.setMode(4);
            inlet = engine.getInlet();
            engine.forceLanding();
            engine.setCallback(new Callback() {

                @Override
                public void onGraded(Graded graded) {

                }

                @Override
                public void onNotesOut(final JudgedNote[] notes) {
                    // View updates and changes to index are posted to the UI thread, because the
                    // engine callback is not assumed to run there.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            LogUtil.e("mastermaster","startJni onNotesOut     notes:"+notes.length);

                            // Example: the first callback moves index from 0 to 1 and marks
                            // iv_one, and the third moves it to 3, marks iv_three and schedules
                            // the upload; any later callback falls to default and does nothing, so
                            // the upload is scheduled only once.
                            switch (index){
                                case 0:
                                    index++;
                                    iv_one.setBackgroundResource(R.mipmap.sound_check_select);
                                    break;
                                case 1:
                                    index++;
                                    iv_two.setBackgroundResource(R.mipmap.sound_check_select);
                                    break;
                                case 2:
                                    index++;
                                    iv_three.setBackgroundResource(R.mipmap.sound_check_select);
                                    KplLoadingDialog.showLoadingDialog(SoundDetectionActivity.this, "加载中", 1, false);
                                    // The upload starts 1000 ms after the third mark, while the
                                    // loading dialog is already showing.
                                    iv_three.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadDetection(1);
                                        }
                                    },1000);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogUtil.e("Exception    5 ", "" + e.toString());
        }

        // A new recording is created only when the recorder reports it is not ready; the file name
        // is the current time as fourteen digits, from year down to second.
        if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String filename = formatter.format(new Date());
            FileUtil.setRootPath(PianoApplication.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()+"/kplRecords");
            audioRecorder.createDefaultAudio(filename,4);

            /** 录音 */
            if (!audioRecorder.startRecord(SoundDetectionActivity.this)) {
                finish();
            }
        }

        // Loads slot 1 with the single pitch value 60, then sets the mode again before flight
        // starts evaluation.
        int[] notes = new int[1];
        notes[0] = 60;

        engine.slotTo(1, notes);
        engine.setMode(4);
        engine.flight();

        listPinaoKeyColor.add(new PianoKeyColorBean(39, Color.parseColor("#00CD19"), 6));

        pianoKeyborad.setKeyColor(listPinaoKeyColor);

    }

    private void initView() {
        pianoKeyborad = (PianoKeyborad) findViewById(R.id.piano_view);
        iv_one = (ImageView)findViewById(R.id.iv_one);
        iv_two = (ImageView)findViewById(R.id.iv_two);
        iv_three = (ImageView)findViewById(R.id.iv_three);
        findViewById(R.id.iv_room_tiaoguo).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                KplLoadingDialog.showLoadingDialog(SoundDetectionActivity.this, "加载中", 1, false);
                uploadDetection(0);
            }
        });
        // Any non-zero LANGUAGE_SYSTEM setting swaps in a different centre background; 0 keeps the
        // one from the layout.
        if (Prefs.getInt("LANGUAGE_SYSTEM",0) != 0){
            findViewById(R.id.llCenter).setBackgroundResource(R.mipmap.sound_yinfu_bg);
        }
    }

    /**
     * Converts PCM bytes into shorts, two bytes each with the low byte first: bytes 0x34 then 0x12
     * become 0x1234, which is 4660. The conversion runs on the calling thread, and only the engine
     * call is queued.
     */
    private void useBBConset(final byte[] data) {
        final short[] param = new short[data.length / 2];

        for (int i = 0; i < data.length; i = i + 2) {
            ByteBuffer buffer = ByteBuffer.allocate(2);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(data[i]);
            buffer.put(data[i + 1]);
            short res = buffer.getShort(0);
            param[i / 2] = res;
        }

        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newSingleThreadExecutor();
        }

        fixedThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                if (data == null) {
                    return;
                }
                try {
                    // Engine exceptions are logged so that one failing chunk does not end the
                    // queued task with an error.
                    inlet.onAudioReady(param);
                } catch (Exception e) {
                    LogUtil.e("Exception    6 ", "" + e.toString());
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_detection);

        mCache = getIntent().getExtras();

        initView();
        initDate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recorder is released before the pool shuts down; shutdown lets already queued chunks
        // finish but accepts no new ones.
        SharpHor.resetLeftRight();
        if (audioRecorder != null)
            audioRecorder.release(true);
        if (fixedThreadPool != null)
            fixedThreadPool.shutdown();
        try {
            if (engine != null) {
                engine.forceLanding();
            }
        } catch (Exception e) {
            LogUtil.e("Exception    7 ", "" + e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen closes only through the skip button or a
        // completed check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void recordOfByte(byte[] data, int begin, int end) {
        useBBConset(data);
    }

    /**
     * pos is appended to the request path: 1 after the three-note check, 0 from skip. Every
     * outcome hides the loading dialog, but only onSuccess leaves the screen.
     */
    public void uploadDetection(int pos) {
        netUtil.addParam("","");
        netUtil.post("https://api.piano-app.example/app/practice/calibration/record/"+pos, new NetCallback<String>() {

            @Override
            public void onFailure(Call call, Exception e) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String json, long responseDelay) {
                KplLoadingDialog.hideLoadingDialog();
                // Opened without extras (the older score lobby, for result 1123), it answers 1133.
                if (mCache == null) setResult(1133); else gotoReadActivity();
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                KplLoadingDialog.hideLoadingDialog();
            }
        });
    }
}
