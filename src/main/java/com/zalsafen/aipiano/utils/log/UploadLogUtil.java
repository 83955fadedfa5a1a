package com.zalsafen.aipiano.utils.log;

import android.app.Activity;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.lanvavel.net.NetCallback;
import com.lanvavel.net.NetConstants;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;
import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.aliyun.Config;
import com.zalsafen.aipiano.aliyun.OssClientUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the disk log folder written by KplCsvFormatStrategy: archives old logs when the folder
 * grows too big, and zips and uploads it for feedback.
 */
public class UploadLogUtil {
    private static final String TAG = "UploadLogUtil";

    /**
     * Folder under the log storage holding the csv logs and the old-log archive.
     */
    public static final String LOG_FOLDER = "kpl_coach";
    static final String LOG_FILE_PREFIX = "kpl_log_";
    static final String LOG_FILE_SUFFIX = ".csv";

    /**
     * Moves every csv log into <wlc_mobile>_old.zip ("temp" when unset) inside the log folder,
     * replacing an older archive, so the folder shrinks. Runs on a worker thread.
     */
    public static void zipKplLog() {
        PianoApplication.runTask(() -> {
            File folder = new File(StorageUtil.getWritePath(LOG_FOLDER, StorageType.TYPE_LOG));
            File[] files = folder.listFiles();
            if (files == null) return;
            List<File> logs = new ArrayList<>();
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(LOG_FILE_SUFFIX)) {
                    logs.add(file);
                }
            }
            if (logs.isEmpty()) return;
            File zip = new File(folder, Prefs.getString("wlc_mobile", "temp") + "_old.zip");
            if (zipFiles(logs, zip)) {
                for (File log : logs) {
                    log.delete();
                }
            }
        });
    }

    /**
     * Zips the whole log folder, uploads it to the OSS log path and hands the file's address to
     * callback.onSuccess, or a message to callback.onError. The callback runs on the main thread.
     */
    public static void uploadLogAndCallback(Activity activity, NetCallback<String> callback) {
        PianoApplication.runTask(() -> {
            File folder = new File(StorageUtil.getWritePath(LOG_FOLDER, StorageType.TYPE_LOG));
            File[] files = folder.listFiles();
            List<File> logs = new ArrayList<>();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) logs.add(file);
                }
            }
            // Kept outside the log folder so the archive never contains itself.
            String name = Prefs.getString("wlc_mobile", "temp") + "_" + System.currentTimeMillis() + ".zip";
            File zip = new File(StorageUtil.getWritePath(name, StorageType.TYPE_LOG));
            if (logs.isEmpty() || !zipFiles(logs, zip)) {
                activity.runOnUiThread(() -> callback.onError("日志打包失败"));
                return;
            }
            String objectKey = Config.log + "/" + name;
            OssClientUtil.uploadFileAsync(new PutObjectRequest(Config.bucket(), objectKey, zip.getAbsolutePath()),
                    Config.log, new OssClientUtil.OnUploadListener() {
                        @Override
                        public void onUploadSuccess() {
                            zip.delete();
                            callback.onSuccess(NetConstants.OssBaseUrl + objectKey, System.currentTimeMillis());
                        }

                        @Override
                        public void onUploadFailed() {
                            zip.delete();
                            callback.onError("日志上传失败");
                        }
                    });
        });
    }

    /**
     * Writes the files, flat, into zip. Returns false and removes the partial zip on failure.
     */
    private static boolean zipFiles(List<File> files, File zip) {
        File parent = zip.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "zip log fail " + e.getMessage());
            zip.delete();
            return false;
        }
    }
}
