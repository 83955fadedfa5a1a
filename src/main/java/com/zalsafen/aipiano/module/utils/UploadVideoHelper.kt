/*
 * Opens the video picker and, once a file is chosen, uploads it. openSelectPage hands the picked
 * path to upload, which builds the storage key and passes a PutObjectRequest to OssClientUtil.
 * Both the picker's outcome and the upload's outcome end in the same callback as an
 * UploadResultBean.
 */
package com.zalsafen.aipiano.module.utils

import android.app.Activity
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.lanvavel.common.config.AuthPreferences
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.zalsafen.aipiano.aliyun.Config
import com.zalsafen.aipiano.aliyun.OssClientUtil
import com.zalsafen.aipiano.module.dynamic.bean.UploadResultBean
import com.zalsafen.aipiano.utils.GlideEngine
import java.io.File

/**
 * Lets the user pick one performance video and uploads it to OSS. The callback gets the public
 * URL and the local path, or result=false with a message when nothing was picked or the upload
 * failed.
 */
class UploadVideoHelper(private val activity: Activity) {

    fun openSelectPage(scoreId: String, callback: (UploadResultBean) -> Unit) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .maxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    val media = result.firstOrNull()
                    // Prefers realPath and falls back to path only when realPath is null; an empty
                    // string still goes on to upload.
                    val path = media?.realPath ?: media?.path
                    if (path == null) {
                        callback(UploadResultBean(false, "", "", "未选择视频"))
                        return
                    }
                    upload(scoreId, path, callback)
                }

                override fun onCancel() {
                    callback(UploadResultBean(false, "", "", "已取消"))
                }
            })
    }

    private fun upload(scoreId: String, path: String, callback: (UploadResultBean) -> Unit) {
        val file = File(path)
        val dir = "app/pangxiaolu/video/android"
        // The key groups uploads by user, and the millisecond time keeps repeated uploads of one
        // file apart. For example, user 42, score s1, time 1000 and file a.mp4 give
        // dir/42/s1_1000_a.mp4.
        val objectKey = "$dir/${AuthPreferences.getUserId()}/${scoreId}_${System.currentTimeMillis()}_${file.name}"
        OssClientUtil.uploadFileAsync(PutObjectRequest(Config.bucket(), objectKey, path), dir,
            object : OssClientUtil.OnUploadListener {
                override fun onUploadSuccess() {
                    // The returned URL is built from the same objectKey, so any change to the key
                    // format must keep both in step.
                    callback(UploadResultBean(true, "https://cdn.piano.example/$objectKey", path, "上传成功"))
                }

                override fun onUploadFailed() {
                    // The local path is still reported when the upload fails.
                    callback(UploadResultBean(false, "", path))
                }
            })
    }
}
