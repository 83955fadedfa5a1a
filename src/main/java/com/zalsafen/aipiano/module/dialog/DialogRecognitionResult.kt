/*
 * Shows a full-screen result after a recognition practice round, with a right/total ratio, a bar
 * for notes played out of total, a fruit reward area and a countdown. onCreate fills the texts and
 * starts the background fade, both bar animations, the fruit flights and the countdown. Each
 * flying fruit is built by createMoveFruitWithCurve and raises the shown fruit count as it lands.
 * The three buttons and the expired countdown all leave through exitAnimation, which stops the
 * countdown, passes a code to callback and dismisses.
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
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean
import com.zalsafen.aipiano.module.room.RecognitionModeActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogRecognittionResultBinding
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

/**
 * total is the divisor for the bar percentage; with total 0 and no notes the ratio is NaN, which
 * toInt turns into 0, so that bar does not animate.
 */
class DialogRecognitionResult(
    context: Context,
    val rightNoteCount: Int,
    val wrongNoteCount: Int,
    val total: Int,
    val vo: PracticeFinishBean.FinishVO,
    val tabName: String,
    val callback: (Int) -> Unit,
): FullScreenBindingDialog<DialogRecognittionResultBinding>(context) {
    /**
     * Read once when the dialog is built; 0 when the key is absent.
     */
    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)

    // Counts down from 20s; closes the dialog as "next" once it passes zero
    private val countDownJob by lazy {
        MainScope().launch(Dispatchers.Main) {
            // The loop covers 22 values: 20 through 0 each wait one second, so about 21 seconds
            // pass before -1 is shown and the dialog exits.
            for (i in 20 downTo -1) {
                binding.tvCountDown.text = "${i}s"
                if (i < 0) {
                    // exitAnimation cancels this same job, but -1 is the last value, so nothing
                    // else in the loop would run anyway.
                    exitAnimation(2)
                } else {
                    delay(1000)
                }
            }
        }
    }
    override fun getLayoutId(): Int
        = R.layout.dialog_recognittion_result

    @SuppressLint("Range")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.e(tag2, "对=${rightNoteCount} 错=${wrongNoteCount} total=${total} tabName=${tabName} FinishVO=${vo}")
        enterAnimation()

        // Codes given to callback are 1 for restart, 2 for next (the same as countdown expiry) and
        // 3 for back to score.
        click(binding.flRestart) {
            exitAnimation(1)
        }
        click(binding.flNext) {
            exitAnimation(2)
        }
        click(binding.flBackScore) {
            exitAnimation(3)
        }

        // With no fruit earned the final count is shown at once and no fruit flies.
        if (vo.fruitNum == 0) {
            binding.tvFruitTip.text = getString(R.string.dialog_eva_t12)
            binding.tvFruitCount.text = vo.userFruitNum.toString()
        }else{
            // Each flying fruit, at most ten, adds 1 to this count when it lands, so the count
            // starts at most 10 below userFruitNum. For example, userFruitNum 35 and fruitNum 15
            // start at 25 and end at 35.
            if (vo.fruitNum > 10){
                binding.tvFruitCount.text = (vo.userFruitNum - 10).toString()
            }else{
                binding.tvFruitCount.text = (vo.userFruitNum - vo.fruitNum).toString()
            }
            binding.tvFruitCountEnd.text = "" + vo.fruitNum + getString(R.string.dialog_eva_t17)
        }

        binding.tvTip.text = tabName
        binding.tvTip.isSelected = true
        // The reading level only decides the title when no fruit was earned.
        binding.tvScoreName.text = if (vo.fruitNum > 0){
            String.format(getString(R.string.dialog_eva_t24)!!, vo.fruitNum)
        }else if (RecognitionModeActivity.fruitNumBean.readingLevel == 1){
            getString(R.string.dialog_eva_t25)
        }else{
            getString(R.string.dialog_eva_t26)
        }
        binding.tvTimePercent.text = "${rightNoteCount}/${total}".let {
            val spannableString = SpannableString(it)
            // Only the digits before the slash are bold; "7/12" bolds just "7".
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, it.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString
        }

        // Wrong notes count too, so this measures notes played, not notes right: right 7, wrong 3,
        // total 12 gives 10/12*100 = 83.3, rounded to 83. rint rounds halves to even, so 62.5
        // becomes 62.
        val timeProg = Math.rint((((rightNoteCount + wrongNoteCount).toFloat() / total.toFloat()) * 100f).toDouble()).toInt()
        // The fruit bar is all or nothing: full when any fruit was earned.
        val fruitProg = if (vo.fruitNum > 0){
            100
        }else{
            0
        }
        LogUtil.e(tag2, "timeProg=${timeProg} fruitProg=${fruitProg}")

        if (timeProg > 0) {
            // ObjectAnimator drives the property by name, so the progress view needs a
            // setCurrentProgress(Int) setter; starting at 0 fills the bar from empty over one
            // second.
            ObjectAnimator.ofInt(binding.viewTimeProgress, "currentProgress", 0, timeProg)
                .setDuration(1000L).start()
        }
        if (fruitProg > 0) {
            ObjectAnimator.ofInt(binding.viewFruitProgress, "currentProgress", 0, fruitProg)
                .setDuration(1000L).start()
        }

        if (vo.fruitNum > 0) {
            // This scope is not tied to the dialog, so the isShowing check below is what stops new
            // fruit once the dialog is gone.
            MainScope().launch(Dispatchers.Main) {
                delay(50L)
                KPLAnimateUtil.playAnim(context, "home_reward_light.svga", binding.svgaRewardLight)
                delay(200L)
                // One fruit per earned fruit, at most ten, launched 200ms apart, each with its own
                // ImageView that is removed when its animation ends.
                for (i in 1..minOf(vo.fruitNum, 10)) {
                    if (!isShowing) break
                    createMoveFruitWithCurve()
                    delay(200L)
                }
            }
        }
        if (languageType == 0){
            binding.ivPluckState.setImageResource(R.mipmap.dialog_recognition_result_finish)
        }else{
            binding.ivPluckState.setImageResource(R.mipmap.dialog_recognition_result_finish)
        }

        // Align the fruit container's right edge with the "next" button
        MainScope().launch {
            delay(50L)
            val loaction = intArrayOf(0, 0)
            binding.flNext.getLocationOnScreen(loaction)
            val layoutParams = binding.flFruitContainer.layoutParams as RelativeLayout.LayoutParams
            // The margin is the distance from the button's right edge to the screen's right edge:
            // a 1920-wide screen with the button at x 1600 and 200 wide gives 120.
            layoutParams.rightMargin = (ScreenUtil.getScreenRealSize(PianoApplication.getTopContext() as Activity).x - (loaction[0] + binding.flNext.width))
            binding.flFruitContainer.layoutParams = layoutParams
        }

        // Reading the lazy property here is what creates and starts the countdown; without this
        // line no countdown would run while the dialog waits.
        countDownJob
    }

    /**
     * Adds a new fruit view to flScaleRoot at ivMoveFruit's window position, flies it along a
     * quadratic curve to just short of ivFruit while fading it from 1 to 0.1 over three seconds,
     * then adds 1 to tvFruitCount and removes the view.
     */
    private fun createMoveFruitWithCurve(): AnimatorSet {
        val moveFruit = ImageView(context)
        moveFruit.setImageResource(R.mipmap.dialog_hanon_pluck_result_fruit)

        val moveFruitStartLocation = intArrayOf(0,0)
        val moveFruitEndLocation = intArrayOf(0,0)
        // The window coordinates of the start and target views become translations of the new view
        // inside flScaleRoot.
        binding.ivMoveFruit.getLocationInWindow(moveFruitStartLocation)
        binding.ivFruit.getLocationInWindow(moveFruitEndLocation)

        val moveFruitWidth = moveFruit.context.resources.getDimensionPixelSize(R.dimen.qb_px_40)
        val finalFruitWidth = moveFruit.context.resources.getDimensionPixelSize(R.dimen.qb_px_14)
        moveFruit.layoutParams = FrameLayout.LayoutParams(moveFruitWidth, moveFruitWidth)
        binding.flScaleRoot.addView(moveFruit)


        moveFruit.translationX = moveFruitStartLocation[0].toFloat()
        moveFruit.translationY = moveFruitStartLocation[1].toFloat()

        val pathAnimator = ValueAnimator()

        val path = Path()
        path.moveTo(moveFruitStartLocation[0].toFloat(), moveFruitStartLocation[1].toFloat())
        // The control point is midway in x, and in y it is endY minus a quarter of startY+endY.
        // For start (100,800) and end (900,200) it is (500,-50), above both ends, so the fruit
        // arcs upward. The end is moved up and left by half the small fruit width.
        path.quadTo(
            moveFruitStartLocation[0] + (moveFruitEndLocation[0]-moveFruitStartLocation[0])/2f,
            moveFruitEndLocation[1] - (moveFruitStartLocation[1] + moveFruitEndLocation[1])/4f,
            (moveFruitEndLocation[0].toFloat() - finalFruitWidth/2f), (moveFruitEndLocation[1] - finalFruitWidth/2f))

        val pathMeasure = PathMeasure(path, false)
        // The animator runs over the distance along the curve, from 0 to its full length, and
        // getPosTan turns each distance into a point.
        pathAnimator.setFloatValues(0f, pathMeasure.length)
        pathAnimator.addUpdateListener {
            val value = it.animatedValue as Float // 获取当前动画值

            // 获取当前点坐标
            // boolean getPosTan(float distance, float[] pos, float[] tan) ：
            // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
            val temp = FloatArray(2)
            pathMeasure.getPosTan(value, temp, FloatArray(2))
            moveFruit.translationX = temp[0] // 动态更新当前的x坐标
            moveFruit.translationY = temp[1]
        }
        // This curve eases the flight in and out, so the fruit moves slowest near both ends.
        pathAnimator.interpolator = PathInterpolator(0.33f, 0f, 0.33f, 1f)


        val set = AnimatorSet()
        set.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // The text is parsed as a whole number, so it must still hold the plain count set
                // in onCreate.
                binding.tvFruitCount.text = "${binding.tvFruitCount.text.toString().toInt() + 1}"
                binding.flScaleRoot.removeView(moveFruit)
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

        })
        set.playTogether(pathAnimator,
            ObjectAnimator.ofFloat(moveFruit, "alpha", 1f, 0.1f))
        // This duration applies to both child animators; with launches 200ms apart, up to ten
        // fruit can be in flight at once.
        set.duration = 3000
        set.start()

        return set
    }

    // However the dialog goes (a button, the back key, its room closing), its countdown goes too.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownJob.cancel()
    }

    private fun enterAnimation() {
        // The background fades in over one second while the rest of the content appears as laid
        // out.
        ObjectAnimator.ofFloat(binding.viewBg, "alpha", 0f, 1f)
            .setDuration(1000L).start()
    }
    internal fun exitAnimation(type: Int){
        try {
            // If the countdown has not been read yet, this read creates it and then cancels it.
            countDownJob.cancel()
        }catch (e: Exception){
            e.printStackTrace()
        }
        // callback runs before dismiss, so the caller gets the code while the dialog is still
        // showing; the later detach cancels the already cancelled job again, which has no further
        // effect.
        callback.invoke(type)
        dismiss()
    }
}
