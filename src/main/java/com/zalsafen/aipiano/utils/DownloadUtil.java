/*
 * Fetches a URL asynchronously with one shared OkHttpClient, streams the body into a .part file in
 * the target folder, and renames it to the name taken from the URL once it is complete. OkHttp
 * delivers results on its own threads, so every listener call is posted through a main-looper
 * Handler. The listener receives progress percentages, then either the final path or a failure.
 */
package com.zalsafen.aipiano.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder; the file is named after the last part of the URL. Callbacks
 * run on the main thread.
 */
public class DownloadUtil {
    /**
     * Created lazily by get(), which is synchronized so concurrent first calls share one instance
     * and one client.
     */
    private static DownloadUtil instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil get() {
        if (instance == null) instance = new DownloadUtil();
        return instance;
    }

    /**
     * "https://host/a/b/song.mp3?x=1" → "song.mp3".
     */
    public String getNameFromUrl(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        // The query is cut first so ?x=1 never becomes part of the name. Without any '/', the
        // whole string is kept, because lastIndexOf returns -1.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void download(String url, String saveDir, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                main.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                // A non-2xx status counts as a failure; the body is closed so the connection is
                // released.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) body.close();
                    main.post(listener::onDownloadFailed);
                    return;
                }
                File dir = new File(saveDir);
                dir.mkdirs();
                File file = new File(dir, getNameFromUrl(url));
                File part = new File(dir, file.getName() + ".part");
                // This is -1 when the server sends no length; then no progress is reported, only
                // success or failure.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    int lastProgress = -1;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // Posts only when the whole percent changes: a 1,000,000-byte body read in
                        // 8192-byte chunks takes about 123 reads but gives 101 posts, from 0 to
                        // 100.
                        if (total > 0) {
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                main.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                } catch (IOException e) {
                    // Removes the partial file so no incomplete data is left in the folder.
                    part.delete();
                    main.post(listener::onDownloadFailed);
                    return;
                }
                // Renamed only when complete, so a broken download is never taken for a cached file.
                if (!part.renameTo(file)) {
                    main.post(listener::onDownloadFailed);
                    return;
                }
                main.post(() -> listener.onDownloadSuccess(file.getAbsolutePath()));
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
