/*
 * Shows a non-cancelable full-screen result dialog after a test challenge. It fills in five score
 * values and picks either fail artwork or a star-rated success look from the total. The
 * constructor does all the work in order: window setup, button wiring, tablet size overrides, then
 * score display. Callers attach an OnRoomPlayResultClickListener through the chaining setter. Both
 * buttons dismiss first and then notify the listener, so a listener set after construction is
 * still used. The companion scoreConvertStar maps a float score to 0–3 stars with the same
 * 85/90/95 cut-offs as the star display.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.zalsafen.aipiano.dialog.DialogRoomPlayResult
import com.zalsafen.aipiano.module.adventure.bean.ScoreCardBean
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.util.ScreenUtil

import kotlinx.android.synthetic.main.dialog_test_challenge_play_result.*

import java.text.DecimalFormat

class DialogTestChallengePlayResult(context: Context, scoreResult : ScoreCardBean?) : Dialog(context, R.style.room_guide_dialog) {

    private var onRoomPlayResultClickListener: DialogRoomPlayResult.OnRoomPlayResultClickListener? = null

    /**
     * Returns this so the setter can be chained onto the constructor call before show().
     */
    fun setOnRoomPlayResultClickListener(listener: DialogRoomPlayResult.OnRoomPlayResultClickListener): DialogTestChallengePlayResult {
        this.onRoomPlayResultClickListener = listener
        return this
    }

    init {

        setContentView(R.layout.dialog_test_challenge_play_result)
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        // 拦截返回键
        setCancelable(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val rootView: View = window.decorView
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }

        // dismiss() runs before the callback, so the dialog is already closing when the listener
        // reacts.
        tvAgain.setOnClickListener {
            dismiss()
            onRoomPlayResultClickListener?.againClick()

        }

        tvNext.setOnClickListener {
            dismiss()
            onRoomPlayResultClickListener?.nextClick()
        }

        // On tablets, dimension resources give the content block, star row and result panel fixed
        // sizes in place of their layout values. The first cast requires llContent's params to be
        // ConstraintLayout params.
        if (ScreenUtil.isTablet){
            val mContentParams = llContent.layoutParams as ConstraintLayout.LayoutParams
            mContentParams.height = context.resources.getDimensionPixelSize(R.dimen.qb_px_200)
            mContentParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.qb_px_80)
            llContent.layoutParams = mContentParams

            val rlStarsParams = rlStars.layoutParams
            rlStarsParams.width = context.resources.getDimensionPixelSize(R.dimen.qb_px_200)
            rlStars.layoutParams = rlStarsParams

            val llResultParams = llResult.layoutParams
            llResultParams.height = context.resources.getDimensionPixelSize(R.dimen.qb_px_150)
            llResult.layoutParams = llResultParams

        }

        // With a null scoreResult each safe call yields null, and the text shows "null".
        tvPitch.text = scoreResult?.intonation().toString()
        tvStable.text = scoreResult?.cadence().toString()
        tvRhythm.text = scoreResult?.smoothness().toString()
        tvSpeed.text = scoreResult?.tempo().toString()
        tvTotal.text = scoreResult?.total().toString()

        // The !! throws NullPointerException when scoreResult is null, so a result is required
        // past this point. A total under 85 switches to fail artwork and relabels the next button
        // with the over string.
        if (scoreResult?.total()!! < 85) {
            ivResultPic.setImageResource(R.mipmap.dialog_test_challenge_result_fail)

            ivNormalStar1.setImageResource(R.mipmap.dialog_test_challenge_result__fail_star1)

            ivNormalStar2.setImageResource(R.mipmap.dialog_test_challenge_result__fail_star2)

            ivNormalStar3.setImageResource(R.mipmap.dialog_test_challenge_result__fail_star3)

            tvNext.setBackgroundResource(R.drawable.dialog_test_challenge_fail_btn_bg)

            llResult.setBackgroundResource(R.mipmap.dialog_test_challenge_result_bg_fail)
            tvNext.text = context.getText(R.string.test_challenge_pay_result_over)

        }else{
            // Success stars add up: a total of 85–89 shows one, 90–94 shows two, and 95 or more
            // shows three. For example, 92 fails the first test and passes the second, giving two
            // stars.
            if (scoreResult!!.total() < 90) {
                ivSuccStar1.visibility = View.VISIBLE
            }else if (scoreResult!!.total() < 95) {
                ivSuccStar1.visibility = View.VISIBLE
                ivSuccStar2.visibility = View.VISIBLE
            }else{
                ivSuccStar1.visibility = View.VISIBLE
                ivSuccStar2.visibility = View.VISIBLE
                ivSuccStar3.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Sets the width when ortaion is 1 and the height for any other value, reading paramsSize as a
     * dimension resource id. It then reassigns layoutParams so the view lays out again.
     */
    private fun changeLayoutParams(v: View, ortaion: Int, paramsSize: Int) {
        val layoutParams = v.layoutParams
        if (ortaion == 1) {
            layoutParams.width = context.resources.getDimensionPixelSize(paramsSize)
        } else {
            layoutParams.height = context.resources.getDimensionPixelSize(paramsSize)
        }
        v.layoutParams = layoutParams
    }

    /**
     * Formats with at most one decimal digit and no trailing zero, so 7.26f gives "7.3" and 2.0f
     * gives "2".
     */
    private fun baoliuone(d: Float): String {
        val df = DecimalFormat("#.#")
        return df.format(d)!!
    }



    companion object {
        fun scoreConvertStar(score: Float): Int {

            var star: Int

            // score != score is true only for NaN, so a missing score gets 0 stars just like one
            // below 85. For example, 89.9f gives 1 star and 95f gives 3.
            star = if (score < 85f || score != score) {//没有分数或分数小于85，0星
                0
            } else if (score < 90f) {//85-90分，1星
                1
            } else if (score < 95f) {//90-95分，2星
                2
            } else {//>=95 3星
                3
            }

            return star

        }
    }

}
