/*
 * Lets the user name and describe a set of score images, uploads whichever images are still local
 * to object storage, then posts the resulting keys with the title and comment to the server.
 * Images arrive through the intent built by start: a ScoreImage with id -1 is a local file to
 * upload, and any other already carries a remote image path. checkCanUpload runs the uploads one
 * by one on an IO coroutine, collecting keys in remotePaths, and submits only when every image
 * produced one. Passing a scoreId other than -1 prefills the existing title and comment and makes
 * the submission change that score instead of creating one.
 */
package com.zalsafen.aipiano.module.custom_score

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.google.gson.Gson
import com.zalsafen.aipiano.aliyun.Config
import com.zalsafen.aipiano.aliyun.OssClientUtil
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.custom_score.bean.CustomScoreRecord
import com.zalsafen.aipiano.module.custom_score.bean.ScoreImage
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityCustomScoreUploadBinding
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.string.MD5
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class CustomScoreUploadActivity : BaseActivityKt<ActivityCustomScoreUploadBinding>() {

    companion object {
        /**
         * The list goes in as a Serializable extra under "paths", which onCreate reads back with
         * getSerializableExtra; leaving scoreId at -1 means a new score rather than an edit.
         */
        fun start(context: Context, paths: ArrayList<ScoreImage>, type: String, scoreId: Int = -1) {
            val intent = Intent(context, CustomScoreUploadActivity::class.java)
            intent.putExtra("paths", paths)
            intent.putExtra(CustomScoreGalleryActivity.TYPE, type)
            intent.putExtra(CustomScoreGalleryActivity.ID, scoreId)
            context.startActivity(intent)
        }
    }

    /**
     * Images handed in by the caller; entries with id -1 are local files that still need
     * uploading.
     */
    private val localPaths = ArrayList<ScoreImage>()
    /**
     * Remote paths gathered during one submit attempt, in the same order as localPaths, and sent
     * as pics.
     */
    private val remotePaths = ArrayList<String>()
    /**
     * Replaced by the intent's TYPE extra when present, otherwise stays CREATE.
     */
    private var type = CustomScoreGalleryActivity.CREATE
    private var scoreId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_custom_score_upload)

        setStatusBarPadding(binding.flTitleBar)
        setToolbarBack(binding.incToolBar.findViewById(R.id.ivBackToolBarBack))
        setToolbarTitle(binding.incToolBar.findViewById(R.id.tvBackToolBarTitle), "上传曲谱")

        //封面
        KplImageLoader.getInstance().load("https://cdn.pianoapp.example/app/pangxiaolu/comm/uploadcover.png")
            .into(binding.ivCover)

        //传过来的图片
        localPaths.addAll(intent.getSerializableExtra("paths") as ArrayList<ScoreImage>)

        intent.getStringExtra(CustomScoreGalleryActivity.TYPE)?.let {
            type = it
        }
        // Falls back to -1 when the extra is missing, which skips the detail fetch below and
        // leaves scoreId out of the submission.
        scoreId = intent.getIntExtra(CustomScoreGalleryActivity.ID, scoreId)

        //下一步
        binding.btnNext.click {
            checkCanUpload()
        }

        //上传按钮只有输入曲名后才能点
        binding.etInputName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty name enables the button, so whitespace alone counts as a name.
                binding.btnNext.isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        //曲谱说明
        binding.editInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the current length against 100, e.g. 37 characters display as "37/100";
                // this watcher does not itself cap the input.
                binding.tvInputCount.text = "${s.length}/100"
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Editing an existing score: fetch it so the name and description fields start filled in.
        if (scoreId != -1) {
            getCustomScoreDetail(scoreId)
        }
    }

    private fun checkCanUpload() {
        if (localPaths.isEmpty()) {
            KplToast.postError("请先选择一些曲谱")
            return
        }

        val comment = binding.editInput.text.toString()
        val name = binding.etInputName.text.toString()

        KplLoadingDialog.showVNormal(this)
        lifecycleScope.launch(Dispatchers.IO) {
            // Iterates a copy so the size compared afterwards matches exactly the list that was
            // walked.
            val temps = ArrayList<ScoreImage>()
            temps.addAll(localPaths)
            // drop results of an earlier attempt so a retry starts clean
            remotePaths.clear()

            val t = System.currentTimeMillis()
            // Uploads run sequentially and each blocks this coroutine; a failed one does not stop
            // the loop but adds nothing to remotePaths.
            for (p in temps) {
                if (p.id == -1) {
                    uploadFile(p.localPath)
                } else {
                    remotePaths.add(p.image)
                }
            }

            LogUtil.e(TAG, "上传曲谱耗时：${System.currentTimeMillis() - t}ms")

            // Submits only when each image contributed one entry, e.g. 3 images with one failed
            // upload leave 2 entries, so nothing is sent and the failure toast shows.
            if (temps.size == remotePaths.size) {
                submitUploadResult(name, comment)
            } else {
                KplLoadingDialog.hideLoadingDialog()
                KplToast.postInfo("上传失败")
            }
        }
    }

    /**
     * 获取自定义曲谱详情
     */
    private fun getCustomScoreDetail(id: Int) {
        // The map stays empty; the score id travels in the URL path instead.
        val params = HashMap<String, Any>()
        val url = "https://api.pianoapp.example/pangxiaolu/score/user/list/detail/$id"
        val sign = NetUtil.getInstance()
        sign.addParams(params)
        sign.get(url, object : NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {
                // The response body is parsed directly as the record; an empty comment keeps the
                // current description, while the title is always written.
                val scoreItem = Gson().fromJson(t, CustomScoreRecord::class.java)
                if (!TextUtils.isEmpty(scoreItem.comment)) {
                    binding.editInput.setText(scoreItem.comment)
                }
                binding.etInputName.setText(scoreItem.title)
            }
        })
    }

    private fun submitUploadResult(name: String, comment: String) {
        val url = "https://api.pianoapp.example/pangxiaolu/score/user/change"
        NetUtil.getInstance().apply {
            val params = HashMap<String, Any>()
            params["title"] = name
            params["comment"] = comment
            if (scoreId != -1) {
                //修改ID
                params["scoreId"] = scoreId
            }
            // Existing paths and new object keys are mixed in the original image order, since the
            // loop appends in sequence.
            params["pics"] = remotePaths.toArray()
            addParams(params)

            post(url, object : NetCallback<String>() {
                override fun onSuccess(t: String, ts: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    KplToast.postInfo("上传成功")
                    //重新加载我上传的
                    LiveDataBus.with("ReLoadMyUpload").postValue(1)
                    finish()
                }

                override fun onFailure(call: Call?, e: Exception?) {
                    KplLoadingDialog.hideLoadingDialog()
                    KplToast.postInfo("上传失败")
                }
            })
        }
    }

    private fun uploadFile(ossFilePath: String) {
        val ossFile = File(ossFilePath)
        val fileName = ossFile.name
        // The suffix keeps its dot, e.g. "page1.jpg" yields ".jpg".
        val fileSuffix = fileName.substring(fileName.lastIndexOf("."))
        // Objects are named by the uppercased MD5 of the file contents under the user's
        // phone-number folder, so uploading the same image twice targets the same key.
        val md5 = MD5.getStreamMD5(ossFile.absolutePath).uppercase()
        val ossFilePathFinal =
            "app/pangxiaolu/userscore/android/${AuthPreferences.getUserTel()}/${md5}$fileSuffix"
        val putObjectRequest =
            PutObjectRequest(Config.bucket(), ossFilePathFinal, ossFilePath)
        val ossConfigKey = "app/pangxiaolu/userscore/android"
        // On success the object key, not a full URL, is recorded; on failure only a log line is
        // written and the size check in checkCanUpload reports the error.
        if (OssClientUtil.syncUploadFile(putObjectRequest, ossConfigKey, 1)) {
            remotePaths.add(putObjectRequest.objectKey)
        } else {
            LogUtil.e(TAG, "上传到阿里云OSS失败：$ossFilePath")
        }
    }
}
