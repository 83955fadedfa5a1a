/*
 * Shows the full-screen result after an evaluation: ScoreCard scores, a note-time progress bar and
 * the fruit reward from vo, with either the review or the no-review button row. onCreate fills
 * every view and starts the progress animations. When skillStatus is 2 and fruitNum is positive,
 * it also launches a coroutine that fires ten parabolic fruit flights; each landing raises
 * landedFruits and the shown count. Buttons go through exitAnimation, which ignores taps while a
 * flying fruit view is still attached, then passes an integer code to callback and dismisses.
 */
package com.zalsafen.aipiano.module.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.telrivia.x.engine.ScoreCard
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean
import com.zalsafen.aipiano.module.room.EvaluationActivity
import com.zalsafen.aipiano.pxl.R.dimen
import com.zalsafen.aipiano.pxl.R.layout
import com.zalsafen.aipiano.pxl.R.mipmap
import com.zalsafen.aipiano.pxl.R.string
import com.zalsafen.aipiano.pxl.databinding.DialogEvaluationResultBinding
import com.zalsafen.aipiano.ui.InteractionClassActivity
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs

import kotlin.math.round

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//测评结果弹窗
class DialogEvaluationResult(
    context: Context,
    val rightNoteCount: Int,
    val wrongNoteCount: Int,
    val total: Int,
    val vo: PracticeFinishBean.FinishVO,
    val scoreCard: ScoreCard,
    val rankingUrl: String,
    val reportUrl: String,
    val scoreName: String,
    val review: Boolean,
    val callback: (Int) -> Unit
) : FullScreenBindingDialog<DialogEvaluationResultBinding>(context) {

    /**
     * Read once, when the dialog is constructed; 0 is used when the key is absent.
     */
    private val languageType:Int = Prefs.getInt("LANGUAGE_SYSTEM", 0)

    // 已落下的飞果实数
    private var landedFruits = 0

    // 带抛物线动画的拂果实动画
    private fun createMoveFruitWithCurve(): AnimatorSet {
        // Each call builds one throwaway fruit view, attaches it to flScaleRoot and starts its
        // 3000 ms flight at once. The returned set is already running.
        val ivFruit = ImageView(context)
        ivFruit.setImageResource(mipmap.dialog_hanon_pluck_result_fruit)

        // 1. 获取起点和终点位置
        val startLoc = IntArray(2)
        val endLoc = IntArray(2)
        // Both points are window coordinates, and they are applied directly as translationX/Y of a
        // child of flScaleRoot.
        binding.ivMoveFruit.getLocationInWindow(startLoc)
        binding.ivFruit.getLocationInWindow(endLoc)

        // 2. 设置果实初始大小和位置
        val fruitSize =
            ivFruit.context.resources.getDimensionPixelSize(dimen.qb_px_40)  // 果实初始大小
        val lpFruit = FrameLayout.LayoutParams(fruitSize, fruitSize)
        ivFruit.layoutParams = lpFruit
        // The view stays a child of flScaleRoot until onAnimationEnd removes it, which is what
        // exitAnimation's child-count guard detects.
        binding.flScaleRoot.addView(ivFruit)

        val labelSize = ivFruit.context.resources.getDimensionPixelSize(dimen.qb_px_14)

        // 设置初始位置在起点
        ivFruit.translationX = startLoc[0].toFloat()
        ivFruit.translationY = startLoc[1].toFloat()

        // 3. 创建抛物线路径
        val path = Path().apply {
            // For a start of (100, 800) and an end of (500, 200), the control point is X = 100 +
            // 400/2 = 300 and Y = 200 − (800 + 200)/4 = −50. That point lies above both ends, so
            // the curve arcs upward.
            moveTo(startLoc[0].toFloat(), startLoc[1].toFloat()) // 起点
            // 计算控制点（形成抛物线的高点）
            val controlX = startLoc[0] + (endLoc[0] - startLoc[0]) / 2f
            // 控制点Y坐标：终点Y向上移动起点与终点Y之和的四分之一
            val controlY = endLoc[1] - (startLoc[1] + endLoc[1]) / 4f  // 4的分母控制抛物线高度，值越大抛物线越低

            // 终点
            val endX = endLoc[0] - labelSize / 2f
            // Shifting the end up and left by half of labelSize (the 14-unit dimension) lands the
            // fruit's corner slightly before the target's top-left.
            val endY = endLoc[1] - labelSize / 2f

            // 二次贝塞尔曲线
            quadTo(
                controlX,
                controlY,  // 控制点
                endX,
                endY      // 终点
            )
        }

        // 4. 使用PathMeasure计算路径点
        val pathMeasure = PathMeasure(path, false)

        // 5. 位置动画（沿抛物线移动）
        val positionAnim = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
            // The animated value is a distance along the path, not a time. getPosTan turns it into
            // x/y coordinates; the tangent array is discarded.
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                val coords = FloatArray(2)
                pathMeasure.getPosTan(value, coords, FloatArray(2))

                ivFruit.translationX = coords[0]
                ivFruit.translationY = coords[1]
            }
            // Eases both in and out, so the fruit starts slowly, speeds up mid-arc and settles at
            // the target.
            interpolator = PathInterpolator(0.33f, 0f, 0.33f, 1.0f)//平滑曲线
        }

        val animatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // With userFruitNum 25 and fruitNum 5, integer division shows 20 after the first
                // landing, 21 after the second, and reaches 25 on the tenth. This relies on
                // exactly ten flights being started.
                override fun onAnimationEnd(animation: Animator) {
                    // Each of the ten flights adds a tenth of fruitNum, so the count ends at
                    // userFruitNum.
                    landedFruits++
                    val fruitNumStr = vo.userFruitNum - vo.fruitNum + vo.fruitNum * landedFruits / 10
                    binding.tvFruitCount.setText(fruitNumStr.toString())
                    // Removing the view drops flScaleRoot's child count back, which re-enables the
                    // buttons once the last flight ends.
                    binding.flScaleRoot.removeView(ivFruit)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            playTogether(
                positionAnim,
                ObjectAnimator.ofFloat(ivFruit, "alpha", 1f, 0.1f)  // 渐隐效果
            )
            // The set's duration overrides both children, so the path motion and the fade to 0.1
            // alpha finish together.
            duration = 3000
            start()
        }

        return animatorSet
    }

    private fun enterAnimation() {
        // 透明度动画
        ObjectAnimator.ofFloat(binding.viewBg, "alpha", 0f, 1f)
            .setDuration(1000L)
            .start()
    }

    private fun exitAnimation(type: Int) {
        //防止未播放动画完成时，就可点击到底部几个按钮的问题，当有飞果实子view时，不允许点击
        if (binding.flScaleRoot.childCount > 2) {
            return
        }
        // Stops the SVGA players before the dialog goes away.
        binding.svgReviewGuidance.clear()
        binding.svgaRewardLight.clear()
        //先回调到外部
        callback.invoke(type)
        dismiss()
    }

    private fun setViewClick() {
        // Callback codes used here: 1 is WeChat share, 2 is friend circle, 3 is home, 4 is review,
        // 5 is restart (from two different buttons) and 6 is next.
        binding.flRestart.click {
            exitAnimation(5)
        }
        binding.flNext.click {
            exitAnimation(6)
        }
        binding.tvHomePage.click {
            exitAnimation(3)
        }
        binding.tvRestart.click {
            exitAnimation(5)
        }
        binding.tvReview.click {
            exitAnimation(4)
        }
        binding.llCatReport.click {
            // Opens the report and ranking pages without closing the dialog or invoking callback.
            InteractionClassActivity.start(it.context, reportUrl, "测评报告")
        }
        binding.llCatRanking.click {
            RankingActivity.start(it.context, rankingUrl)
        }
        binding.ivShareWeChat.click {
            exitAnimation(1)
        }
        binding.ivShareFriendCircle.click {
            exitAnimation(2)
        }
    }

    @SuppressLint("Range")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.e(
            tag2, "对=$rightNoteCount 错=$wrongNoteCount total=$total scoreName=$scoreName vo=$vo"
        )
        enterAnimation()
        setViewClick()
        //拂果实数：
        if (vo.fruitNum == 0) {
            // With no reward the final total is shown immediately. Otherwise the counter starts at
            // the pre-reward value and the ten flights raise it to userFruitNum.
            binding.tvFruitCount.setText("${vo.userFruitNum}")
        } else {
            binding.tvFruitCount.setText("${(vo.userFruitNum - vo.fruitNum)}")
            // The end label shows only the amount earned this time, followed by a localized
            // suffix.
            binding.tvFruitCountEnd.setText("" + vo.fruitNum + getString(string.dialog_eva_t17))
        }
        binding.tvTip.setText(scoreName)
        if(languageType == 0){
            // skillStatus 2 picks the finished artwork; every other status picks the not-finished
            // one.
            binding.ivPluckState.setImageResource(if (vo.skillStatus == 2) mipmap.dialog_evaluation_result_finish else mipmap.dialog_evaluation_result_nofinish)
        }else{
            binding.ivPluckState.setImageResource(if (vo.skillStatus == 2) mipmap.dialog_evaluation_result_finish else mipmap.dialog_evaluation_result_nofinish)
        }
        //拂成功
        binding.ivTopBg.setImageResource(if (vo.skillStatus == 2) mipmap.dialog_hanon_pluck_result_top_bg else mipmap.dialog_hanon_pluck_result_top_bg_failed)
        //回看
        if (review) {
            binding.llReviewContainer.visibility = View.VISIBLE
            getContext().let {
                // The guidance SVGA is sized from the 88-unit dimension in both directions.
                KPLAnimateUtil.playAutoSizeAnimByDimens(
                    it,
                    "pre_select_page_finger.svga",
                    binding.svgReviewGuidance,
                    dimen.qb_px_88,
                    dimen.qb_px_88
                )
            }
        } else {
            binding.llNoReviewContainer.visibility = View.VISIBLE
        }

        //拂果实子标题
        when (vo.skillStatus) {
            0 -> {
                binding.tvFruitTip.setText(getString(string.dialog_eva_t12))
            }

            2 -> {
                if (vo.fruitNum > 0) {
                    binding.tvFruitTip.setText(getString(string.dialog_eva_t9))
                } else {
                    binding.tvFruitTip.setText(getString(string.dialog_eva_t12))
                }
            }

            else -> {
                binding.tvFruitTip.setText(getString(string.dialog_eva_t12))
            }
        }

        //评语
        val score = scoreCard.total()
        // A total of exactly 90 already gets t13.
        val showMessage = if (score >= 90) string.dialog_eva_t13 else string.dialog_eva_t14
        binding.tvScoreName.setText(getString(showMessage))//评语

        // %.1f formats with the device's default locale, so the decimal separator can differ
        // between languages.
        binding.tvScore.setText(String.format("%.1f", scoreCard.total()))//总分
        binding.tvPitch.setText(
            "${String.format("%.1f", scoreCard.intonation())}\n${
                getString(string.dialog_eva_t4)
            }"
        )//音准
        binding.tvCadence.setText(
            "${String.format("%.1f", scoreCard.cadence())}\n${
                getString(string.dialog_eva_t5)
            }"
        )//节奏
        binding.tvTempo.setText(
            "${String.format("%.1f", scoreCard.tempo())}\n${
                getString(string.dialog_eva_t6)
            }"
        )//速度
        binding.tvSmoothness.setText(
            "${String.format("%.1f", scoreCard.smoothness())}\n${
                getString(string.dialog_eva_t7)
            }"
        )//流畅

        // This reads shared static state on EvaluationActivity. When entry "3" exists and equals
        // 0, it replaces the score-based remark set just above.
        val yGood = EvaluationActivity.fruitNumBean.fruitNum["3"]
        if (yGood != null && yGood == 0) {
            binding.tvScoreName.setText(getString(string.dialog_eva_t15))
        }
        //item 数据
        val timeValue = rightNoteCount + wrongNoteCount
        // Wrong notes count toward progress. For 45 right, 5 wrong and a total of 80: 50/80·100 =
        // 62.5, which kotlin.math.round rounds half-to-even to 62. A total of 0 with no notes
        // gives NaN, which becomes 0; with notes played it gives infinity, which becomes
        // Int.MAX_VALUE.
        val timeProgress = round(timeValue * 1.0f / total * 100).toInt()

        //时间 x/total 加粗前面的 x 不包含/
        val timeStr = "$rightNoteCount/$total"
        // Only the right-note count before "/" is bold; the label shows right/total rather than
        // the progress ratio.
        binding.tvTimePercent.setText(SpannableString(timeStr).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                timeStr.indexOf("/"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        })
        // The fruit bar is all-or-nothing: full whenever any fruit was earned.
        val fruitPercent = if (vo.fruitNum > 0) 100 else 0
        LogUtil.e(tag2, "timeProg=$timeProgress fruitProg=$fruitPercent")
        //播放进度条动画
        if (timeProgress > 0) {
            // Skipping a progress of 0 leaves the bar at its layout default instead of animating
            // to zero.
            ObjectAnimator.ofInt(binding.viewTimeProgress, "currentProgress", 0, timeProgress)
                .setDuration(1000L)
                .start()
        }
        if (fruitPercent > 0 &&(vo.skillStatus == 2)) {//拂成功 且有果实才播放
            ObjectAnimator.ofInt(binding.viewFruitProgress, "currentProgress", 0, fruitPercent)
                .setDuration(1000L).start()
        }

        //有果实，就播放果实动画（有拂才有果实动画）
        if (vo.fruitNum > 0 && (vo.skillStatus == 2)) {
            // The 50 ms wait lets the views lay out before their window locations are read in
            // createMoveFruitWithCurve.
            MainScope().launch(Dispatchers.Main) {
                delay(50)
                // Stops early if the dialog was dismissed during the wait.
                if (!isShowing) return@launch
                //播放亮光动画
                getContext().let {
                    KPLAnimateUtil.playAnim(
                        it, "home_reward_light.svga", binding.svgaRewardLight
                    )
                }
                delay(200)
                // Flights start 200 ms apart and each lasts 3000 ms, so they overlap. The tenth
                // starts about 2 s after the first. Breaking on dismissal stops new flights, and
                // the count formula then never reaches its final value.
                for (i in 1..10) {
                    if (!isShowing) break
                    createMoveFruitWithCurve()
                    delay(200)
                }
            }
        }
        MainScope().launch {
            // Waits for layout so that the button's screen position and width are measured.
            delay(50)
            var right = 0
            val location = intArrayOf(0, 0)
            val reviewWidth: Int
            if (review) {
                binding.tvReview.getLocationOnScreen(location)
                reviewWidth = binding.tvReview.width
            } else {
                binding.flNext.getLocationOnScreen(location)
                reviewWidth = binding.flNext.width
            }
            var fruitLayoutRule =
                binding.flFruitContainer.layoutParams as RelativeLayout.LayoutParams
            // right equals the real screen width minus the button's right edge, so the container's
            // right side lines up with the review or next button. On a 1920-px screen, a button at
            // x = 1500 with width 200 gives a margin of 220.
            right = (PianoApplication.getTopContext() as Activity).let { activity ->
                ScreenUtil.getScreenRealSize(activity).x
            } - (location[0] + reviewWidth)// 右下角x坐标+图标宽度像素
            // Reassigning layoutParams triggers a new layout with the updated margin.
            fruitLayoutRule.rightMargin = right
            binding.flFruitContainer.layoutParams = fruitLayoutRule
            //分享按钮
            var shareLayoutRule =
                binding.ivShareWeChat.layoutParams as RelativeLayout.LayoutParams
            // The WeChat share icon is given the same right margin, so it lines up with the fruit
            // container.
            shareLayoutRule.rightMargin = fruitLayoutRule.rightMargin
            binding.ivShareWeChat.layoutParams = shareLayoutRule
        }
    }

    override fun getLayoutId(): Int {
        // FullScreenBindingDialog inflates this layout into the DialogEvaluationResultBinding that
        // all the binding references above use.
        return layout.dialog_evaluation_result
    }
}
