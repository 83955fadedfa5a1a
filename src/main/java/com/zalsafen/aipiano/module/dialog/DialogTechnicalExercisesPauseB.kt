/*
 * Shows a full-screen, top-anchored pause menu with three speed options and play, reload and exit
 * actions. show() runs the entry animations, which fade in the background and menu, slide the
 * speed row in and spread the action buttons out. A speed tap only changes mSpeed and the
 * highlight. Play and reload run the reverse animation, report mSpeed and the tapped view's id
 * through itemClick, then clear the highlight and dismiss. The shared animating flag ignores play
 * and reload taps until the entry animation has finished.
 */
package com.zalsafen.aipiano.module.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView

import androidx.core.view.ViewCompat

import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.log.LogUtil

import kotlinx.android.synthetic.main.dialog_technical_exercises_pause_b.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 练指法倍速弹框
 */
class DialogTechnicalExercisesPauseB(
    context: Context,
    var mSpeed: Int = 0,
    var itemClick: AdapterView.OnItemClickListener?
) : FullScreenDialog(context, R.style.room_guide_dialog) {

    /**
     * Filled in onCreate as play, reload, exit; the index sets each button's horizontal offset, so
     * the offsets are 0, spaceNumber and 2 × spaceNumber.
     */
    private val viewList = ArrayList<View>()


    private val spaceNumber by lazy {
        context.resources.getDimensionPixelSize(R.dimen.qb_px_68)
    }

    /**
     * Starts true so play and reload taps are ignored before the first entry animation ends;
     * exitAnimation sets it again and only the next enterAnimation clears it.
     */
    private var animating = true
    private val animDuration = 700L

    /**
     * 清除选中状态
     */
    internal fun clearHighlightState() {
        // Shared by the speed taps, which clear all three before highlighting one, and by
        // exitAnimation before dismissing.
        tvSpeed1.background = null
        tvSpeed1.setTextColor(Color.WHITE)

        tvSpeed2.background = null
        tvSpeed2.setTextColor(Color.WHITE)

        tvSpeed3.background = null
        tvSpeed3.setTextColor(Color.WHITE)
    }

    private fun closeAnim() {

        // Reverses startAnim: for example the item at index 2 slides from 2 × spaceNumber back to
        // 0.
        for (i in 0 until viewList.size) {
            ObjectAnimator.ofFloat(
                viewList[i],
                "translationX",
                (spaceNumber * i).toFloat(),
                0f
            ).apply {
                duration = animDuration
                interpolator = DecelerateInterpolator()
                start()
            }
        }
    }

    private fun enterAnimation() {
        ObjectAnimator.ofFloat(viewBg, "alpha", 0f, 1f)
            .setDuration(animDuration / 2)?.start()
        ObjectAnimator.ofFloat(llMenuContainer, "alpha", 0f, 1F)?.setDuration(animDuration / 2)?.start()
        llSpeedContainer.visibility = View.VISIBLE
        llSpeedContainer.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.dialog_right_to_normal
            )
        )
        ObjectAnimator.ofFloat(ivReload, "rotation", 0f, 360f).setDuration(animDuration)?.start()
        ObjectAnimator.ofFloat(ivExit, "rotation", 0f, 360f).setDuration(animDuration)?.start()
        startAnim()
        // Releases the click lock only after the full entry duration, when the 700 ms slide and
        // rotations are done.
        MainScope().launch {
            delay(animDuration)
            animating = false
        }
    }

    private fun startAnim() {
        // Runs from show(); Dialog.show() creates the dialog first, so onCreate has already filled
        // viewList.
        for (i in 0 until viewList.size) {
            ObjectAnimator.ofFloat(
                viewList[i],
                "translationX",
                0f,
                (spaceNumber * i).toFloat()
            ).apply {
                duration = animDuration
                start()
            }
        }
    }

    private fun exitAnimation(viewId: Int) {

        // Guards against repeated taps starting overlapping exit animations and callbacks.
        if (animating) {
            LogUtil.e(TAG, "动画执行中，点击无效")
            return
        }
        animating = true
        ObjectAnimator.ofFloat(viewBg, "alpha", 1f, 0f)?.setDuration(animDuration / 2)?.start()
        ObjectAnimator.ofFloat(llMenuContainer, "alpha", 1f, 0f)?.setDuration(animDuration / 2)
            ?.start()
        llSpeedContainer.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.dialog_normal_to_right
            )
        )

        ObjectAnimator.ofFloat(ivReload, "rotation", 360f, 0f).setDuration(animDuration).start()
        ObjectAnimator.ofFloat(ivExit, "rotation", 360f, 0f).setDuration(animDuration).start()

        closeAnim()

        // The callback fires halfway through, when the fades have finished, and the dismiss waits
        // for the full 700 ms slide.
        MainScope().launch {
            delay(animDuration / 2)
            // The position argument carries the speed index 0 to 2 and the id carries the tapped
            // view's id, so the listener can tell play from reload; parent and view are passed as
            // null.
            itemClick?.onItemClick(null, null, mSpeed, viewId.toLong())
            delay(animDuration / 2)
            clearHighlightState()
            dismiss()
        }
    }

    /**
     * 初始化选项，不回调 @param mSpeed
     */
    fun show(mSpeed: Int) {
        // show() must run first, because the layout views the highlight code uses only exist once
        // the dialog is created.
        show()
        this.mSpeed = mSpeed
        // Values other than 0, 1 or 2 leave all options unhighlighted.
        when (mSpeed) {
            0 -> {
                tvSpeed1.setTextColor(Color.BLACK)
                tvSpeed1.setBackgroundColor(Color.WHITE)
            }
            1 -> {
                tvSpeed2.setTextColor(Color.BLACK)
                tvSpeed2.setBackgroundColor(Color.WHITE)
            }
            2 -> {
                tvSpeed3.setTextColor(Color.BLACK)
                tvSpeed3.setBackgroundColor(Color.WHITE)
            }

        }
    }

    override fun show() {
        super.show()
        enterAnimation()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dw = window
        dw!!.setGravity(Gravity.TOP)
        dw.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        // Touches outside this top-anchored, wrap-content window pass to the windows behind it.
        dw.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        dw.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val mLp = dw.attributes
            mLp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            dw.attributes = mLp
        }

        // The back key cannot dismiss the dialog; only play and reload dismiss it.
        setCancelable(false)

        // Consuming the insets keeps the content from being padded by the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(dw.decorView) { _, insets ->
            insets.consumeSystemWindowInsets()
        }

        llPlay.click {
            exitAnimation(it.id)
        }

        llReload.click {
            exitAnimation(it.id)
        }

        llExit.click {
            // Exit skips the animation lock and the dismiss; it hides the root and reports the
            // exit id at once.
            llRoot.visibility = View.GONE
            itemClick?.onItemClick(null, null, mSpeed, it.id.toLong())
        }

        // 处理选中
        tvSpeed1.click {
            // Tapping the option that is already selected does nothing, and no speed tap calls
            // itemClick; the new speed is reported only through play or reload.
            if (mSpeed != 0) {
                mSpeed = 0
                clearHighlightState()
                tvSpeed1.setTextColor(Color.BLACK)
                tvSpeed1.setBackgroundColor(Color.WHITE)
            }
        }
        tvSpeed2.click {
            if (mSpeed != 1) {
                mSpeed = 1
                clearHighlightState()
                tvSpeed2.setTextColor(Color.BLACK)
                tvSpeed2.setBackgroundColor(Color.WHITE)
            }
        }

        tvSpeed3.click {
            if (mSpeed != 2) {
                mSpeed = 2
                clearHighlightState()
                tvSpeed3.setTextColor(Color.BLACK)
                tvSpeed3.setBackgroundColor(Color.WHITE)
            }
        }

        // The order here fixes each button's offset in startAnim and closeAnim.
        viewList.add(llPlay)
        viewList.add(llReload)
        viewList.add(llExit)

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_technical_exercises_pause_b
    }

}
