/*
 * Shows a full-screen result dialog for a technical exercise built from a BResultBean: lit stars
 * and a tip line, the score name, correct notes over total, and a time percentage, with both
 * percentages animated onto round progress views. All setup happens in onCreate: it scales the
 * content on tablets, wires the three buttons, fades the background in, then fills the views. Each
 * button goes through exitAnimation, which reports the clicked view's id to itemClick and closes
 * the dialog.
 */
package com.zalsafen.aipiano.module.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.module.adventure.bean.BResultBean
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.module.weiget.RoundFigureProgress
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.ScreenUtil

/**
 * 技术练习结果弹窗，点击按钮时把按钮 id 回传给 itemClick
 */
class DialogTechnicalExercisesBResult(
        context: Context,
        var itemClick: AdapterView.OnItemClickListener?,
        val result: BResultBean
) : FullScreenDialog(context, R.style.room_guide_dialog) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_technical_exercises_b_result
    }

    /**
     * Pulses the view between full size and 98% every 800 ms; repeat mode and count are set on the
     * two child animators because AnimatorSet has no repeat count of its own, and the started set
     * is returned so a caller can stop it.
     */
    private fun breathAnim(view: View): AnimatorSet {
        val transX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.98f)
        val transY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.98f)
        val mAnimatorSet = AnimatorSet()//组合动画
        mAnimatorSet.playTogether(transX, transY)//设置动画
        mAnimatorSet.interpolator = LinearInterpolator()
        mAnimatorSet.duration = 800//设置动画时间
        transX.repeatMode = ValueAnimator.REVERSE
        transY.repeatMode = ValueAnimator.REVERSE
        transX.repeatCount = ValueAnimator.INFINITE
        transY.repeatCount = ValueAnimator.INFINITE
        mAnimatorSet.start()
        return mAnimatorSet
    }

    private fun enterAnimation() {
        ObjectAnimator.ofFloat(findViewById<View>(R.id.viewBg), "alpha", 0f, 1f)
                .setDuration(1000).start()
    }

    /**
     * The listener receives null views and position -1, so it can only tell the buttons apart by
     * the id passed as the row id; dismiss runs right after the fade starts.
     */
    private fun exitAnimation(id: Int) {
        ObjectAnimator.ofFloat(findViewById<View>(R.id.viewBg), "alpha", 1f, 0f)
                .setDuration(1000).start()
        itemClick?.onItemClick(null, null, -1, id.toLong())
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content root and the finish animation are drawn at 80% on tablets.
        if (ScreenUtil.isTablet) {
            findViewById<FrameLayout>(R.id.flScaleRoot).scaleX = 0.8f
            findViewById<FrameLayout>(R.id.flScaleRoot).scaleY = 0.8f
            findViewById<SVGAImageView>(R.id.svgaFinish).scaleX = 0.8f
            findViewById<SVGAImageView>(R.id.svgaFinish).scaleY = 0.8f
        }
        findViewById<FrameLayout>(R.id.flNext).click {
            exitAnimation(it.id)
        }
        findViewById<FrameLayout>(R.id.flRestart).click {
            exitAnimation(it.id)
        }

        findViewById<TextView>(R.id.tvBack).click {
            exitAnimation(it.id)
        }

        enterAnimation()
        // Stars are shown cumulatively, so 2 lights stars 1 and 2; any value outside 1 to 3, such
        // as 0, takes the else branch, which hides the next button.
        when (result.star) {
            1 -> {
                findViewById<ImageView>(R.id.ivBrightStar1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTip).text = "奋进一星！"
            }
            2 -> {
                findViewById<ImageView>(R.id.ivBrightStar1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivBrightStar2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTip).text = "坚韧二星！"
            }
            3 -> {
                findViewById<ImageView>(R.id.ivBrightStar1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivBrightStar2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivBrightStar3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTip).text = "完美三星！"
            }
            else -> {
                findViewById<TextView>(R.id.tvTip).text = "再接再厉！"
                findViewById<FrameLayout>(R.id.flNext).visibility = View.GONE
                // Posted so the width is read after layout, when it is no longer 0; the margin
                // shifts restart right by its own width, and the cast needs its parent to be a
                // LinearLayout.
                findViewById<FrameLayout>(R.id.flRestart).post {
                    val layoutParams = findViewById<FrameLayout>(R.id.flRestart).layoutParams as LinearLayout.LayoutParams
                    layoutParams.leftMargin = findViewById<FrameLayout>(R.id.flRestart).width
                    findViewById<FrameLayout>(R.id.flRestart).layoutParams = layoutParams
                }
            }
        }
        findViewById<TextView>(R.id.tvScoreName).text = result.scoreName
        findViewById<TextView>(R.id.tvNoteCount).text = result.correct.toString()
        findViewById<TextView>(R.id.tvNoteCountEnd).text = "/" + result.total
        findViewById<TextView>(R.id.tvTimePercent).text = result.timePercent.toString()
        // For example, 7 correct of 10 gives 70; with 0 of 0 the float division yields NaN, which
        // toInt turns into 0.
        val noteP = (result.correct.toFloat() / result.total * 100).toInt()
        if (noteP > 0)
            // ObjectAnimator sets currentProgress by name, so RoundFigureProgress needs a matching
            // Int setter; a value of 0 skips the animation.
            ObjectAnimator.ofInt(findViewById<RoundFigureProgress>(R.id.viewNoteProgress), "currentProgress", 0, noteP).setDuration(1000).start()

        // Unlike the note value, the time percentage is animated as given, without any scaling.
        if (result.timePercent > 0)
            ObjectAnimator.ofInt(findViewById<RoundFigureProgress>(R.id.viewTimeProgress), "currentProgress", 0, result.timePercent).setDuration(1000).start()
    }
}
