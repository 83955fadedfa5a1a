/*
 * Shows the full-screen result of a stage challenge: stars, result text, five scores from the
 * score card, the hit ratio and two progress bars. onCreate fills every view and starts the
 * animations, and the two buttons report the choice through callback (1 restart, 2 next) before
 * dismissing. When fruit was earned, an svga light plays and then up to ten fruit images fly one
 * by one along a curve from ivMoveFruit toward ivFruit. Each flying image removes itself when its
 * animation ends. Separately, the fruit container's right margin is set from the next button's
 * on-screen position, read after a 50 ms delay.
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
import com.zalsafen.aipiano.module.adventure.bean.ChallengeEvaluationResultVO
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogChallengeEvaluationResultBinding
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//阶段目标评测结果
class DialogChallengeEvaluationResult(
    context: Context,
    val rightNoteCount: Int, //答对的音符个数
    val total: Int, //总音符
    val vo: ChallengeEvaluationResultVO, //数据封装
    val scoreCard: ScoreCard,
    val scoreName: String,
    val callback: (Int) -> Unit //1=再来一局，2=下一篇
) : FullScreenBindingDialog<DialogChallengeEvaluationResultBinding>(context) {

    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)

    /**
     * Builds a new fruit ImageView on each call and adds it to flScaleRoot. It moves the view
     * along a quadratic curve while fading its alpha from 1 to 0.1 over 3000 ms, then removes the
     * view. The returned set is already started.
     */
    private fun createMoveFruitWithCurve(): AnimatorSet {
        val frameImageView = ImageView(context)
        frameImageView.setImageResource(R.mipmap.dialog_hanon_pluck_result_fruit)
        // 起始点、终点
        val startPosition = intArrayOf(0, 0)

        val endPosition = intArrayOf(0, 0)
        // Window coordinates are applied below directly as translations inside flScaleRoot.
        binding.ivMoveFruit.getLocationInWindow(startPosition)
        binding.ivFruit.getLocationInWindow(endPosition)

        val itemSize = frameImageView.context.resources.getDimensionPixelSize(R.dimen.qb_px_40)
        val smallItemSize = frameImageView.context.resources.getDimensionPixelSize(R.dimen.qb_px_14)


        val layoutParams = FrameLayout.LayoutParams(itemSize, itemSize)

        frameImageView.layoutParams = layoutParams
        binding.flScaleRoot.addView(frameImageView)

        // 设置初始位置
        frameImageView.translationX = startPosition[0].toFloat()
        frameImageView.translationY = startPosition[1].toFloat()

        val path = Path()
        path.moveTo(startPosition[0].toFloat(), startPosition[1].toFloat())
        // The control point sits halfway across in x, and at end y minus a quarter of the summed y
        // values. Example: start (100, 800), end (900, 200) gives control (500, -50), which arcs
        // above both points. The end point is shifted left and up by half of qb_px_14.
        path.quadTo(
            startPosition[0] + (endPosition[0] - startPosition[0]) / 2.0f,
            endPosition[1] - (startPosition[1] + endPosition[1]) / 4.0f,
            endPosition[0].toFloat() - smallItemSize  / 2.0f,
            endPosition[1] - smallItemSize  / 2.0f
        )

        // 计算路径总长度
        val pathMeasure = PathMeasure(path, false)
        // The animator runs from 0 to this length, so each animated value is a distance along the
        // path, which getPosTan turns into x and y.
        val length = pathMeasure.length

        //path动画
        val pathAnimator = ValueAnimator.ofFloat(0f, length)
        pathAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            val pos = FloatArray(2)
            val tan = FloatArray(2)
            pathMeasure.getPosTan(value, pos, tan)
            frameImageView.translationX = pos[0]
            frameImageView.translationY = pos[1]
        }

        // Ease-in-out timing, so the fruit starts and lands slowly.
        pathAnimator.interpolator = PathInterpolator(0.33f, 0f, 0.33f, 1f)

        val animatorSet = AnimatorSet()

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Android also calls onAnimationEnd after a cancel, so the view is removed in either
            // case and flScaleRoot does not keep spent fruit.
            override fun onAnimationEnd(animation: Animator) {


                binding.flScaleRoot.removeView(frameImageView)


            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        animatorSet.playTogether(
            pathAnimator,
            ObjectAnimator.ofFloat(frameImageView, "alpha", 1f, 0.1f)
        )



        // The duration set on the AnimatorSet overrides both child animators, so the path and the
        // fade finish together.
        animatorSet.duration = 3000 // 设置动画时长
        animatorSet.start()

        return animatorSet
    }

    private fun enterAnimation() {
        //背景浮层渐变入场
        ObjectAnimator.ofFloat(binding.viewBg, "alpha", 0f, 1f)
            .setDuration(1000).start()
    }

    /**
     * The callback runs before dismiss, so the caller receives the choice while the dialog is
     * still attached.
     */
    private fun exitAnimation(type: Int) {
        callback.invoke(type)
        dismiss()
    }

    private fun setViewClick() {
        click(binding.flRestart) {
            exitAnimation(1)
        }
        click(binding.flNext) {
            exitAnimation(2)
        }
    }
    /**
     * Only the total score goes through this, so a NaN total shows as "0.0" instead of "NaN".
     */
    private fun nanToFloat(number: Float): Float {
        return if (number.isNaN()) {
            0f
        } else {
            number
        }
    }
    @SuppressLint("Range")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.e(tag2, "对=" + rightNoteCount + " total=" + total + " scoreName=" + scoreName + " vo=" + vo)
        enterAnimation()
        setViewClick()
        binding.tvFruitCount.text = vo.userFruitNum.toString() //个数

        // The earned count is shown only when positive; otherwise the count text is cleared and a
        // tip is shown, chosen by whether any star was earned.
        if (vo.fruitNum > 0) {
            binding.tvFruitCountEnd.text =
                "" + vo.fruitNum + getString(R.string.dialog_eva_t17)
        } else {
            binding.tvFruitCountEnd.text = ""
            binding.tvFruitTip.text = getString(if (vo.star > 0) R.string.challenge_t5 else R.string.challenge_t6) //没拿到果子时的提示
        }
        binding.tvTip.text = scoreName

        //顶部背景图片，星星、结果icon
        if (vo.star > 0) {
            binding.ivTopBg.setImageResource(R.mipmap.dialog_challenge_evaluation_result_top_bg)
            binding.ivPluckState.setImageResource(R.mipmap.dialog_hanon_pluck_result_finish)
        } else {
            binding.ivTopBg.setImageResource(R.mipmap.dialog_hanon_pluck_result_top_bg_failed)
            binding.ivPluckState.setImageResource(R.mipmap.dialog_hanon_pluck_result_failed)
        }
        //星标数量,这里是0，1，2，3
        when (vo.star) {
            1 -> {
                binding.ivStar1.visibility = View.VISIBLE
                binding.ivStar2.visibility = View.VISIBLE
                binding.ivStar3.visibility = View.VISIBLE
                binding.ivStar1.setImageResource(R.mipmap.dialog_challenge_evaluation_result_star1)
            }

            2 -> {
                binding.ivStar1.visibility = View.VISIBLE
                binding.ivStar2.visibility = View.VISIBLE
                binding.ivStar3.visibility = View.VISIBLE

                binding.ivStar1.setImageResource(R.mipmap.dialog_challenge_evaluation_result_star1)
                binding.ivStar2.setImageResource(R.mipmap.dialog_challenge_evaluation_result_star2)
            }

            3 -> {
                binding.ivStar1.visibility = View.VISIBLE
                binding.ivStar2.visibility = View.VISIBLE
                binding.ivStar3.visibility = View.VISIBLE

                binding.ivStar1.setImageResource(R.mipmap.dialog_challenge_evaluation_result_star1)
                binding.ivStar2.setImageResource(R.mipmap.dialog_challenge_evaluation_result_star2)
                binding.ivStar3.setImageResource(R.mipmap.dialog_challenge_evaluation_result_star3)
            }
        }
        //结果文字
        binding.tvScoreName.text = when (vo.star) {
            0 -> getString(R.string.challenge_t7)
            3 -> getString(R.string.challenge_t8)
            else -> getString(R.string.challenge_t9)
        }
        //综合评测：左侧数字为总体分数，右侧依次为音准、节奏、速度、流畅度
        binding.tvScore.text = String.format("%.1f", nanToFloat(scoreCard.total()))
        binding.tvPitch.text =
            String.format("%.1f", scoreCard.intonation()) + "\n" + getString(R.string.dialog_eva_t4)
        binding.tvCadence.text =
            String.format("%.1f", scoreCard.cadence()) + "\n" + getString(R.string.dialog_eva_t5)
        binding.tvTempo.text =
            String.format("%.1f", scoreCard.tempo()) + "\n" + getString(R.string.dialog_eva_t6)
        binding.tvSmoothness.text =
            String.format("%.1f", scoreCard.smoothness()) + "\n" + getString(R.string.dialog_eva_t7)


        //击中进度条
        val timeProg = Math.rint((rightNoteCount.toFloat() / total*100).toDouble()).toInt()
        val curTimeStr: String = rightNoteCount.toString() + "/" + total
        val spannableString = SpannableString(curTimeStr)
            // Only the count before the slash is bold, e.g. "7" in "7/9".
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD), // 加粗样式
                0, // 开始位置
                curTimeStr.indexOf("/"), // 结束位置（斜杠之前）
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        binding.tvTimePercent.text = spannableString

        //果子进度条
        val  fruitProg = if (vo.fruitNum > 0) 100 else 0
        LogUtil.e(tag2,"timeProg="+timeProg+" fruitProg="+fruitProg)

        // The bars are animated only for positive values, so a zero leaves each bar as the layout
        // draws it.
        if (timeProg > 0) //击中进度条动画效果，时长固定为1s
        ObjectAnimator.ofInt(binding.viewTimeProgress, "currentProgress", 0, timeProg)
            .setDuration(1000).start()

        if (fruitProg > 0) //果子进度条动画效果，时长固定为1s
        ObjectAnimator.ofInt(binding.viewFruitProgress, "currentProgress", 0, fruitProg)
            .setDuration(1000).start()

        // After 50 ms the next button's screen position is read.
        MainScope().launch {
            delay(50)
            // 获取“下一篇”按钮在屏幕中的位置，让果子容器与其右侧对齐
            val nextButtonLocation = IntArray(2)
            binding.flNext.getLocationOnScreen(nextButtonLocation)
            // The right margin is the real screen width minus the button's right edge, e.g. 2400 -
            // (1900 + 300) = 200. This aligns the fruit container with the button's right side.
            val rightMargin =
                (ScreenUtil.getScreenRealSize(PianoApplication.getTopContext() as Activity).x - (nextButtonLocation[0] + binding.flNext.width))
            val params: RelativeLayout.LayoutParams = binding.flFruitContainer.layoutParams as RelativeLayout.LayoutParams
            // 修改右边距
            params.rightMargin = rightMargin
            // 应用修改后的LayoutParams
            binding.flFruitContainer.setLayoutParams(params)

        }

        /**
         * 果子的动画，先播放一个svga，然后果子移动到果子收纳处
         */
        if (vo.fruitNum>0) {
            // Sequence: wait 50 ms, play the light, wait 200 ms, then start a fruit every 200 ms,
            // ten at most. The loop stops early once the dialog is no longer showing, so no views
            // are added after dismissal.
            MainScope().launch(Dispatchers.Main) {
                delay(50)
                KPLAnimateUtil.playAnim(context, "home_reward_light.svga", binding.svgaRewardLight)
                delay(200)
                for (index in 1..10) {
                    if (!isShowing) break
                    createMoveFruitWithCurve()
                    delay(200)
                }
            }
        }
    }

    /**
     * Supplies the layout that FullScreenBindingDialog inflates into binding.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_challenge_evaluation_result
    }

}
