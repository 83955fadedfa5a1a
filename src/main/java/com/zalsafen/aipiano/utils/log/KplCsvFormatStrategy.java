/*
 * Formats each log entry as a CSV row and hands it to a LogStrategy. By default that is a
 * DiskLogStrategy backed by WriteHandler on its own HandlerThread, so file writes happen off the
 * calling thread. log stamps the row with one reused Date, escapes the message and builds the tag.
 * WriteHandler then appends the row to the first kpl_log_N.csv that is below the size limit.
 */
package com.zalsafen.aipiano.utils.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns each log call into one CSV line (time in ms, formatted date, level, tag, message) and
 * appends it, on a writer thread, to the disk log folder that UploadLogUtil zips and uploads.
 */
public class KplCsvFormatStrategy implements FormatStrategy {

    /**
     * The platform line separator, used both to find breaks inside messages and to end each row.
     */
    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final String NEW_LINE_REPLACEMENT = " <br> ";
    private static final String SEPARATOR = ",";

    /**
     * Reused for every entry. log is synchronized because this Date and the SimpleDateFormat are
     * shared mutable state.
     */
    private final Date date;
    private final SimpleDateFormat dateFormat;
    private final LogStrategy logStrategy;
    private final String tag;

    private KplCsvFormatStrategy(Builder builder) {
        date = new Date();
        dateFormat = builder.dateFormat;
        logStrategy = builder.logStrategy;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Example line: 1700000000000,2023-11-15 06:13:20,E,kpl_coach-Net,"time out". Line breaks in
     * the message become " <br> " so every entry stays on one line.
     */
    @Override
    public synchronized void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        String logTag = formatTag(onceOnlyTag);
        date.setTime(System.currentTimeMillis());
        if (message.contains(NEW_LINE)) {
            message = message.replace(NEW_LINE, NEW_LINE_REPLACEMENT);
        }
        // The message is always quoted and any inner quotes are doubled, so commas in it stay in
        // one field: say "hi", ok is written as "say ""hi"", ok".
        String line = date.getTime() + SEPARATOR
                + dateFormat.format(date) + SEPARATOR
                + levelName(priority) + SEPARATOR
                + logTag + SEPARATOR
                + "\"" + message.replace("\"", "\"\"") + "\""
                + NEW_LINE;
        logStrategy.log(priority, logTag, line);
    }

    private String formatTag(@Nullable String onceOnlyTag) {
        // The one-off tag is appended to the base tag unless it is empty or equal to it: with tag
        // kpl_coach, Net gives kpl_coach-Net, while null or kpl_coach gives kpl_coach.
        if (!TextUtils.isEmpty(onceOnlyTag) && !TextUtils.equals(tag, onceOnlyTag)) {
            return tag + "-" + onceOnlyTag;
        }
        return tag;
    }

    private static String levelName(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                // Priorities outside the android.util.Log constants are written as UNKNOWN instead
                // of failing.
                return "UNKNOWN";
        }
    }

    public static final class Builder {
        SimpleDateFormat dateFormat;
        LogStrategy logStrategy;
        String tag = "kpl_coach";

        private Builder() {
        }

        @NonNull
        public Builder dateFormat(@Nullable SimpleDateFormat val) {
            dateFormat = val;
            return this;
        }

        @NonNull
        public Builder tag(@Nullable String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The writer thread is started here; the folder is the log storage folder
         * UploadLogUtil.LOG_FOLDER.
         */
        @NonNull
        public KplCsvFormatStrategy build() {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            }
            if (logStrategy == null) {
                String folder = StorageUtil.getWritePath(UploadLogUtil.LOG_FOLDER, StorageType.TYPE_LOG);
                HandlerThread thread = new HandlerThread("KplDiskLogger");
                // The thread must be started before getLooper, which blocks until its looper
                // exists.
                thread.start();
                logStrategy = new DiskLogStrategy(new WriteHandler(thread.getLooper(), folder));
            }
            return new KplCsvFormatStrategy(this);
        }
    }

    /**
     * Appends each message's text to kpl_log_N.csv in the folder, moving on to N+1 once a file
     * reaches MAX_FILE_BYTES.
     */
    static class WriteHandler extends Handler {
        private static final int MAX_FILE_BYTES = 500 * 1024;
        private final String folder;

        WriteHandler(@NonNull Looper looper, String folder) {
            super(looper);
            this.folder = folder;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A null folder, or one that cannot be created, drops the line instead of throwing on
            // the writer thread.
            if (folder == null) return;
            String content = (String) msg.obj;
            File dir = new File(folder);
            if (!dir.exists() && !dir.mkdirs()) return;
            FileWriter writer = null;
            try {
                // Opened in append mode and closed after each line, so every line reaches the file
                // before the next message is handled, and the target file is chosen afresh each
                // time.
                writer = new FileWriter(getLogFile(dir), true);
                writer.append(content);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        private File getLogFile(File dir) {
            int index = 0;
            File file = new File(dir, UploadLogUtil.LOG_FILE_PREFIX + index + UploadLogUtil.LOG_FILE_SUFFIX);
            // Scans from 0 on every write: with kpl_log_0.csv at 512000 bytes and kpl_log_1.csv at
            // 10 KB, file 1 is used. The check happens before the append, so a file can end
            // slightly above MAX_FILE_BYTES. After zipKplLog deletes the csv files, numbering
            // starts again at 0.
            while (file.exists() && file.length() >= MAX_FILE_BYTES) {
                index++;
                file = new File(dir, UploadLogUtil.LOG_FILE_PREFIX + index + UploadLogUtil.LOG_FILE_SUFFIX);
            }
            return file;
        }
    }
}
