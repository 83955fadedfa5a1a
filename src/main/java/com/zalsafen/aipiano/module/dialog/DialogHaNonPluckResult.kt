/*
 * Full-screen result dialog shown after a practice run. It fills in the overall, cadence, tempo
 * and accuracy scores and the fruit reward from the finish VO, and uses the ScoreCard or the note
 * counts wherever a VO value is not positive. onCreate drives everything in order: background
 * fade, click wiring, button layout, texts and images chosen by skillStatus, and score bars. When
 * skillStatus is 2, a coroutine plays a light effect and then flies one fruit per earned fruit
 * into the counter, adding one to the counter per fruit. Buttons report the choice through
 * callback and then dismiss; onStop cancels the reward coroutine.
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
import android.os.Bundle
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.telrivia.x.engine.ScoreCard
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogHanonPluckResultBinding
import com.zalsafen.aipiano.ui.InteractionClassActivity
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DialogHaNonPluckResult(
    context: Context,
    val rightNoteCount: Int,
    val total: Int,
    val vo: PracticeFinishBean.FinishVO,
    val scoreCard: ScoreCard,
    val reportUrl: String,
    val scoreName: String,
    val ruleList: List<HaNonChapterBean.Rule>? = null,
    val hideSelectModeButton: Boolean = false,
    val callback: (type: Int) -> Unit,  // 1-重试 2-下一个练习 3-返回
) : FullScreenBindingDialog<DialogHanonPluckResultBinding>(context) {
    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)
    /**
     * Set only when skillStatus is 2; cancelling it in onStop stops any fruit flights not yet
     * launched once the dialog stops.
     */
    private var rewardJob: Job? = null

    override fun onStop() {
        super.onStop()
        rewardJob?.cancel()
    }

    /**
     * 创建飞水果的曲线动画
     */
    private fun createMoveFruitWithCurve(): AnimatorSet {
        // The temporary image is added to flScaleRoot for the flight and removed again in the end
        // listener.
        val flFruit = ImageView(context).apply {
            setImageResource(R.mipmap.dialog_hanon_pluck_result_fruit)
        }

        // 计算位置和尺寸
        val startLocation = IntArray(2)
        val endLocation = IntArray(2)
        // Window coordinates are used directly as translations of a view placed at flScaleRoot's
        // top-left, so start and end line up only while that root begins at the window origin.
        binding.ivMoveFruit.getLocationInWindow(startLocation)
        binding.ivFruit.getLocationInWindow(endLocation)

        val width = context.resources.getDimensionPixelSize(R.dimen.qb_px_40)
        val rightAdjustment = context.resources.getDimensionPixelSize(R.dimen.qb_px_14)

        flFruit.layoutParams = FrameLayout.LayoutParams(width, width)

        // 添加到根视图
        binding.flScaleRoot.addView(flFruit)
        flFruit.translationX = startLocation[0].toFloat()
        flFruit.translationY = startLocation[1].toFloat()

        // 创建贝塞尔曲线路径
        val path = Path().apply {
            moveTo(startLocation[0].toFloat(), startLocation[1].toFloat())
            // The control point sits halfway across and above both ends. For example, start (100,
            // 800) and end (500, 200) give control (300, 200 - 250 = -50), so the arc bows upward.
            // The end point is pulled up and left by half of qb_px_14.
            val controlX = startLocation[0] + (endLocation[0] - startLocation[0]) / 2f
            val controlY = endLocation[1] - (startLocation[1] + endLocation[1]) / 4f
            quadTo(controlX, controlY, (endLocation[0] - rightAdjustment / 2f), (endLocation[1] - rightAdjustment / 2f))
        }

        // 创建路径测量器
        val pathMeasure = PathMeasure(path, false)

        // 使用ValueAnimator沿着曲线路径移动
        val moveAnimator = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                val pos = FloatArray(2)
                // Each frame turns the distance along the curve into an x,y point; the tangent
                // output is discarded.
                pathMeasure.getPosTan(value, pos, FloatArray(2))
                flFruit.translationX = pos[0]
                flFruit.translationY = pos[1]
            }
            // Ease-in-out timing, so the fruit starts and ends slowly along the arc.
            interpolator = PathInterpolator(0.33f, 0f, 0.33f, 1.0f)
        }

        // 组合移动和渐隐动画
        val animatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // The counter is parsed from its own text, so it must hold a plain integer, as
                    // onCreate sets it. Each finished flight adds exactly one.
                    binding.tvFruitCount.text = "${binding.tvFruitCount.text.toString().toInt() + 1}"
                    binding.flScaleRoot.removeView(flFruit)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            // Movement and fade to 0.1 alpha share the 3000 ms duration, so the fruit is nearly
            // invisible when it is removed.
            playTogether(
                moveAnimator,
                ObjectAnimator.ofFloat(flFruit, "alpha", 1f, 0.1f)
            )
            duration = 3000L
        }

        animatorSet.start()
        return animatorSet
    }

    private fun enterAnimation() {
        ObjectAnimator.ofFloat(binding.viewBg, "alpha", 0f, 1f)
            .setDuration(1000)
            .start()
    }

    private fun exitAnimation(type: Int) {
        // The callback runs before dismiss, so the caller gets the choice while the dialog is
        // still showing.
        callback.invoke(type)
        dismiss()
    }

    /**
     * Replaces NaN from the ScoreCard with 0, so the text shows 0.0 and the bar width math stays
     * finite.
     */
    private fun nanToFloat(number: Float) = if (number.isNaN()) 0f else number

    private fun setScoreProgress(progressView: View, score: Float) {
        // A score of 100 maps to 100 dp. With density 3 and score 45, maxWidth is 300 and the
        // width is 135 px; values below 0 or above 100 are clamped.
        val maxWidth = progressView.context.resources.displayMetrics.density * 100
        var progress = (score / 100f * maxWidth).toInt()
        // 限制范围在0到maxWidth之间
        progress = progress.coerceIn(0, maxWidth.toInt())

        // 更新进度条的宽度
        with(progressView) {
            layoutParams = layoutParams.apply {
                width = progress
            }

            // Only a score of 100 or more switches to the full-bar background.
            if (score >= 100f) {
                setBackgroundResource(R.drawable.score_progress_full)
            } else {
                setBackgroundResource(R.drawable.score_progress_normal)
            }
        }
    }

    private fun setViewClick() {
        binding.ivBack.click { exitAnimation(3) }
        binding.flRestart.click {
            exitAnimation(1)
        }
        binding.flNext.click {
            // The check matches updateSelectModeButtonVisibility, so a hidden next button never
            // reports type 2.
            if (!hideSelectModeButton) {
                exitAnimation(2)
            }
        }
        binding.llCatReport.click { view ->
            InteractionClassActivity.start(view.context, reportUrl, "测评报告")
        }
        binding.layoutRule.click { showScoreRuleDialog() }
    }

    private fun showScoreRuleDialog() {
        // A null ruleList is treated as empty. The first rule with code SCORE_CODE wins; otherwise
        // a built-in Chinese explanation is shown.
        val tempRuleList = ruleList ?: listOf<HaNonChapterBean.Rule>()
        val itemRule = tempRuleList.find { it.code == "SCORE_CODE" } //综合评分
        if (itemRule != null) {
            DialogScoreRule(context, itemRule.title, itemRule.content).show()
        } else {
            val title = "综合评分规则："
            val message = buildString {
                append("综合评分满分100分，计算方式如下：\n\n")
                append("1. 节奏得分：评估演奏的节奏准确性和规律性\n\n")
                append("2. 速度得分：评估演奏速度是否符合要求\n\n")
                append("3. 音符准确率：评估演奏的音符正确率\n\n")
                append("最终综合评分 = (节奏得分 + 速度得分) / 2 × 正确音符百分比")
            }
            DialogScoreRule(context, title, message).show()
        }
    }

    // 控制选择模式按钮的显示/隐藏
    private fun updateSelectModeButtonVisibility() {
        binding.flNext.visibility = if (hideSelectModeButton) View.GONE else View.VISIBLE

        // When the next button is gone, the restart button gets a fixed width and zero weight so
        // it does not stretch across the row. The cast requires a LinearLayout parent.
        if (hideSelectModeButton) {
            // 当只有重练按钮时，改用固定宽度
            val layoutParams = binding.flRestart.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.qb_px_136) // 使用固定宽度
            layoutParams.weight = 0f // 取消权重，使用固定宽度
            binding.flRestart.layoutParams = layoutParams
        }
    }

    @SuppressLint("Range")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.e(tag2, "对=${rightNoteCount} total=${total} scoreName=${scoreName} vo=${vo}")
        enterAnimation()
        setViewClick()
        updateSelectModeButtonVisibility()  // 更新选择模式按钮的显示状态

        binding.tvFruitCount.text = "${vo.userFruitNum}"
        // With fruits earned, the counter starts lowered by fruitNum so the flights can count it
        // back up. For example, userFruitNum 12 and fruitNum 3 show 9, and three flights bring it
        // to 12.
        if (vo.fruitNum > 0) {
            binding.tvFruitTip.text = getString(R.string.dialog_eva_t9)
            binding.tvFruitCount.text = "${vo.userFruitNum - vo.fruitNum}"
            binding.tvFruitCountEnd.text = "" + vo.fruitNum + getString(R.string.dialog_eva_t17)
        } else {
            binding.tvFruitCountEnd.text = ""
            binding.tvFruitTip.text = getString(R.string.dialog_eva_t12)
        }
        binding.tvTip.text = scoreName
        // 动态设置图片和顶部背景
        when (vo.skillStatus) {
            0 -> {
                binding.ivPluckState.setImageResource(R.mipmap.dialog_hanon_pluck_result_failed)
            }

            2 -> {
                binding.ivPluckState.setImageResource(R.mipmap.dialog_hanon_pluck_result_finish)
            }

            else -> {
                binding.ivPluckState.setImageResource(R.mipmap.dialog_hanon_pluck_result_nofruit)
            }
        }
        if (vo.skillStatus == 2) {
            binding.ivTopBg.setImageResource(R.mipmap.dialog_hanon_pluck_result_top_bg)
        } else {
            binding.ivTopBg.setImageResource(R.mipmap.dialog_hanon_pluck_result_top_bg_failed)
        }
        // 动态设置标题和奖励文案
        binding.tvScoreName.text = when (vo.skillStatus) {
            0 -> {
                getString(R.string.dialog_eva_t27)
            }

            2 -> {
                // Only the success title is formatted, with the earned fruit count inserted.
                val text = getString(R.string.dialog_eva_t27_success)
                String.format(text, vo.fruitNum)
            }

            else -> {
                getString(R.string.dialog_eva_t29)
            }
        }

        // 动态获取值总分值
        val finalScore = if (vo.finalScore > 0f) vo.finalScore else nanToFloat(scoreCard.total())
        binding.tvScore.text = String.format("%.1f", finalScore)
        val tempoScore = if (vo.tempoScore > 0f) vo.tempoScore else nanToFloat(scoreCard.tempo())
        val cadenceScore = if (vo.cadenceScore > 0f) vo.cadenceScore else nanToFloat(scoreCard.cadence())

        binding.tvCadence.text = String.format("%.1f", cadenceScore)
        binding.tvTempo.text = String.format("%.1f", tempoScore)
        setScoreProgress(binding.progressCadence, cadenceScore)
        setScoreProgress(binding.progressTempo, tempoScore)

        // 音符准确率 准确音符占比
        val accuracyPercent = if (vo.noteAccuracy > 0f) vo.noteAccuracy else (rightNoteCount.toFloat() / total.toFloat()) * 100
        binding.tvAccuracy.text = String.format("%.1f%%", accuracyPercent)
        setScoreProgress(binding.progressAccuracy, accuracyPercent)

        // The fruit bar is all or nothing: 100 when any fruit was earned, else 0. It animates
        // through the view's currentProgress property over 1 s, and only on status 2.
        val fruitProg = if (vo.fruitNum > 0) 100 else 0
        LogUtil.e(tag2, "fruitProg=${fruitProg}")
        if (fruitProg > 0 && vo.skillStatus == 2) {
            ObjectAnimator.ofInt(
                binding.viewFruitProgress,
                "currentProgress",
                0,
                fruitProg
            ).setDuration(1000).start()
        }

        if (vo.skillStatus == 2) {
            // 播放奖励光效动画
            rewardJob = MainScope().launch(Dispatchers.Main) {
                delay(50)
                KPLAnimateUtil.playAnim(
                    context,
                    "home_reward_light.svga",
                    binding.svgaRewardLight
                )
                delay(200)

                // 再为每个果实执行一次飞水果动画
                for (i in 1..vo.fruitNum) {
                    createMoveFruitWithCurve()
                    delay(200)
                }
            }
        }
        // This coroutine is not kept in rewardJob, so onStop does not cancel it.
        MainScope().launch {
            delay(50)
            val nextButtonLocation = IntArray(2)
            binding.flNext.getLocationOnScreen(nextButtonLocation)
            val weatherLayoutParams =
                binding.flFruitContainer.layoutParams as RelativeLayout.LayoutParams
            val activity = PianoApplication.getTopContext() as Activity
            weatherLayoutParams.rightMargin =
                ScreenUtil.getScreenRealSize(activity).x - (nextButtonLocation[0] + binding.flNext.width)
            binding.flFruitContainer.layoutParams = weatherLayoutParams
        }
    }

    /**
     * Supplies the layout resource that matches DialogHanonPluckResultBinding.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_hanon_pluck_result
    }
}
