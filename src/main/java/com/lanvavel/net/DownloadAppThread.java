/*
 * Downloads an APK on its own thread into app file storage, naming the file after versionCode and
 * reporting through an optional listener. run calls onStart, then either reports a matching cached
 * file with onCache or streams the body in 8 KB chunks with onProgress, ending with onSuccess. Any
 * exception goes to onFail. The listener must be set before start() for callbacks to fire. cancel
 * sets a flag the read loop checks, and run then ends without any further callback.
 */
package com.lanvavel.net;

import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAppThread extends Thread {
    private String url;
    private String versionCode;
    private AppDownloadListener listener;

    /**
     * volatile so that a cancel() call from another thread is seen by the read loop.
     */
    private volatile boolean isCancel = false;

    public DownloadAppThread(String url, String versionCode) {
        this.url = url;
        this.versionCode = versionCode;
    }

    public void cancel() {
        this.isCancel = true;
    }

    @Override
    public void run() {
        if (null != listener) {
            listener.onStart();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL myURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
            // HttpURLConnection gives -1 when the server sends no length, and a cached file is
            // then never matched.
            int fileSize = conn.getContentLength();
            is = conn.getInputStream();
            String dirPath = StorageUtil.getWritePath("apk", StorageType.TYPE_FILE);
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // For example, versionCode "120" gives kpl_120.apk.
            File file = new File(dir, "kpl_" + versionCode + ".apk");
            // 已下载且大小一致时直接使用缓存文件
            if (file.exists()) {
                if (file.isFile()) {
                    // A file of the same length counts as complete and is reported with onCache;
                    // any other length is deleted and downloaded again. If the path is a
                    // directory, FileOutputStream throws and the download ends in onFail.
                    if (fileSize == file.length()) {
                        if (null != listener) {
                            listener.onCache(file);
                        }
                        return;
                    } else {
                        file.delete();
                    }
                }
            }
            fos = new FileOutputStream(file);
            byte[] bytes = new byte[8192];
            int downloadSize = 0;
            while (true) {
                int len = is.read(bytes);
                if (len != -1) {
                    // Checked after each read and before the write; the partial file stays on
                    // disk, and the next run deletes it because its length differs.
                    if (isCancel) {
                        return;
                    }
                    fos.write(bytes, 0, len);
                    downloadSize += len;
                    // Float math avoids integer division to 0: with 250,000 of 1,000,000 bytes,
                    // 0.25 × 100 gives 25.
                    int progress = (int) (downloadSize * 1.0f / fileSize * 100);
                    if (null != listener) {
                        listener.onProgress(fileSize, progress);
                    }
                } else {
                    break;
                }
            }
            fos.flush();
            // The finally block closes the stream again; a second close of a FileOutputStream does
            // nothing.
            fos.close();
            if (null != listener) {
                listener.onSuccess(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onFail(e);
            }
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns this so the call chains: new DownloadAppThread(url,
     * code).setAppDownloadListener(l).start().
     */
    public DownloadAppThread setAppDownloadListener(AppDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public interface AppDownloadListener {
        void onStart();

        void onCache(File file);

        void onSuccess(File file);

        void onFail(Exception e);

        void onProgress(int fileSize, int progress);

    }
}
