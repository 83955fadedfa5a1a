/*
 * Keeps one shared OSS client and uses it for blocking or background uploads and for background
 * downloads. init builds the client from a federation token fetched for a path, and clientFor
 * hands that client out under the class lock. On a 403, the upload and download loops set the
 * client to null, so the next pass calls init again and fetches a new token. Background results
 * reach callers through the listener interfaces on the main thread.
 */
package com.zalsafen.aipiano.aliyun;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalsafen.aipiano.PianoApplication;
import com.jalnefen.aidancemodel.aliyun.OssToken;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;

public class OssClientUtil {
    private static OssTaskExecutor executor;
    /**
     * Path of the last init call; it is set even when init then returns early for a missing login
     * or a failed token fetch.
     */
    private static String lastPath;
    /**
     * One client is shared by every path. The loops below set it to null on a 403 outside the
     * lock, and volatile makes that write visible to the check in init.
     */
    private static volatile OSS oss;

    public static OssTaskExecutor getOssExecutor() {
        if (executor == null) {
            // Built lazily on the first call with the name and settings shown; later calls return
            // the same instance.
            executor = new OssTaskExecutor("KPL_OSS_TASK_EXECUTOR",
                    new OssTaskExecutor.Config(5, 20, 1000, true), true);
        }
        return executor;
    }


    public static synchronized void init(Context mContext, String path) {
        // Skips rebuilding only when the same non-empty path is asked for again and a client
        // exists. For example, init for video twice keeps the first client, while init for log
        // after video builds a new one.
        if (!TextUtils.isEmpty(lastPath) && lastPath.equals(path) && oss != null) return;
        lastPath = path;
        try {
            boolean isLogin = Prefs.getBoolean("IS_LOGIN", false);
            // Without the login flag no client is built, so oss keeps its previous value, which
            // may be null.
            if (!isLogin) return;
            OssToken ossToken = new OssToken();
            final OSSFederationToken federationToken = ossToken.getOSSFederationToken(path);

            // The token is fetched once, above, and the provider returns that same object on every
            // request, so a new token needs a new client.
            OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    return federationToken;
                }
            };
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(60 * 1000); // 连接超时，默认15秒
            conf.setSocketTimeout(60 * 1000); // socket超时，默认15秒
            conf.setMaxConcurrentRequest(30); // 最大并发请求数，默认5个
            OSSLog.disableLog(); //这个开启会支持写入手机sd卡中的一份日志文件位置在SDCard_path\OSSLog\logs.csv
            oss = new OSSClient(mContext, Config.endPoint(), credentialProvider, conf);
        } catch (Exception e) {
            // Failures in token fetching or client building are only logged, and oss keeps its old
            // value.
            LogUtil.e("OssClientUtil", "init fail" + e.getMessage());
        }
    }

    /**
     * Makes the client for the path as init does, and reads it under the same lock, so that a
     * call for another path cannot put its own client in between.
     */
    private static synchronized OSS clientFor(String path) {
        init(PianoApplication.getInstance(), path);
        return oss;
    }

    public static boolean syncUploadFile(final PutObjectRequest put, final String path, int maxRetriesCount) {
        LogUtil.e("PutObject", "UploadStart :" + path);
        // Each pass asks for the client again, so after a 403 clears oss the next pass rebuilds
        // it. A maxRetriesCount of 0 or less returns false at once.
        for (int i = 0; i < maxRetriesCount; i++) {
            OSS client = clientFor(path);
            // No client could be had, so no upload is tried.
            if (client == null) return false;
            try {
                put.setBucketName(Config.bucket());
                PutObjectResult putObjectResult = client.putObject(put);
                LogUtil.e("PutObject", "UploadSuccess ETag:" + putObjectResult.getETag() + " RequestId:" + putObjectResult.getRequestId());
                return true;
            } catch (ClientException e) {
                // 本地异常如网络异常等
                e.printStackTrace();
                LogUtil.e("PutObject", "ClientException=" + e.getMessage());
                // Local failures such as network errors are not retried.
                return false;
            } catch (ServiceException e) {
                // 服务异常
                LogUtil.e("PutObject", "ServiceException=" + e.getMessage());
                if (e.getStatusCode() == 403) { //oss403错误,表示过期失效,需要重新获取
                    // Clearing the client makes the next pass call init for a new token; if this
                    // was the last pass, the method falls through to false.
                    oss = null;
                    System.gc();
                } else {
                    return false;
                }
                // 可以等待重试OK 因为token过期
                LogUtil.e("RequestId", e.getRequestId());
                LogUtil.e("ErrorCode", e.getErrorCode());
                LogUtil.e("StatusCode", e.getStatusCode() + "");
                LogUtil.e("HostId", e.getHostId());
                LogUtil.e("RawMessage", e.getRawMessage());
            }
        }
        return false;
    }

    public static void uploadFileAsync(final PutObjectRequest put, final String path, final OnUploadListener listener) {
        // Allows two passes, so one retry after a 403. The blocking upload runs on an io thread
        // and the result is observed on the main thread.
        Observable.create((ObservableOnSubscribe<Boolean>) e -> e.onNext(syncUploadFile(put, path, 2)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        isSuccess -> {
                            // If onUploadSuccess throws, RxJava routes the error to the error
                            // consumer below, so the listener then also gets onUploadFailed.
                            if (isSuccess) {
                                if (listener != null) listener.onUploadSuccess();
                            } else {
                                if (listener != null) listener.onUploadFailed();
                            }
                        }
                        , e -> {
                            LogUtil.e("文件上传出错:" + e.getMessage());
                            if (listener != null) listener.onUploadFailed();
                        });
    }


    /**
     * run blocks on the network and on file writes, so it is meant for a worker thread such as the
     * task executor; the listener is called on the main thread.
     */
    public static class OssDownloadTask implements Runnable {
        private GetObjectRequest getObjectRequest;
        private String savePath;
        private OnDownloadListener listener;
        private boolean isNew;

        public OssDownloadTask(GetObjectRequest getObjectRequest, String savePath, OnDownloadListener listener) {
            this.getObjectRequest = getObjectRequest;
            this.savePath = savePath;
            this.listener = listener;
        }

        /**
         * Saves the object under the image storage by its key (as the base library's OSS download
         * does) and reports on the main thread; a 403 gives one more try with a new token.
         */
        @Override
        public void run() {
            // savePath serves both as the local storage key and as the path passed to init for the
            // token.
            File file = new File(StorageUtil.getWritePath(savePath, StorageType.TYPE_IMAGE));
            boolean saved = false;
            // At most two passes, and the loop stops after the first complete copy.
            for (int i = 0; i < 2 && !saved; i++) {
                OSS client = clientFor(savePath);
                if (client == null) break;
                getObjectRequest.setBucketName(Config.bucket());
                // Try-with-resources closes both streams whether the copy ends normally or throws.
                try (InputStream in = client.getObject(getObjectRequest).getObjectContent();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    saved = true;
                } catch (ServiceException e) {
                    // Only a 403 clears the client and loops again; any other service error ends
                    // the loop with saved still false.
                    if (e.getStatusCode() != 403) break;
                    oss = null;
                } catch (ClientException | IOException e) {
                    break;
                }
            }
            // Copied into a local that is never reassigned, because the posted lambda cannot
            // capture saved, which the loop reassigns.
            boolean ok = saved;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) return;
                if (ok) listener.onDownloadSuccess(file); else listener.onDownloadFailed();
            });
        }
    }


    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public interface OnUploadListener {
        void onUploadSuccess() throws JSONException;

        void onUploadFailed();
    }
}
