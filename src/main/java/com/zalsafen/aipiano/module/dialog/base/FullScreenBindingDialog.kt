/*
 * Provides an abstract dialog base that inflates a data-binding layout named by a subclass and
 * forces its window into immersive full screen. The layout is inflated lazily the first time
 * binding is read, which onCreate does when it hands the root to setContentView. setupWindow
 * applies size, flags, transparent bars, system UI flags, cutout mode and insets handling. It runs
 * in onCreate, in onStart, in a callback posted from onStart, and after show, unless
 * isWindowSetupSkipped returns true. show keeps the window non-focusable while the parent show
 * runs, then clears that flag.
 */
package com.zalsafen.aipiano.module.dialog.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.common.new_.ResourcesAction

/**
 * 全屏沉浸式通用Dialog
 *
 * 特性：
 * 1. 隐藏状态栏和导航栏
 * 2. 隐藏底部虚拟导航按键（功能键）
 * 3. 支持刘海屏适配
 * 4. 防止系统UI显示
 * 5. 使用DataBinding
 *
 * @param context 上下文
 * @param themeId 主题ID，默认使用 room_guide_dialog
 */
abstract class FullScreenBindingDialog<T : ViewDataBinding>(
    context: Context,
    themeId: Int = R.style.room_guide_dialog
) : Dialog(context, themeId), ResourcesAction {
    /**
     * javaClass resolves to the concrete subclass, so the tag is the subclass's simple name, not
     * this base class's.
     */
    private val TAG = javaClass.simpleName

    /**
     * Inflated once, on first access, with no parent and without attaching. The root only joins
     * the window when onCreate passes it to setContentView.
     */
    val binding by lazy {
        DataBindingUtil.inflate<T>(
            layoutInflater,
            getLayoutId(),
            null,
            false
        )
    }

    /**
     * 布局资源ID，由子类实现
     */
    protected abstract fun getLayoutId(): Int

    val tag2: String get() = TAG

    /**
     * Satisfies ResourcesAction by returning the dialog's own context.
     */
    override val context2: Context get() = this.context

    /**
     * 设置Window属性 - 全屏沉浸式
     *
     * 包含以下设置：
     * 1. 居中、全屏显示（MATCH_PARENT）
     * 2. 透明状态栏和导航栏
     * 3. 隐藏状态栏和导航栏
     * 4. 支持刘海屏
     * 5. 防止系统UI显示
     */
    private fun setupWindow() {
        // When the dialog has no window, every step below is skipped.
        window?.apply {
            // 居中显示
            setGravity(Gravity.CENTER)

            // 窗口尺寸铺满
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )

            // 全屏标志
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            // 透明状态栏和导航栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The bar colours below only take effect with this flag set and the translucent
                // flags cleared.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
            }

            // 核心：使用 UI Flags 完全控制系统栏
            decorView.systemUiVisibility = (
                    // 隐藏状态栏
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                            // 隐藏底部虚拟按键（系统导航栏）
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            // 沉浸式全屏：手势呼出，自动隐藏
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            // 内容延伸到状态栏后面
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )

            // 支持刘海屏 - 允许全屏内容覆盖刘海区域
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = attributes
                // 允许使用刘海区域
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                // attributes returns a copy of the parameters, so the change reaches the window
                // only when it is assigned back.
                attributes = lp
            }

            // 消费系统窗口Insets
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Consuming the insets stops child views from receiving the system bar sizes as
                // padding.
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { _,
                                                                       compat -> compat.consumeSystemWindowInsets() }
            }

            // 防止系统UI意外显示
            decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                // 导航栏重新显示时，再次隐藏系统栏
                if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    // Reapplies the four flags only when the hide-navigation bit is missing from
                    // the new visibility, for example after a swipe shows the bars. Each
                    // setupWindow call installs a new listener that replaces the previous one.
                    decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                }
            }
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度（像素）
     */
    fun getStatusBarHeight(): Int {
        // Looks up the platform dimension by name. A resourceId of 0 means not found and gives 0.
        // An IllegalStateException is printed and also gives 0. Any other exception propagates to
        // the caller.
        try {
            val res = context.resources
            val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 是否跳过Window设置
     *
     * 子类可重写此方法来禁用自动窗口设置
     */
    protected open fun isWindowSetupSkipped(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here triggers the lazy inflation. The window setup comes after it, so it
        // overrides what the theme applied.
        setContentView(binding.root)
        // 在 onCreate 中设置窗口属性（覆盖主题）
        if (!isWindowSetupSkipped()) {
            setupWindow()
        }
    }

    /**
     * The posted call runs after the messages already queued on the main thread, so the flags are
     * applied once more after that pending work.
     */
    override fun onStart() {
        super.onStart()
        if (!isWindowSetupSkipped()) {
            // 在 onStart 中再次设置窗口属性（覆盖主题）
            setupWindow()
            // 待 decorView 处理完当前消息后再设置一次
            window?.decorView?.post {
                setupWindow()
            }
        }
    }

    /**
     * The window is added while non-focusable, so it does not take focus at attach time. Focus is
     * restored right after super.show().
     */
    override fun show() {
        if (!isWindowSetupSkipped()) {
            // 显示前设置窗口属性
            window?.apply {
                // 先设置不可聚焦
                addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }

        // On the first show this call runs onCreate and onStart, so setupWindow can run four times
        // in a single show.
        super.show()

        if (!isWindowSetupSkipped()) {
            // 显示后进行完整设置
            window?.apply {
                // 清除不可聚焦标志
                clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
            // 再次应用完整设置
            setupWindow()
        }
    }
}
