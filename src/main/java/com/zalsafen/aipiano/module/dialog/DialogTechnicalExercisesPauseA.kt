/*
 * Shows a full-screen pause menu at the top of the window whose three buttons fan out sideways
 * when it opens and fold back when it closes. onCreate sets up the window, wires the clicks and
 * fills viewList in a fixed order before enterAnimation runs, because startAnim and closeAnim
 * shift each view by its index. The animating flag blocks play and reload clicks until the opening
 * animations have had time to finish. A play or reload click then reports the clicked id through
 * itemClick partway through the closing animation and dismisses the dialog when it ends.
 */
package com.zalsafen.aipiano.module.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.log.LogUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Only type 2 shows and slides the speed container; itemClick receives the clicked view id as its
 * id argument, with a null parent and view and position -1.
 */
class DialogTechnicalExercisesPauseA(
    context: Context,
    val type: Int = 1,
    var itemClick: AdapterView.OnItemClickListener?
) : FullScreenDialog(context, R.style.room_guide_dialog) {

    /**
     * The order added decides each offset: play stays at zero, reload moves one spaceNumber and
     * exit moves two.
     */
    private val viewList: MutableList<View> = mutableListOf()
    private val spaceNumber by lazy {
        context.resources.getDimensionPixelSize(R.dimen.qb_px_68)
    }
    /**
     * Starts true so that play and reload clicks arriving during the opening animation are
     * ignored.
     */
    private var animating = true
    private val animDuration = 700L

    /**
     * Reverses startAnim by moving each view from its fanned offset back to zero, slowing down as
     * it arrives.
     */
    private fun closeAnim() {
        viewList.forEachIndexed { index, view ->
            val itemSpace = spaceNumber * index
            ObjectAnimator.ofFloat(view, "translationX", itemSpace.toFloat(), 0f).apply {
                this.duration = animDuration
                this.interpolator = DecelerateInterpolator()
                this.start()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays the window out full width at the top with content height; FLAG_NOT_TOUCH_MODAL
        // passes touches outside the window to windows behind it.
        window!!.apply {
            setGravity(Gravity.TOP)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            // From API 28 on, the short-edges cutout mode lets content draw into the display
            // cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val params = attributes
                params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = params
            }
        }
        // Back presses do not close the dialog, so it closes only through its buttons.
        setCancelable(false)
        // Consuming the insets stops the decor view from padding its content for the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView) { _, insets ->
            insets.consumeSystemWindowInsets()
        }

        findViewById<LinearLayout>(R.id.llPlay).click {
            exitAnimation(it.id)
        }
        findViewById<LinearLayout>(R.id.llReload).click {
            exitAnimation(it.id)
        }
        // Exit skips the animating guard and does not dismiss here; it only hides the root and
        // background and then reports the click.
        findViewById<LinearLayout>(R.id.llExit).click {
            findViewById<FrameLayout>(R.id.llRoot).visibility = View.GONE
            findViewById<View>(R.id.viewBg).visibility = View.GONE
            itemClick?.onItemClick(null, null, -1, it.id.toLong())
        }
        viewList.add(findViewById<LinearLayout>(R.id.llPlay))
        viewList.add(findViewById<LinearLayout>(R.id.llReload))
        viewList.add(findViewById<LinearLayout>(R.id.llExit))
        // Must come after viewList is filled, because startAnim iterates over it.
        enterAnimation()
    }

    private fun enterAnimation() {
        ObjectAnimator.ofFloat(findViewById<View>(R.id.viewBg), "alpha", 0f, 1f).apply {
            this.duration = animDuration / 2
        }.start()
        ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.llMenuContainer), "alpha", 0f, 1f).apply {
            this.duration = animDuration / 2
        }.start()
        if (type == 2) {
            findViewById<LinearLayout>(R.id.llSpeedContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llSpeedContainer).startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.dialog_right_to_normal
                )
            )
        }
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivReload), "rotation", 0f, 360f).apply {
            this.duration = animDuration
        }.start()
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivExit), "rotation", 0f, 360f).apply {
            this.duration = animDuration
        }.start()
        startAnim()
        // Clears the flag after animDuration, the length of the longest opening animations.
        MainScope().launch {
            delay(animDuration)
            animating = false
        }
    }

    private fun exitAnimation(itemId: Int) {
        if (animating) {
            LogUtil.e(TAG, "动画执行中，点击无效")
            return
        }
        animating = true
        ObjectAnimator.ofFloat(findViewById<View>(R.id.viewBg), "alpha", 1f, 0f).apply {
            this.duration = animDuration / 2
        }.start()
        ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.llMenuContainer), "alpha", 1f, 0f).apply {
            this.duration = animDuration / 2
        }.start()
        if (type == 2) {
            findViewById<LinearLayout>(R.id.llSpeedContainer).startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.dialog_normal_to_right
                )
            )
        }
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivReload), "rotation", 360f, 0f).apply {
            this.duration = animDuration
        }.start()
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivExit), "rotation", 360f, 0f).apply {
            this.duration = animDuration
        }.start()
        // Because animating is set first, repeated taps during closing return early and cannot
        // report twice.
        closeAnim()
        // With animDuration 700 the click is reported at 350 ms, when the fades end, and the
        // dialog is dismissed at 700 ms, when the rotations and slides end.
        MainScope().launch {
            delay(animDuration / 2)
            itemClick?.onItemClick(null, null, -1, itemId.toLong())
            delay(animDuration / 2)
            dismiss()
        }
    }

    /**
     * If spaceNumber were 100 px, play would stay at 0, reload would move to 100 and exit to 200,
     * all over 700 ms.
     */
    private fun startAnim() {
        viewList.forEachIndexed { index, view ->
            val itemSpace = spaceNumber * index
            ObjectAnimator.ofFloat(view, "translationX", 0f, itemSpace.toFloat()).apply {
                this.duration = animDuration
            }.start()
        }
    }

    override fun isFullScreen(): Boolean = true

    override fun getLayoutId(): Int =
        R.layout.dialog_technical_exercises_pause_a
}
