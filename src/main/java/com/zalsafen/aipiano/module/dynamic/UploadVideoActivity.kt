/*
 * Lets the user add a description to a video and publish it, using the remote url and local path
 * carried by an UploadResultBean. start packs an id, a name and the bean into the Intent, and the
 * lazy properties read them back on first use. onCreate wires the toolbar and a text watcher that
 * shows the character count and enables the release button only for non-empty text. A tap on the
 * cover plays the local file, and Glide loads that file as the cover image. releaseDynamic posts
 * the description, score id and video URL, then closes the screen on success.
 */
package com.zalsafen.aipiano.module.dynamic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.zalsafen.aipiano.module.dynamic.bean.UploadResultBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityUploadVideoBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.widget.KplToast
import java.io.File

class UploadVideoActivity : BaseActivityKt<ActivityUploadVideoBinding>() {

    companion object {
        /**
         * The keys "id", "name" and "result" must match those read by the lazy properties below.
         */
        fun start(context: Context, id: String,name: String,result:UploadResultBean) {
            val intent = Intent(context, UploadVideoActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("name", name)
            intent.putExtra("result", result)
            context.startActivity(intent)
        }
    }

    private val id by lazy {
        // The !! throws on first access if the extra is missing. That happens when the click
        // handler reads id, not when the screen opens.
        intent.getStringExtra("id")!!
    }

    private val name by lazy {
        intent.getStringExtra("name")!!
    }

    private val uploadResult by lazy {
        // The cast to a non-null type throws if the extra is absent or of another type.
        intent.getSerializableExtra("result") as UploadResultBean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_upload_video)

        val llRoot = binding.llRoot
        setStatusBarPadding(llRoot)
        binding.toolbar.findViewById<TextView>(R.id.tvBackToolBarTitle).text = "上传作品"
        binding.toolbar.findViewById<ImageView>(R.id.ivBackToolBarBack).setOnClickListener {
            finish()
        }
        binding.toolbar.findViewById<View>(R.id.toolbarLine).visibility = View.GONE

        binding.editInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Shows the current length over 100, so 37 characters display "37/100". Nothing in
                // this code enforces the 100 limit.
                binding.tvInputCount.text = ("${s.length}/100")
                if (s.length > 0){
                    binding.btnRelease.setBackgroundResource(R.drawable.login_btn_bg_enable)
                }else{
                    binding.btnRelease.setBackgroundResource(R.drawable.login_btn_bg_disable)
                }
                // The background and the enabled state change together. Until the first text
                // change, the button's state comes from the layout.
                binding.btnRelease.isEnabled = (s.length > 0)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.tvScoreName.text = name

        binding.btnRelease.click{
            // The description is read at tap time. id and uploadResult are resolved here on their
            // first use.
            releaseDynamic(binding.editInput.text.toString(),id,uploadResult.url)
        }

        binding.ivVideoCover.click{
            // Plays the local file rather than the uploaded URL.
            PictureSelector.create(this)
                .externalPictureVideo(uploadResult.localPath)
        }

        // Glide draws the cover from the local video file, using the same mipmap as both
        // placeholder and error image.
        Glide.with(this)
            .load(File(uploadResult.localPath))
            .placeholder(R.mipmap.search_empty_cover)
            .error(R.mipmap.search_empty_cover)
            .into(binding.ivVideoCover)
    }

    private fun releaseDynamic(desc: String, scoreId: String, videoUrl: String) {
        NetUtil.getInstance().apply {
            // The parameters are added to the shared NetUtil instance right before the post that
            // sends them.
            addParams(hashMapOf("desc" to desc, "scoreId" to scoreId, "videoUrl" to videoUrl))
            post("https://api.service.example/app/comment/video", object : NetCallback<String>() {
                override fun onSuccess(t: String, ts: Long) {
                    // Only success is handled here. The screen closes without returning a result
                    // to the caller.
                    KplToast.postInfo("发布成功")
                    finish()
                }

            })
        }

    }
}
