package com.zalsafen.aipiano.module.dialog.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.zalsafen.aipiano.pxl.R

/**
 * 全屏沉浸式通用Dialog (plain layout, no data binding)
 *
 * The subclass gives its layout through getLayoutId(); onCreate sets it as the content view, and
 * the window is made full screen, and while isFullScreen() is true the status and navigation bars
 * are hidden, as FullScreenBindingDialog does for binding dialogs. A subclass may change the
 * window (gravity, size) after super.onCreate; onStart only hides the bars again.
 */
abstract class FullScreenDialog(
    context: Context,
    themeId: Int = R.style.room_guide_dialog
) : Dialog(context, themeId) {

    val TAG: String = javaClass.simpleName

    /**
     * 布局资源ID，由子类实现
     */
    protected abstract fun getLayoutId(): Int

    /** Whether the status and navigation bars are hidden while the dialog shows. */
    protected open fun isFullScreen(): Boolean = true

    /**
     * Pads the top of view by the status bar height, so a bar laid out under the hidden status bar
     * (or a display cutout) keeps its content below it.
     */
    fun adaptTop(view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupWindow()
    }

    override fun onStart() {
        super.onStart()
        if (isFullScreen()) hideSystemBars()
    }

    private fun setupWindow() {
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
        if (isFullScreen()) hideSystemBars()
    }

    private fun hideSystemBars() {
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }
}
