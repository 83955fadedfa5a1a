/*
 * Shows a horizontally paging gallery of score images passed in through the intent, and lets the
 * user add more images from the picture selector, step through pages and move on to
 * CustomScoreUploadActivity. The adapter's data list is the one shared state: it is set from the
 * intent, replaced after each pick, read for the page indicator and handed to the upload screen.
 * The layout manager's first fully visible position drives the indicator text from scroll, touch
 * and bus events. Two LiveDataBus events, bound to this activity's lifecycle, refresh the
 * indicator or close the screen.
 */
package com.zalsafen.aipiano.module.custom_score

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.custom_score.adapter.CustomScoreGalleryAdapter
import com.zalsafen.aipiano.module.custom_score.bean.ScoreImage
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityCustomScoreGalleryBinding
import com.zalsafen.aipiano.utils.GlideEngine
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.util.log.LogUtil

class CustomScoreGalleryActivity : BaseActivityKt<ActivityCustomScoreGalleryBinding>() {

    companion object {
        /**
         * Puts the list under "paths", the type under TYPE and the id under ID; onCreate reads
         * back the list and the id, and an omitted id arrives as -1.
         */
        fun start(context: Context, paths: ArrayList<ScoreImage>, type: String, scoreId: Int = -1) {
            val intent = Intent(context, CustomScoreGalleryActivity::class.java)
            intent.putExtra("paths", paths)
            intent.putExtra(TYPE, type)
            intent.putExtra(ID, scoreId)
            context.startActivity(intent)
        }

        val CREATE = "CREATE"
        val UPDATE = "UPDATE"
        val TYPE = "TYPE"
        val ID = "ID"

        /**
         * Builds the entry for one newly picked local file: the path goes in as the third
         * argument, and the other fields are fixed at the values shown.
         */
        fun createEmptyScoreImage(local: String): ScoreImage {
            return ScoreImage(-1, -1, local, "", "")
        }
    }

    /**
     * Stays -1 when the intent carries no ID, and is forwarded unchanged to the upload screen.
     */
    private var scoreId = -1

    /**
     * Starts empty; onCreate fills it from the intent, and onResult later replaces its contents
     * with a merged list.
     */
    val adapter = CustomScoreGalleryAdapter(arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_custom_score_gallery)
        setStatusBarPadding(binding.flTitleBar)
        setToolbarBack(binding.ivBack)

        scoreId = intent.getIntExtra(ID, -1)
        val list = intent.getSerializableExtra("paths") as ArrayList<ScoreImage>
        LogUtil.e(getTAG(), list.toString())
        // An empty list shows the empty card and disables the next button; onResult undoes all
        // three changes once images are picked.
        if (list.isEmpty()) {
            binding.cardEmpty.visibility = View.VISIBLE
            binding.llGalleryContainer.visibility = View.GONE
            binding.btnNext.isEnabled = false
        } else {
            binding.cardEmpty.visibility = View.GONE
        }

        // With PagerSnapHelper attached, scrolling settles on a single item, so the first
        // completely visible position is used as the current page.
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvGallery.layoutManager = layoutManager
        binding.rvGallery.adapter = adapter
        adapter.resetData(list)

        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(binding.rvGallery)
        binding.tvCount.text = "1/${list.size}"

        val activity = this
        binding.rvGallery.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only idle state is handled, so the indicator changes after the snap has settled.
                // NO_POSITION, where no item is fully visible, leaves the text as it was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取当前显示的 Item 位置
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (position == RecyclerView.NO_POSITION) return

                    LogUtil.e(getTAG(), "newState=${newState}  position=${position}")

                    // 更新指示器
                    binding.tvCount.text = "${position + 1}/${activity.adapter.itemCount}"
                }
            }
        })

        // Refreshes the indicator when a touch lands on an item. It always returns false, so it
        // never takes the gesture from scrolling or item clicks.
        binding.rvGallery.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val child = rv.findChildViewUnder(e.x, e.y)

                if (child != null) {
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (position == RecyclerView.NO_POSITION) return false
                    binding.tvCount.text = "${position + 1}/${activity.adapter.itemCount}"
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Passes the adapter's current list, CREATE and scoreId on, then finishes so this gallery
        // is not left on the back stack.
        binding.btnNext.click {
            // to next
            CustomScoreUploadActivity.start(this, adapter.data as ArrayList<ScoreImage>, CREATE, scoreId)
            finish()
        }
        binding.tvAddScore.click {
            openCamera()
        }
        binding.llEmpty.click {
            openCamera()
        }

        // Recomputes the indicator from the adapter count; a count of zero returns the screen to
        // the same empty state set up in onCreate.
        LiveDataBus.with("NotifyDelCustomScore").observe(this) {
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            LogUtil.e(getTAG(), "NotifyDelCustomScore position=${position}  count=${activity.adapter.itemCount}")
            if (activity.adapter.itemCount == 0) {
                binding.cardEmpty.visibility = View.VISIBLE
                binding.llGalleryContainer.visibility = View.GONE
                binding.btnNext.isEnabled = false
            } else {
                // 更新右下角页码
                binding.tvCount.text = "${position + 1}/${activity.adapter.itemCount}"
            }
        }

        LiveDataBus.with("ReLoadMyUpload").observe(this) {
            finish()
        }
    }

    /**
     * Opens an image-only picker with a camera entry, allowing up to 9 images per pick, with no
     * cropping and no GIFs.
     */
    private fun openCamera() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(2)
            .maxSelectNum(9)
            .isEnableCrop(false)
            .isWeChatStyle(true)
            .isCamera(true)
            .isGif(false)
            .minimumCompressSize(200)
            .isReturnEmpty(true)
            .isAndroidQTransform(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                /**
                 * onResult Callback
                 */
                override fun onResult(result: MutableList<LocalMedia>) {
                    // isReturnEmpty(true) lets an empty selection reach here, and it leaves the
                    // gallery unchanged.
                    if (result.isEmpty()) {
                        return
                    }
                    val list = arrayListOf<ScoreImage>()
                    result.forEach {
                        list.add(createEmptyScoreImage(it.realPath))
                    }
                    adapter.data.size
                    // Existing items are inserted at index 0, so new picks are appended after
                    // them. For example, 2 existing plus 3 picked gives 5 items, with the old ones
                    // at 0–1 and the new ones at 2–4.
                    list.addAll(0, adapter.data)

                    adapter.resetData(list)
                    binding.cardEmpty.visibility = View.GONE
                    binding.llGalleryContainer.visibility = View.VISIBLE
                    binding.btnNext.isEnabled = true
                    // Jumps to the last, newest item and sets the indicator to match, for example
                    // "5/5".
                    binding.rvGallery.scrollToPosition(list.size - 1)
                    binding.tvCount.text = "${adapter.itemCount}/${adapter.itemCount}"
                }

                /**
                 * Cancel
                 */
                override fun onCancel() {}
            })
    }
}
