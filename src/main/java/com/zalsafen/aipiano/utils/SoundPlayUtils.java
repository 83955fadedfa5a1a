/*
 * Keeps one static SoundPool of preloaded effects and plays them by sample ID, and can also play
 * one-off files loaded from storage. init must run before play, playBeat, playFile or stop, since
 * they all use the pool it creates. Calling init again releases the old pool and reloads every
 * effect.
 */
package com.zalsafen.aipiano.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.zalsafen.aipiano.pxl.R;

import java.util.Calendar;

public class SoundPlayUtils {
    public static SoundPool mSoundPlayer;
    public static SoundPlayUtils soundPlayUtils;
    static Context context;
    /**
     * Stream ID of the last play of sample 4, used by stop.
     */
    private static int soudID = 4;
    private static long currentTime;

    public static long getCurrentTime() {
        return currentTime;
    }

    public static SoundPlayUtils init(Context con) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        // Releases the previous pool so that repeated init calls do not keep its samples and
        // streams alive.
        if (mSoundPlayer != null) {
            mSoundPlayer.release();
        }
        // API 21 and later build the pool through AudioAttributes on the music stream with at most
        // two simultaneous sounds; older versions use the system stream.
        if (Build.VERSION.SDK_INT >= 21) {

            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(2);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPlayer = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             * 第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
             */
            mSoundPlayer = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        }
        context = con;
        // Loads are asynchronous and each returns the sample ID that play expects; the listener
        // set below does nothing.
        mSoundPlayer.load(context, R.raw.touch, 1);
        mSoundPlayer.load(context, R.raw.touch, 1);
        mSoundPlayer.load(context, R.raw.phrash_finish, 1);
        mSoundPlayer.load(context, R.raw.all_finish, 1);
        mSoundPlayer.load(context, R.raw.avatar_get, 1);
        mSoundPlayer.load(context, R.raw.dang, 1);
        mSoundPlayer.load(context, R.raw.dialog_read_finish, 1);
        mSoundPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });
        return soundPlayUtils;
    }

    /**
     * 播放预加载的声音
     */
    public static void play(int id) {
        // Only sample 4 records its stream ID, so stop affects that sound alone.
        if (id == 4) {
            soudID = mSoundPlayer.play(id, 1, 1, 1, 0, 1);
        } else {

            mSoundPlayer.play(id, 1, 1, 1, 0, 1);
        }
    }

    public static void playBeat(int id, long time) {
        // Records the wall-clock time of each beat for getCurrentTime before playing.
        currentTime = Calendar.getInstance().getTimeInMillis();
        mSoundPlayer.play(id, 1, 1, 1, 0, 1);
    }

    private static int play;

    /**
     * 播放SDCard 上的文件
     */
    public static int playFile(String file) {
        // Replaces any earlier load listener. When the load finishes with status 0 and the ID
        // matches the last one stored, the file plays; a failed load returns 0 and leaves the
        // stored ID unchanged.
        mSoundPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0 && sampleId == play) {
                    play(sampleId);
                }
            }
        });
        int playOsnID = mSoundPlayer.load(file, 1);
        if (playOsnID != 0) {
            play = playOsnID;
        }
        return playOsnID;
    }

    public static void stop() {
        mSoundPlayer.stop(soudID);
    }
}
