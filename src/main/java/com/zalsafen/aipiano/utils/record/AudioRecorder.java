package com.zalsafen.aipiano.utils.record;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The app's one microphone recorder: 16-bit mono PCM at 16 kHz, the rate the native engine
 * analyses. Each buffer read goes to the RecordStreamListener and to FileUtil's ROOT/pcm/NAME.pcm;
 * when the recording ends a WAV copy is written to ROOT/wav/NAME.wav.
 * States: createDefaultAudio gives READY, startRecord START, pauseRecord PAUSE (startRecord
 * resumes into the same file), stopRecord/release STOP while the files are finished, then
 * NO_READY again.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    private static final int AUDIO_SAMPLE_RATE = 16000;
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    // Bytes handed to the listener per read: 2048 samples, 128 ms.
    private static final int READ_SIZE = 4096;

    private static AudioRecorder audioRecorder;

    private volatile Status status = Status.STATUS_NO_READY;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private FileOutputStream pcmOut;
    private String pcmPath;
    private String wavPath;
    private Thread endedThread;

    public enum Status {
        STATUS_NO_READY,
        STATUS_READY,
        STATUS_START,
        STATUS_PAUSE,
        STATUS_STOP
    }

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getInstance() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        return audioRecorder;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Prepares a recording named fileName under FileUtil's root. mode is the engine mode the audio
     * is for: 0, no engine (a web page's voice recording), takes the plain microphone; the engine
     * modes take the voice-recognition source, which devices deliver without automatic gain and
     * noise suppression, so the engine hears the piano as played.
     */
    @SuppressLint("MissingPermission")
    public synchronized void createDefaultAudio(String fileName, int mode) {
        if (status != Status.STATUS_NO_READY && status != Status.STATUS_READY) {
            Log.e(TAG, "createDefaultAudio while " + status + ", ignored");
            return;
        }
        if (audioRecord != null) {
            audioRecord.release();
        }
        int source = mode == 0 ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_RECOGNITION;
        int minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);
        audioRecord = new AudioRecord(source, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING,
                Math.max(minBufferSize, READ_SIZE * 2));
        pcmPath = FileUtil.getPcmFileAbsolutePath(fileName);
        wavPath = FileUtil.getWavFileAbsolutePath(fileName);
        status = Status.STATUS_READY;
    }

    /**
     * Starts a prepared recording or resumes a paused one. Returns false, and drops back to
     * NO_READY, when the microphone cannot be had (no permission, in use elsewhere) or the state
     * allows no start.
     */
    public synchronized boolean startRecord(final RecordStreamListener listener) {
        if (status != Status.STATUS_READY && status != Status.STATUS_PAUSE) {
            Log.e(TAG, "startRecord while " + status);
            return false;
        }
        try {
            awaitEnd(recordThread);
            if (pcmOut == null) {
                pcmOut = new FileOutputStream(pcmPath);
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("microphone not recording");
            }
        } catch (Exception e) {
            Log.e(TAG, "startRecord failed", e);
            end(true);
            return false;
        }
        status = Status.STATUS_START;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    record(listener);
                } finally {
                    synchronized (AudioRecorder.this) {
                        endedThread = Thread.currentThread();
                        AudioRecorder.this.notifyAll();
                    }
                }
            }
        }, TAG);
        recordThread.start();
        return true;
    }

    // Runs on recordThread until the status leaves START.
    private void record(RecordStreamListener listener) {
        AudioRecord record = audioRecord;
        FileOutputStream out = pcmOut;
        byte[] buffer = new byte[READ_SIZE];
        while (status == Status.STATUS_START) {
            int readSize = record.read(buffer, 0, buffer.length);
            if (readSize < 0) {
                Log.e(TAG, "read error " + readSize);
                break;
            }
            if (readSize == 0) {
                continue;
            }
            byte[] data = Arrays.copyOf(buffer, readSize);
            try {
                out.write(data);
            } catch (IOException e) {
                Log.e(TAG, "pcm write failed", e);
            }
            listener.recordOfByte(data, 0, readSize);
        }
    }

    /**
     * Stops reading but keeps the file open; startRecord continues it.
     */
    public synchronized void pauseRecord() {
        if (status != Status.STATUS_START) {
            return;
        }
        status = Status.STATUS_PAUSE;
        audioRecord.stop();
    }

    /**
     * Ends the recording and returns the PCM file's path (null when nothing was recording). With
     * wait the PCM and WAV files are complete on return; without, they are finished on a
     * background thread and the status reads STOP until then.
     */
    public synchronized String stopRecord(boolean wait) {
        if (status != Status.STATUS_START && status != Status.STATUS_PAUSE) {
            return null;
        }
        String path = pcmPath;
        end(wait);
        return path;
    }

    /**
     * Frees the microphone whatever the state: a recording still going is ended as by
     * stopRecord(wait), a prepared one that never started is dropped.
     */
    public synchronized void release(boolean wait) {
        if (status == Status.STATUS_START || status == Status.STATUS_PAUSE) {
            end(wait);
        } else if (status == Status.STATUS_READY) {
            end(true);
        }
    }

    // Stops the microphone, then finishes the files and returns to NO_READY.
    private void end(boolean wait) {
        status = Status.STATUS_STOP;
        final AudioRecord record = audioRecord;
        final Thread thread = recordThread;
        final FileOutputStream out = pcmOut;
        final String pcm = pcmPath;
        final String wav = wavPath;
        audioRecord = null;
        recordThread = null;
        pcmOut = null;
        if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
        }
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                joinThread(thread);
                record.release();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e(TAG, "pcm close failed", e);
                    }
                    writeWav(pcm, wav);
                }
                status = Status.STATUS_NO_READY;
            }
        };
        if (wait) {
            awaitEnd(thread);
            finish.run();
        } else {
            new Thread(finish, TAG + "-finish").start();
        }
    }

    // Waits, holding the monitor, for the reading thread to end; wait() lets the monitor go, so a
    // listener callback on that thread can take it, and the thread's own end takes it too.
    private void awaitEnd(Thread thread) {
        while (thread != null && thread != Thread.currentThread() && endedThread != thread) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    // Waits for the reading thread; a listener that stops the recorder from its own callback
    // must not wait for itself.
    private static void joinThread(Thread thread) {
        if (thread == null || thread == Thread.currentThread()) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // The PCM data behind a 44-byte RIFF header.
    private static void writeWav(String pcmPath, String wavPath) {
        File pcmFile = new File(pcmPath);
        long dataLength = pcmFile.length();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (36 + dataLength))
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1)
                .putInt(AUDIO_SAMPLE_RATE).putInt(AUDIO_SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataLength);
        try (InputStream in = new FileInputStream(pcmFile); OutputStream out = new FileOutputStream(wavPath)) {
            out.write(header.array());
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            Log.e(TAG, "wav write failed", e);
        }
    }
}
