/*
 * Shows the result of technical exercise A with a next button and a restart button. On create, the
 * background fades in over 1000 ms. A click on either button starts a matching fade-out, reports
 * which button was pressed to the item-click listener, and dismisses. breathAnim builds a pulsing
 * shrink-and-grow effect that is started immediately and returned so its caller can later cancel
 * it.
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
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click

class DialogTechnicalExercisesAResult(context: Context, var itemClick: AdapterView.OnItemClickListener?) : FullScreenDialog(context, R.style.room_guide_dialog) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_technical_exercises_a_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FrameLayout>(R.id.flNext).click { exitAnimation(it.id) }
        findViewById<FrameLayout>(R.id.flRestart).click { exitAnimation(it.id) }
        enterAnimation()
    }

    private fun breathAnim(targetView: View): AnimatorSet {
        val scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 0.96f)
        val scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 0.96f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.interpolator = LinearInterpolator()
        // The set's duration overrides both children, so each shrink to 0.96 or growth back to 1.0
        // takes 800 ms.
        animatorSet.duration = 800

        // REVERSE with INFINITE repeats makes each child alternate between 1.0 to 0.96 and 0.96
        // back to 1.0 until the set is cancelled.
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatMode = ValueAnimator.REVERSE
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE

        animatorSet.start()
        return animatorSet
    }
    private fun enterAnimation(){
        //dialog出现时透明度的动画
        ObjectAnimator.ofFloat(findViewById<View>(R.id.viewBg), "alpha", 0f, 1f).setDuration(1000).start()
    }
    private fun exitAnimation(viewId: Int){
        //dialog消失时透明度的动画
        ObjectAnimator.ofFloat(findViewById<View>(R.id.viewBg), "alpha", 1f, 0f).setDuration(1000).start()
        // The clicked view's id arrives as the listener's id argument, alongside a null parent and
        // view and position -1, so listeners must compare id with R.id.flNext or R.id.flRestart.
        itemClick?.onItemClick(null,null,-1,viewId.toLong())
        // dismiss runs right after the fade-out starts, without waiting for the 1000 ms animation
        // to end.
        dismiss()
    }
}
