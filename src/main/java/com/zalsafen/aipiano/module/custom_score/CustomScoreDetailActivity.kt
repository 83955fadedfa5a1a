/*
 * Shows a user's custom score as a vertical list of images, with a metronome and an auto-scroll
 * tool driven by one Handler. The Handler re-posts BEAT messages every soundDelay ms and SCROLL
 * messages every 1000 / frameRate ms, so each loop keeps running until its messages are removed.
 * Seekbars and plus/minus buttons only recompute soundDelay or frameRate, and the running loop
 * uses the new value on its next re-post; the switches also start or stop a loop. onStart restarts
 * loops whose switch is on, and onStop removes pending messages. A bus event reloads the record
 * from the server into the adapter.
 */
package com.zalsafen.aipiano.module.custom_score

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.custom_score.adapter.CustomScoreDetailAdapter
import com.zalsafen.aipiano.module.custom_score.bean.CustomScoreRecord
import com.zalsafen.aipiano.module.custom_score.bean.ScoreImage
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityCustomScoreDetailBinding
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil
import kotlin.math.max
import kotlin.math.min

class CustomScoreDetailActivity : BaseActivityKt<ActivityCustomScoreDetailBinding>() {
    private lateinit var adapter: CustomScoreDetailAdapter
    /**
     * 1 means the small controller icon reappears with the top bar and 2 means the full panel
     * does; the tvClose and ivSmallController clicks set it, and the item click reads it.
     */
    private var ControllerDisplayState = 1
    /**
     * Metronome interval in ms; startBeat sets it to 60000 / bpm, e.g. 1000 at 60 bpm.
     */
    private var soundDelay = 1000L
    /**
     * Pixels scrolled per SCROLL message; nothing in this class changes it, so scroll speed
     * depends only on frameRate.
     */
    private var scrollDistance = 1
    /**
     * Scroll steps per second; the SCROLL delay is 1000 / frameRate in Long division, e.g. 30
     * gives 33 ms, so it must stay above zero (startScrollScreen is always passed at least 10).
     */
    private var frameRate = 30L
    /**
     * Message what codes that keep the two loops apart, so each can be removed on its own.
     */
    private val BEAT = 1
    private val SCROLL = 2

