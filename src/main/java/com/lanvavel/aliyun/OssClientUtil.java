/*
 * Wraps one shared OSS client that is created only after a login flag is set, and that gets
 * short-lived federation tokens from OssToken whenever the SDK asks for them. Each upload,
 * download or delete helper first calls init if the client is null, and gives up if it is still
 * null. The blocking helpers try up to a given number of times. A 403 service error drops the
 * shared client so that the next pass re-initializes it with a new token provider, and other
 * service errors end the call at once. The async variants run a blocking helper on an RxJava io
 * thread and report to a listener on the main thread.
 */
package com.lanvavel.aliyun;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lanvavel.common.CoachCache;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

public class OssClientUtil {

    /**
     * This client is shared by every helper and replaced by init or clearClient. It is volatile so
     * io threads see a new client without taking the lock, and each helper copies it to a local so
     * that a concurrent clear cannot null it mid-request.
     */
    private static volatile OSS oss;
    /**
     * Either getOssExecutor or init sets this, and each successful init replaces it.
     */
    private static OssTaskExecutor executor;

    /**
     * Like the upload and download paths, this calls init when oss is null, and returns without
     * deleting if it is still null.
     */
    public static void deleteFile(String objectKey){

        if(oss == null){
            init(CoachCache.getContext());
        }
        OSS client = oss;
        if(client == null){
            return;
        }
        // The bucket comes from the mutable Config.bucket field, and the key is used exactly as
        // given.
        DeleteObjectRequest delete = new DeleteObjectRequest(Config.bucket, objectKey);
        // The request is asynchronous, but waitUntilFinished blocks the caller until it completes,
        // so the method returns only after one of the callbacks has run.
        client.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The SDK passes two exception slots, and either one may be null, so each is
                // checked separately.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.e("deleteFile ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("deleteFile RequestId", serviceException.getRequestId());
                    LogUtil.e("deleteFile HostId", serviceException.getHostId());
                    LogUtil.e("deleteFile RawMessage", serviceException.getRawMessage());
                }
            }

            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult listResult) {
                LogUtil.e("asyncCopyAndDelObject", "删除文件成功!"+objectKey);
            }
        }).waitUntilFinished();
    }

    /**
     * Runs syncDownLoadFile with three attempts on an io thread and reports on the main thread. A
     * null file and a thrown error both become onDownloadFailed, and with a null listener the
     * result is dropped.
     */
    public static void downLoadFileAsync(GetObjectRequest request, String savePath, OnDownloadListener listener) {

        Observable<File> observable = Observable.create((ObservableEmitter<File> e) -> {
            // savePath is treated as a file name and resolved through StorageUtil.getWritePath
            // under the image storage type.
            File file=syncDownLoadFile(request,3,savePath);
                e.onNext(file);
        });
        // subscribeOn applies to the create block wherever it sits in the chain, so the blocking
        // download runs on io, while observeOn moves both lambdas below onto the main thread.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(file -> {
                    if(file !=null&&listener!=null){
                        listener.onDownloadSuccess(file);
                    }else if (listener!=null){
                        listener.onDownloadFailed();
                    }
                }, throwable -> {
                    if (listener!=null){
                        listener.onDownloadFailed();
                    }
                });
    }

    /**
     * Returns whatever executor init built. If init has not run or returned early, it builds one
     * whose third config value is 1000 instead of init's 15*1000.
     */
    public static OssTaskExecutor getOssExecutor(){
        if (executor==null){
            executor=new OssTaskExecutor("KPL_OSS_TASK_EXECUTOR",
                                        new OssTaskExecutor.Config(5,20,1000,true),
                                        true);
        }
        return executor;
    }

    /**
     * The method is synchronized, so lazy callers on different threads build clients one at a
     * time. It does not check oss again, though, so each caller that saw null replaces the current
     * client with a new one.
     */
    public static synchronized void init(Context context) {
        try{
            // When the flag is false, oss is left as it was, so a caller that found it null
            // returns null or false without making any request.
            boolean isLogin = Prefs.getBoolean("IS_LOGIN", false);
            if (!isLogin){
                return;
            }
            // The SDK calls this whenever it needs credentials, and each call builds a new
            // OssToken to fetch them.
            OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    return new OssToken().getOSSFederationToken();
                }
            };

            // The timeout values are in milliseconds, so 30 * 1000 is 30 seconds.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(30 * 1000); // 连接超时
            conf.setSocketTimeout(30 * 1000); // socket超时
            conf.setMaxConcurrentRequest(30); // 最大并发请求数
            OSSLog.disableLog();
            oss = new OSSClient(context, Config.endPoint, credentialProvider, conf);
            executor=new OssTaskExecutor("KPL_OSS_TASK_EXECUTOR",
                                        new OssTaskExecutor.Config(5,20,15*1000,true),
                                        true);
        }catch (Exception e){
            // If the exception is thrown before the client is assigned, oss keeps its earlier
            // value, and callers that found it null give up as if logged out.
            LogUtil.e("OssClientUtil","init fail"+e.getMessage());
        }
    }

    /**
     * Returns the open body stream of a blocking get. A ClientException moves on to the next pass,
     * and any non-403 service error returns null. For example, with maxRetry 3, a 403 on the first
     * pass clears oss, the second pass calls init for a client with a fresh token, and three 403s
     * in a row end with null.
     */
    private static InputStream sycnDownloadInput(String objectKey,int maxRetry){
        for(int i=0;i<maxRetry;i++){
            if(oss == null){
                init(CoachCache.getContext());
            }
            OSS client = oss;
            if(client == null){
                return null;
            }
            GetObjectRequest get = new GetObjectRequest(Config.bucket, objectKey);
            try{
                return client.getObject(get).getObjectContent();
            }catch (ClientException e){
                e.printStackTrace();
            }catch (ServiceException serviceException){

                if(serviceException.getStatusCode() == 403){
                    clearClient(client);
                    System.gc();
                }else{
                    return null;
                }
                // This line is reached only on the 403 path, because the other branch has already
                // returned.
                LogUtil.e(serviceException.getRawMessage());
            }
        }
        return null;
    }

    /**
     * A non-empty file already at the resolved path counts as downloaded, whatever its content,
     * and it is returned without any request.
     */
    private static File syncDownLoadFile(GetObjectRequest request, int maxRetry, String fileName) {

        String filePath = StorageUtil.getWritePath(fileName,StorageType.TYPE_IMAGE);
        File file=new File(filePath);
        //文件已存在且不为空则认为已下载，否则继续下载
        if (file.exists()&&file.isFile()&&file.length()>0){
            return file;
        }

        for (int i = 0; i < maxRetry; i++){
            if(oss == null){
                init(CoachCache.getContext());
            }
            OSS client = oss;
            if (client==null){
                return null;
            }

            try {
                // The caller's request is used as given, so its bucket and key decide what is
                // fetched, unlike the helpers that build requests from Config.bucket.
                InputStream inputStream = client.getObject(request).getObjectContent();
                FileOutputStream fou = null;
                // A null stream skips the write and falls through to the next pass of the loop.
                if (inputStream!=null){
                    try {
                        // This resolves to the same path as filePath. Any existing file here can
                        // only be empty, because a non-empty one returned earlier, and it is
                        // deleted before it is rewritten.
                        String fileNameSave= StorageUtil.getWritePath(fileName,StorageType.TYPE_IMAGE);
                        File fileSave=new File(fileNameSave);
                        if (fileSave!=null&&fileSave.exists()){
                            if (fileSave.isFile()){
                                file.delete();
                            }
                        }
                        fou = new FileOutputStream(file);
                        // Copies the stream in 4096-byte chunks until read returns -1.
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            fou.write(buffer, 0, read);
                        }
                        fou.flush();
                        // Closing explicitly means a failed final write shows up as an
                        // IOException, which deletes the file. The second close in finally has no
                        // effect on an already closed stream.
                        fou.close();

                        return file;
                    } finally {
                        closeQuietly(fou);
                        closeQuietly(inputStream);
                    }
                }
            } catch (ClientException e) {
                e.printStackTrace();
            }catch (ServiceException serviceException){
                if(serviceException.getStatusCode() == 403){
                    clearClient(client);
                    System.gc();
                    LogUtil.e(serviceException.getRawMessage());
                }else{
                    return null;
                }
            }catch (IOException e){
                // An IO error while opening, writing or closing deletes the partial file and stops
                // without another attempt.
                file.delete();
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike the downloads, a ClientException fails at once here. Only a 403 leads to another
     * attempt, after the shared client has been cleared.
     */
    private static boolean syncUploadFile(PutObjectRequest put, int maxRetry){

        for (int i = 0; i < maxRetry; i++){
            if(oss == null){
                init(CoachCache.getContext());
            }
            OSS client = oss;
            if(client == null){
                return false;
            }
            try {
                PutObjectResult putResult = client.putObject(put);
                LogUtil.e("PutObject", "UploadSuccess");
                LogUtil.e("ETag", putResult.getETag());
                LogUtil.e("RequestId", putResult.getRequestId());
                return true;
            } catch (ClientException e) {
                e.printStackTrace();
                return false;
            }catch (ServiceException serviceException){
                if(serviceException.getStatusCode() == 403){
                    clearClient(client);
                    System.gc();
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("StatusCode", serviceException.getStatusCode() + "");
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Clears oss only if it is still the client that failed, so a newer client that another thread
     * already installed is kept.
     */
    private static synchronized void clearClient(OSS client){
        if (oss == client){
            oss = null;
        }
    }

    /**
     * Ignores null and any error on close, so the cleanup in finally blocks cannot hide the result
     * or the original exception.
     */
    private static void closeQuietly(Closeable closeable){
        if (closeable != null){
            try {
                closeable.close();
            } catch (IOException ignored){
            }
        }
    }

    /**
     * Blocks the calling thread for up to three attempts, and returns true only after the service
     * has accepted the put.
     */
    public static boolean uploadFile(PutObjectRequest put){
        return syncUploadFile(put,3);
    }

    /**
     * The result and any thrown error are mapped the same way as in the file download: false and
     * errors both become onUploadFailed.
     */
    public static void uploadFileAsync(PutObjectRequest put, OnUploadListener listener){
        Observable<Boolean> observable = Observable.create((ObservableEmitter<Boolean> e) -> {
            boolean result=syncUploadFile(put,3);
                e.onNext(result);
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean -> {
                    if(aBoolean){
                        if (listener!=null){
                            listener.onUploadSuccess();
                        }
                    }else {
                        if (listener!=null){
                            listener.onUploadFailed();
                        }
                    }
                }, throwable -> {
                    if (listener!=null){
                        listener.onUploadFailed();
                    }
                });
    }

    public static void downLoadFileAsync(String objectKey,OnloadListener listener){
        Observable<InputStream> observable = Observable.create((ObservableEmitter<InputStream> e) -> {
            InputStream input=sycnDownloadInput(objectKey,3);
            // The body is read here, on the io thread, so the listener's reads on the main thread
            // touch no network.
            if (input != null) {
                // The network stream is closed once it has been read, and the whole object is held
                // in memory as a byte array.
                try (InputStream body = input) {
                    input = new ByteArrayInputStream(Okio.buffer(Okio.source(body)).readByteArray());
                }
            }
            // An IOException thrown while reading never reaches this line. RxJava routes it to the
            // error lambda, which passes its message to onLoadFailed.
            e.onNext(input);
        });

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(input -> {
                    if (input!=null){
                        if (listener!=null){
                            listener.onLoadSuccess(input);
                        }
                    }else {
                        if (listener!=null){
                            // A null stream means no client, a non-403 service error, or exhausted
                            // retries, and all of these are reported with this same text.
                            listener.onLoadFailed(" input==null");
                        }
                    }
                }, throwable -> {
                    if (listener!=null){
                        listener.onLoadFailed(throwable.getMessage());
                    }
                });
    }

    public interface OnUploadListener{
        // 上传成功
        void onUploadSuccess();
        // 上传失败
        void onUploadFailed();
    }

    public interface OnloadListener{
        void onLoadSuccess(InputStream inputStream);
        void onLoadFailed(String error);
        void onLoading(int percent);
    }
    public interface OnDownloadListener{
        // 下载成功 返回下载文件
        void onDownloadSuccess(File outputFile);
        // 下载失败
        void onDownloadFailed();
        //下载进度
        void onDownloading(int percent);
    }

    /**
     * run only starts downLoadFileAsync and returns at once, because the transfer itself runs on
     * an RxJava io thread. Whatever thread runs this task is therefore free before the download
     * finishes.
     */
    public static class OssDownloadTask implements Runnable{

        private GetObjectRequest getObjectRequest;
        private String savePath;
        private OnDownloadListener listener;

        public OssDownloadTask(GetObjectRequest getObjectRequest,
                               String savePath,
                               OnDownloadListener listener){
            this.getObjectRequest=getObjectRequest;
            this.savePath=savePath;
            this.listener=listener;
        }

        @Override
        public void run() {
            downLoadFileAsync(getObjectRequest,savePath, listener);
        }
    }
}
