/*
 * Builds a full-screen score summary dialog from a ScoreCard: at construction it plays a sound,
 * shows the total score with one decimal, and feeds four sub-scores into a ReticularView chart
 * with a maximum value of 100. An SVGA note animation moves along a PxlProgressBar, and its
 * horizontal offset is recomputed from each progress callback once the bar has a width. Button and
 * share-row clicks go to an OnScoreResultClickListener. Callers must set that listener through the
 * chaining setter before any click, because the field is lateinit. The percentage row and the
 * minutes/seconds practice time are filled in by separate calls after construction.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.opensource.svgaplayer.SVGAImageView
import com.telrivia.x.engine.ScoreCard
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.PracticeTimeBean
import com.zalsafen.aipiano.unkit.MyTextView
import com.zalsafen.aipiano.unkit.ReticularView
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.zalsafen.aipiano.view.PxlProgressBar
import com.lanvavel.media.player.AudioPlayer
import com.lanvavel.media.player.OnPlayListener
import com.lanvavel.util.ScreenUtil

import java.text.DecimalFormat

class DialogScoreResult(
    context: Context,
    score_result: ScoreCard
):Dialog(context, R.style.room_guide_dialog) {
    private var tipAudioPlayer: AudioPlayer? = null

    /**
     * A click before setOnScoreResultClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onScoreResultClickListener: OnScoreResultClickListener
    private lateinit var mResult:MutableList<ReticularView.Values>

    /**
     * shareClick receives 1 or 2, depending on which share row was tapped.
     */
    interface OnScoreResultClickListener {
        fun againClick()
        fun resultClick()
        fun shareClick(type: Int)
    }

    init {
        setContentView(R.layout.dialog_score_result)
        // A Dialog creates its window in its constructor, so the non-null assertion holds here.
        val window = window!!
        window.setGravity(Gravity.CENTER)
        // The window fills the screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        //适配全面屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Together with the fullscreen window flag, this hides the status bar and lets content lay
        // out beneath its area.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            // From Android P on, the layout may extend into a display cutout on the short edges
            // instead of leaving a band there.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        // The sound starts when the dialog is constructed, not when show() is called.
        SoundPlayUtils.play(4)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Consuming the system window insets stops the decor view from padding the content for
            // the bars, so the layout stays edge to edge.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> insets.consumeSystemWindowInsets() }
        }

        // Again and result close the dialog after notifying the listener, while the two share rows
        // below leave it open.
        findViewById<TextView>(R.id.iv_again).setOnClickListener {
            onScoreResultClickListener.againClick()
            dismiss()
        }
        findViewById<TextView>(R.id.iv_result).setOnClickListener {
            onScoreResultClickListener.resultClick()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_shareone).setOnClickListener {
            onScoreResultClickListener.shareClick(1)
        }
        findViewById<LinearLayout>(R.id.ll_sharetwo).setOnClickListener {
            onScoreResultClickListener.shareClick(2)
        }

        // "#.0" keeps exactly one decimal and drops a zero integer part: 92.37 becomes "92.4" and
        // 0.5 becomes ".5".
        val df = DecimalFormat("#.0") //保留一位小数
        score_result.total()
        findViewById<MyTextView>(R.id.tv_all_score).text = df.format(score_result.total()) //最终分数
        mResult = ArrayList<ReticularView.Values>()
        // Labels and values are paired by index, and the loop takes indexes 0 to 3, so each label
        // gets the score in the same position.
        val projectName: MutableList<String> = arrayListOf("音准", "节奏", "速度", "平稳度")
        val resultName: MutableList<Float> = arrayListOf(score_result.intonation(),score_result.cadence(),score_result.tempo(),score_result.smoothness(),score_result.integrity())
        for (i in 0..3) {
            val values = ReticularView.Values()
            values.name = projectName[i]
            values.value = resultName[i]
            mResult.add(values)
        }

        val rl_result = findViewById<ReticularView>(R.id.rlv_result)
        // The shape count follows the list size, 4 here. The cast succeeds because mResult was
        // built as an ArrayList.
        rl_result.drawView()
            .setData(mResult as ArrayList<ReticularView.Values>?)
            .setShapeNumber(mResult.size)
            .setCycleNumber(4)
            .setDrawRegionCircle(Color.parseColor("#FFFD51"))
            .setPolygonBgColors(false, ContextCompat.getColor(context,R.color.color_fdb))
            .setRegionColor(Color.parseColor("#33B58BFF"), true, 182)
            .setLinColors(0)
            .setTextColor(Color.parseColor("#D7C0FF"))
            .setLinWidth(1)
            .setTextSize(13)
            .setMaxValue(100f)
            .build()

        val progress_gif = findViewById<SVGAImageView>(R.id.progress_gif)
        //加载动画
        KPLAnimateUtil.playAnim(context, "yinfu.svga", progress_gif)
        // 处理进度
        val update_progress = findViewById<PxlProgressBar>(R.id.update_progress)
        // The work is deferred with post so the bar has been laid out, since its width is 0 before
        // layout. Example: a width of 510 px with dip2px(10f) = 30 px gives w = 480 and b = 4.8,
        // so progress 50 moves the note animation 240 px.
        update_progress.post { // 求进度条可移动的长度
            val w: Float = update_progress.width - ScreenUtil.dip2px(10f).toFloat()
            val b = w / 100 // 求进度变化导致的长度变化
            // 运动中进度变化
            update_progress.progressListener = object : PxlProgressBar.OnProgressListener {
                override fun onProgress(progress: Int) {
                    // The offset is recomputed from the raw progress on every callback, so it
                    // follows the bar both forward and back.
                    progress_gif.translationX = b * progress
                }
            }
        }
    }

    private fun initAudio() {
        tipAudioPlayer = AudioPlayer(context, R.raw.all_finish,
            object : OnPlayListener {
                override fun onPrepared() {}
                override fun onCompletion() {}
                override fun onPlaying(curPosition: Long) {}
                override fun onInterrupt() {}
                override fun onError(error: String) {}
            })
        tipAudioPlayer!!.start(AudioManager.STREAM_MUSIC)
    }

    /**
     * The window is dismissed first. The tip player is stopped only if one exists and is still
     * playing.
     */
    override fun dismiss() {
        super.dismiss()
        if (tipAudioPlayer != null) {
            if (tipAudioPlayer!!.isPlaying) {
                tipAudioPlayer!!.stop()
            }
        }
    }

    /**
     * Returns this so the call can be chained, e.g. DialogScoreResult(ctx,
     * card).setOnScoreResultClickListener(l).show().
     */
    fun setOnScoreResultClickListener(listener: OnScoreResultClickListener): DialogScoreResult {
        onScoreResultClickListener = listener
        return this
    }

    /**
     * Pass the number without a sign: "85" is shown as "85%".
     */
    fun showPercent(percent: String)
    {
        findViewById<LinearLayout>(R.id.ll_percent).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_percent).text = "$percent%"
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun showPracticeTime(practiceTimeBean: PracticeTimeBean) {
        // Values are shown unpadded, so 3 min 5 s reads "3" and "5".
        findViewById<MyTextView>(R.id.tv_min).text = practiceTimeBean.minutes.toString()
        findViewById<MyTextView>(R.id.tv_miao).text = practiceTimeBean.seconds.toString()
    }

}
