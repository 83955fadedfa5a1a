/*
 * Shows a full-screen result dialog for a special challenge play, built entirely in the
 * constructor from a score card and a speed index. The score card's total decides between a pass
 * layout and a fail layout. On a pass, speedIndex 1 to 3 reveals that many success stars. On a
 * fail, images, backgrounds and texts are swapped for failure variants. Both buttons dismiss the
 * dialog first and then forward to a listener that callers attach through the chaining setter, so
 * clicks before a listener is set only close the dialog. On tablets, three containers are resized
 * from dimension resources before the score is applied.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.dialog.DialogRoomPlayResult
import com.zalsafen.aipiano.module.adventure.bean.ScoreCardBean
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.util.ScreenUtil
import java.text.DecimalFormat

class DialogSpecialChallengePlayResult(context: Context, scoreResult: ScoreCardBean?, speedIndex: Int) : Dialog(context, R.style.room_guide_dialog) {
    private var onRoomPlayResultClickListener: DialogRoomPlayResult.OnRoomPlayResultClickListener? = null
    init {
        setContentView(R.layout.dialog_special_challenge_play_result)
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Hides the status bar while letting content lay out beneath it, so the dialog covers the
        // whole screen.
        window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // layoutInDisplayCutoutMode only exists from API 28, so older devices skip the cutout
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams = window!!.attributes
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window!!.attributes = layoutParams
        }
        // Back presses and outside touches do nothing, which leaves the two buttons as the only
        // way to close the dialog.
        setCancelable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView) { v, insets ->
                //消耗掉insets，防止insets分发至子view
                insets.consumeSystemWindowInsets()
            }
        }
        // The dialog is dismissed before the listener is called, so any follow-up the listener
        // starts happens after this dialog is already closing.
        findViewById<TextView>(R.id.tvAgain).setOnClickListener {
            dismiss()
            if(onRoomPlayResultClickListener != null){
                onRoomPlayResultClickListener!!.againClick()
            }
        }
        findViewById<TextView>(R.id.tvNext).setOnClickListener{
            dismiss()
            if(onRoomPlayResultClickListener != null){
                onRoomPlayResultClickListener!!.nextClick()
            }
        }
        // On tablets the content frame gets a height of qb_px_170 and a top margin of qb_px_100.
        // The stars row gets a width of qb_px_200 (orientation 1) and the result block a height of
        // qb_px_120 (orientation 2).
        if (ScreenUtil.isTablet) { //平板
            // The cast requires llContent's parent to be a ConstraintLayout; any other parent
            // makes the cast throw ClassCastException.
            val contentLayoutParams = findViewById<FrameLayout>(R.id.llContent).layoutParams as ConstraintLayout.LayoutParams
            contentLayoutParams.height = context.resources.getDimensionPixelSize(R.dimen.qb_px_170)
            contentLayoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.qb_px_100)
            findViewById<FrameLayout>(R.id.llContent).layoutParams = contentLayoutParams
            changeLayoutParams(findViewById<RelativeLayout>(R.id.rlStars), 1, R.dimen.qb_px_200)
            changeLayoutParams(findViewById<LinearLayout>(R.id.llResult), 2, R.dimen.qb_px_120)
        }
        // A null scoreResult makes the !! throw, so the constructor fails and no dialog is
        // created.
        var score = scoreResult?.total()!!
        // The threshold is inclusive: a total of exactly 70 takes the pass branch.
        if (score >= 70) {
            // Each speed shows stars cumulatively: speed 2 shows stars 1 and 2 with the continue
            // text, while speed 3 shows all three with the again text. Any other value shows no
            // success star and leaves the layout's default button text.
            when (speedIndex) {
                1 -> {
                    findViewById<ImageView>(R.id.ivSuccStar1).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAgain).text = context.getText(R.string.test_challenge_pay_result_continue)
                }
                2 -> {
                    findViewById<ImageView>(R.id.ivSuccStar1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivSuccStar2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAgain).text = context.getText(R.string.test_challenge_pay_result_continue)
                }
                3 -> {
                    findViewById<ImageView>(R.id.ivSuccStar1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivSuccStar2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivSuccStar3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAgain).text = context.getText(R.string.test_challenge_pay_result_again)
                }
            }
        } else { //失败
            // The fail branch only changes resources and texts; it never touches the success
            // stars, so they keep their layout visibility.
            findViewById<ImageView>(R.id.ivResultPic).setImageResource(R.mipmap.dialog_test_challenge_result_fail)
            findViewById<ImageView>(R.id.ivNormalStar1).setImageResource(R.mipmap.dialog_test_challenge_result__fail_star1)
            findViewById<ImageView>(R.id.ivNormalStar2).setImageResource(R.mipmap.dialog_test_challenge_result__fail_star2)
            findViewById<ImageView>(R.id.ivNormalStar3).setImageResource(R.mipmap.dialog_test_challenge_result__fail_star3)
            findViewById<TextView>(R.id.tvNext).setBackgroundResource(R.drawable.dialog_test_challenge_fail_btn_bg)
            findViewById<LinearLayout>(R.id.llResult).setBackgroundResource(R.mipmap.dialog_test_challenge_result_bg_fail)
            findViewById<TextView>(R.id.tvAgain).text = context.getText(R.string.test_challenge_pay_result_again)
            findViewById<TextView>(R.id.tvNext).text = context.getText(R.string.test_challenge_pay_result_over)
            findViewById<TextView>(R.id.tvResultTip).text = context.getText(R.string.test_challenge_pay_result_tipfail)
        }

    }

    /**
     * Formats with at most one decimal and drops a trailing zero, for example 3.14 becomes "3.1"
     * and 5.0 becomes "5".
     */
    private fun baoliuone(src: Float): String {
        val format = DecimalFormat("#.#")
        return format.format(src)
    }

    // orientation 1 sets the width, anything else the height
    private fun changeLayoutParams(v: View, orientation: Int, resId: Int) {
        // getDimensionPixelSize converts the dimension resource to whole pixels for the current
        // screen density.
        val layoutParams = v.layoutParams
        if (orientation == 1) {
            layoutParams.width = context.resources.getDimensionPixelSize(resId)
        } else {
            layoutParams.height = context.resources.getDimensionPixelSize(resId)
        }
        // Setting the params back on the view requests a new layout, so the changed width or
        // height takes effect.
        v.layoutParams = layoutParams
    }

    /**
     * Replaces any earlier listener and returns the same dialog, so the setter can be chained
     * before show().
     */
    fun setOnRoomPlayResultClickListener(l: DialogRoomPlayResult.OnRoomPlayResultClickListener): DialogSpecialChallengePlayResult {
        onRoomPlayResultClickListener = l
        return this
    }
}
