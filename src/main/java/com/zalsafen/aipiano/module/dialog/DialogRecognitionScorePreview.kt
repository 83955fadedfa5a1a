/*
 * Shows a single image, loaded from aiImage, in a full-screen dialog that fades its root view in
 * over one second and loads the image only once the fade has finished. Tapping the background view
 * starts a one-second fade-out, and the dialog is dismissed when that fade ends. The closing flag
 * is shared between the tap handler and exitAnim so that only the first tap starts the exit.
 */
package com.zalsafen.aipiano.module.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogRecognitionScorePreviewBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil

/**
 * 乐谱结果预览
 */
class DialogRecognitionScorePreview(
    context: Context,
    val aiImage: String
) :
    FullScreenBindingDialog<DialogRecognitionScorePreviewBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_recognition_score_preview
    }

    /**
     * Set once the exit fade starts and never reset, so exitAnim runs at most once for each dialog
     * instance.
     */
    private var closing = false

    private fun enterAnim() {
        val animSet = AnimatorSet()
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The image is loaded only after alpha reaches 1, so the logged cover width and height
            // are the laid-out size at that point. Clearing the background first leaves just the
            // loaded image visible in the cover.
            override fun onAnimationEnd(animation: Animator) {
                LogUtil.e(tag2, "w=" + binding.ivScoreCover.width + " h=" + binding.ivScoreCover.height)
                binding.ivScoreCover.background = null
                binding.ivScoreCover.visibility = View.VISIBLE
                KplImageLoader.getInstance().load(aiImage).into(binding.ivScoreCover)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animSet.playTogether(
            ObjectAnimator.ofFloat(binding.clRoot, View.ALPHA, 0f, 1f)
        )
        animSet.duration = 1000
        animSet.start()
    }

    private fun exitAnim() {
        // The flag is set before the animation starts, so a second tap during the 1000 ms fade-out
        // returns here and does not start another fade or another dismiss.
        if (closing) return
        val animSet = AnimatorSet()
        closing = true
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The dialog is dismissed only after alpha reaches 0, so it vanishes at the end of the
            // fade rather than abruptly.
            override fun onAnimationEnd(animation: Animator) {
                this@DialogRecognitionScorePreview.dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animSet.playTogether(
            ObjectAnimator.ofFloat(binding.clRoot, View.ALPHA, 1f, 0f)
        )
        animSet.duration = 1000
        animSet.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fade-in starts as soon as the dialog is created, and the background tap is wired to
        // the fade-out.
        enterAnim()
        binding.viewBg.click {
            exitAnim()
        }
    }
}