    companion object {
        /**
         * The record goes in as the "detail" extra, which onCreate reads back with
         * getSerializableExtra and casts.
         */
        fun start(context: Context, detail: CustomScoreRecord) {
            val intent = Intent(context, CustomScoreDetailActivity::class.java)
            intent.putExtra("detail", detail)
            context.startActivity(intent)
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == BEAT) {
                SoundPlayUtils.playBeat(6, soundDelay)
                // Re-posting after each beat keeps the metronome going, and reading soundDelay
                // again here lets a tempo change take effect on the next beat.
                sendEmptyMessageDelayed(BEAT, soundDelay)
            } else {
                //scrollBy movement distance relative to the current position
                binding.rvImages.scrollBy(0, scrollDistance)
                LogUtil.e(TAG, "sendEmptyMessageDelayed frameRate=${frameRate}  delay=${1000 / frameRate}")
                // Same self-re-posting pattern as the beat loop, using the current frameRate.
                sendEmptyMessageDelayed(SCROLL, 1000 / frameRate)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStop cleared all pending messages, so returning to the screen restarts only the loops
        // whose switch is still on.
        if (binding.beatSwitch.isCheck) {
            mHandler.sendEmptyMessageDelayed(BEAT, soundDelay)
        }
        if (binding.scrollSwitch.isCheck) {
            mHandler.sendEmptyMessageDelayed(SCROLL, 1000 / frameRate)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_custom_score_detail)
        setStatusBarPadding(binding.flTitleBar)
        setToolbarBack(binding.ivBack)

        // The cast throws if the extra is missing or of another type.
        val detail = intent.getSerializableExtra("detail") as CustomScoreRecord

        adapter = CustomScoreDetailAdapter(detail)
        binding.rvImages.layoutManager = LinearLayoutManager(this)
        binding.rvImages.adapter = adapter

        binding.ivEdit.click {
            // Turns both loops and switches off before opening the gallery in update mode with the
            // current images and record id.
            stopAllController(true)
            CustomScoreGalleryActivity.start(
                this,
                adapter.data as ArrayList<ScoreImage>,
                CustomScoreGalleryActivity.UPDATE,
                detail.id
            )
        }
        // The observer follows this activity's lifecycle; each "ReLoadMyUpload" event refetches
        // the record by id.
        LiveDataBus.with<Int>("ReLoadMyUpload").observe(this) {
            getCustomScoreDetail(detail.id)
        }
        adapter.setItemClickListener { adapterView, view, i, l ->
            if (binding.rlTop.visibility == View.VISIBLE) {
                binding.rlTop.visibility = View.GONE
                binding.llBigController.visibility = View.GONE
                binding.ivSmallController.visibility = View.GONE
            } else {
                binding.rlTop.visibility = View.VISIBLE
                if (ControllerDisplayState == 1) {
                    closeBigController()
                } else {
                    showBigController()
                }
            }
        }

        binding.tvClose.click {
            closeBigController()
            ControllerDisplayState = 1
        }

        binding.ivSmallController.click {
            showBigController()
            ControllerDisplayState = 2
        }

        // Swallow clicks on the controller panel
        binding.llBigController.click {
        }

        setSeekbarListener()
        setSwitchListener()
        setPlusOrReduceClick()
    }

    /**
     * 关闭节拍器、自动滚屏
     */
    private fun stopAllController(close: Boolean) {
        // With close true, the switches are reset and their listeners are called directly, which
        // applies the disabled icons and seekbar styles.
        mHandler.removeMessages(BEAT)
        mHandler.removeMessages(SCROLL)
        if (close) {
            binding.beatSwitch.setCheck(false)
            binding.scrollSwitch.setCheck(false)
            binding.beatSwitch.onCheckChangeListener?.invoke(false)
            binding.scrollSwitch.onCheckChangeListener?.invoke(false)
        }
    }

    private fun closeBigController() {
        binding.llBigController.visibility = View.GONE
        binding.ivSmallController.visibility = View.VISIBLE
    }

    private fun showBigController() {
        binding.llBigController.visibility = View.VISIBLE
        binding.ivSmallController.visibility = View.GONE
    }

    override fun onDestroy() {
        // Only removes messages here and leaves the views alone.
        stopAllController(false)
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Both loops pause while the activity is not visible; onStart posts them again.
        mHandler.removeMessages(BEAT)
        mHandler.removeMessages(SCROLL)
    }

    private fun getCustomScoreDetail(id: Int) {
        val params: MutableMap<String, String> = HashMap()
        val instance = NetUtil.getInstance()
        instance.addParams(params)
        // The body is parsed as a CustomScoreRecord and handed to the adapter; only onSuccess is
        // overridden here.
        instance.get("https://api.score-service.example/service/score/user/list/detail/" + id, object : NetCallback<String>() {
            public override fun onSuccess(t: String, ts: Long) {
                val it = Gson().fromJson(t, CustomScoreRecord::class.java)
                adapter.refreshValue(it)
            }
        })
    }

    private fun setPlusOrReduceClick() {
        binding.beatPlus.click {
            // Beat progress 0..240 maps to 30..270 bpm, e.g. progress 90 gives 120 bpm and a 500
            // ms delay. startBeat runs even with the switch off, so soundDelay and the label
            // always follow the buttons.
            val newValue = min(binding.beatSeekbar.progress + 1, 240)
            binding.beatSeekbar.progress = newValue
            startBeat(newValue + 30)
        }
        binding.beatReduce.click {
            val newValue = max(binding.beatSeekbar.progress - 1, 0)
            binding.beatSeekbar.progress = newValue
            startBeat(newValue + 30)
        }

        binding.scrollPlus.click {
            // The upper bound comes from the seekbar's own max, and progress maps to a frameRate
            // of progress + 10.
            val newValue = (binding.scrollSeekbar.progress + 1).coerceAtMost(binding.scrollSeekbar.max)
            binding.scrollSeekbar.progress = newValue
            startScrollScreen(newValue + 10)
        }
        binding.scrollReduce.click {
            val newValue = (binding.scrollSeekbar.progress - 1).coerceAtLeast(0)
            binding.scrollSeekbar.progress = newValue
            startScrollScreen(newValue + 10)
        }
    }

    private fun setSeekbarListener() {
        binding.beatSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // With the switch off only the label changes; soundDelay is recomputed from the
                // seekbar when the switch turns on.
                val speed = progress + 30
                if (binding.beatSwitch.isCheck) {
                    startBeat(speed)
                } else {
                    binding.tvBeatNum.text = speed.toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding.scrollSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // With the switch off nothing is updated; frameRate is recomputed from the seekbar
                // when the switch turns on.
                val speed = progress + 10
                if (binding.scrollSwitch.isCheck) {
                    startScrollScreen(speed)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * 设置按钮颜色：当从【OFF】变为【ON】的状态：
     * 1.加减按钮：mipmap/score_detail_plus_enable，mipmap/score_detail_reduce_enable
     * 2.seekBar样式：score_detail_seekbar_enable_style
     * 3.thumb样式：mipmap/score_detail_seekbar_thumb_enable
     */
    private fun setSwitchListener() {
        // Turning on applies the enabled visuals, recomputes soundDelay from the seekbar and posts
        // the first BEAT one interval later; turning off restores the disabled visuals and removes
        // pending beats.
        binding.beatSwitch.onCheckChangeListener = {
            if (it) {
                binding.beatPlus.setImageResource(R.mipmap.score_detail_plus_enable)
                binding.beatReduce.setImageResource(R.mipmap.score_detail_reduce_enable)
                binding.beatSeekbar.setProgressDrawable(resources.getDrawable(R.drawable.score_detail_seekbar_enable_style, null))
                binding.beatSeekbar.thumb = resources.getDrawable(R.mipmap.score_detail_seekbar_thumb_enable, null)
                startBeat(binding.beatSeekbar.progress + 30)
                mHandler.sendEmptyMessageDelayed(BEAT, soundDelay)
            } else {
                binding.beatPlus.setImageResource(R.mipmap.score_detail_plus_disable)
                binding.beatReduce.setImageResource(R.mipmap.score_detail_reduce_disable)
                binding.beatSeekbar.setProgressDrawable(resources.getDrawable(R.drawable.score_detail_seekbar_disable_style, null))
                binding.beatSeekbar.thumb = resources.getDrawable(R.mipmap.score_detail_seekbar_thumb_disable, null)
                mHandler.removeMessages(BEAT)
            }
        }
        // Mirrors the beat switch for scrolling: on recomputes frameRate and posts the first
        // SCROLL, off removes pending scroll steps.
        binding.scrollSwitch.onCheckChangeListener = {
            if (it) {
                binding.scrollPlus.setImageResource(R.mipmap.score_detail_plus_enable)
                binding.scrollReduce.setImageResource(R.mipmap.score_detail_reduce_enable)
                binding.scrollSeekbar.setProgressDrawable(resources.getDrawable(R.drawable.score_detail_seekbar_enable_style, null))
                binding.scrollSeekbar.thumb = resources.getDrawable(R.mipmap.score_detail_seekbar_thumb_enable, null)
                startScrollScreen(binding.scrollSeekbar.progress + 10)
                mHandler.sendEmptyMessageDelayed(SCROLL, 1000 / frameRate)
            } else {
                binding.scrollPlus.setImageResource(R.mipmap.score_detail_plus_disable)
                binding.scrollReduce.setImageResource(R.mipmap.score_detail_reduce_disable)
                binding.scrollSeekbar.setProgressDrawable(resources.getDrawable(R.drawable.score_detail_seekbar_disable_style, null))
                binding.scrollSeekbar.thumb = resources.getDrawable(R.mipmap.score_detail_seekbar_thumb_disable, null)
                mHandler.removeMessages(SCROLL)
            }
        }
    }

    private fun startBeat(speed: Int) {
        // 60 seconds divided by bpm, in ms, computed as a float and truncated by toLong: 270 bpm
        // gives 222.2, stored as 222, and 30 bpm gives 2000.
        val delay = 60f / (speed) * 1000
        soundDelay = delay.toLong()
        LogUtil.e(TAG, "设置节拍器：" + speed + "  间隔：" + soundDelay)
        binding.tvBeatNum.text = speed.toString()
    }

    private fun startScrollScreen(speed: Int) {
        // Speed becomes steps per second, e.g. speed 10 gives 100 ms between one-pixel steps,
        // which is about 10 px per second.
        frameRate = speed.toLong()
        LogUtil.e(TAG, "设置滚屏速度，frameRate" + frameRate + " scrollDistance=" + scrollDistance + " 间隔=" + 1000 / frameRate)
    }
}
