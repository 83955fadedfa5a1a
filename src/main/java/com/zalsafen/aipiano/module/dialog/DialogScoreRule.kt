/*
 * Full-screen, cancelable dialog showing a rule title and text, with a button that closes it. All
 * window styling lives in setupWindow, which is run from onCreate, from onStart, from a post after
 * onStart and after show, so the immersive flags are set again at each stage of showing. Repeated
 * runs only reset the same flags and replace the same listeners. show marks the window unfocusable
 * around super.show, which also triggers onCreate on the first show and onStart.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click

/**
 * 综合评分规则弹出界面
 */
class DialogScoreRule constructor(
    context: Context,
    /** 规则标题 */
    private val ruleTitle: String = "综合评分规则：",
    /** 规则内容 */
    private val ruleContent: String = ""
) : Dialog(context, R.style.room_guide_fullscreen_dialog) {

    companion object {
        /** 沉浸式模式标志（隐藏导航栏） */
        private const val IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Fills the texts from the constructor values and makes btnKnow dismiss; the ?. calls skip any
     * view missing from the layout instead of throwing.
     */
    private fun initViews() {
        val tvRuleTitle = findViewById<TextView>(R.id.tvRuleTitle)
        val tvRuleContent = findViewById<TextView>(R.id.tvRuleContent)
        val btnKnow = findViewById<TextView>(R.id.btnKnow)

        // 设置规则标题
        tvRuleTitle?.text = ruleTitle

        // 设置规则内容
        tvRuleContent?.text = ruleContent

        // 设置按钮点击事件
        btnKnow?.click {
            dismiss()
        }
    }

    /**
     * 配置窗口样式
     */
    private fun setupWindow() {
        val window = this.window ?: return
        
        // 设置窗口位置和大小 - 与屏幕等高
        window.setGravity(Gravity.CENTER)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // 设置窗口标志为全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        
        // 确保窗口为全屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        
        // 设置窗口背景为透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transparent status and navigation colors set below only take effect when the
            // window draws the bar backgrounds and is not translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // 将系统可见性的colors清空，确保全屏覆盖
            window.setStatusBarColor(Color.TRANSPARENT)
            window.setNavigationBarColor(Color.TRANSPARENT)
        }
        
        // 使用沉浸式模式隐藏导航栏，以支持全屏
        val decorView = window.decorView
        decorView.systemUiVisibility = IMMERSIVE_FLAGS
        
        // 处理刘海屏等特殊屏幕形状
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        
        // 应用窗口插入监听，确保内容全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Consumes the system window insets so the decor's children are not padded for the
            // bars.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> 
                insets.consumeSystemWindowInsets() 
            }
        }
        
        // 对于 Android 11 及以上版本，使用新的 API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Content is laid out behind the bars; a swipe shows them temporarily, and then they
            // hide again.
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let { controller ->
                // 设置系统栏行为为沉浸式
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        
        // 设置系统 UI 可见性变化监听器，确保沉浸式模式持续生效
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            // 当导航栏重新显示时，重新应用沉浸式标志
            if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                // Example: when the navigation bar comes back, visibility arrives without the
                // HIDE_NAVIGATION bit, so the masked value is 0 and all immersive flags are set
                // again; any value that still has the bit is left as is.
                decorView.systemUiVisibility = IMMERSIVE_FLAGS
            }
        }
    }

    /**
     * 生命周期回调：设置窗口和内容视图
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 先设置内容视图，再设置窗口样式
        setContentView(R.layout.dialog_score_rule)
        setupWindow()
        
        // 设置可点击外部关闭
        setCancelable(true)
        // Unlike the other dialogs here, back presses and outside taps close it.
        setCanceledOnTouchOutside(true)

        initViews()
    }

    // ===== 生命周期方法 =====

    /**
     * 重写 onStart 方法，确保 Dialog 显示时也会重新应用沉浸式模式
     */
    override fun onStart() {
        super.onStart()
        // Dialog 开始显示时，重新应用沉浸式模式和窗口样式，确保全屏覆盖
        setupWindow()
        
        // 使用 post 在 Dialog 显示后再次应用
        window?.decorView?.post {
            // Queued on the decor view, this runs after the current pass, so the flags are set
            // once more after the window appears.
            setupWindow()
        }
    }

    /**
     * 重写 show 方法，确保 Dialog 显示时也会重新应用沉浸式模式
     */
    override fun show() {
        // 显示前临时设置为不可获取焦点
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        
        // On the first call this creates the dialog, so onCreate and onStart, with their
        // setupWindow calls, run while the window is still unfocusable.
        super.show()
        
        // 移除临时标志
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        
        // 在 Dialog 显示后立即重新应用沉浸式模式和窗口样式
        setupWindow()
    }
}
