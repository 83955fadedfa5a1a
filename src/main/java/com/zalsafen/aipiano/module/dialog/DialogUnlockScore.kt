/*
 * Shows a full-screen unlock dialog whose text and buttons depend on `type`, and keeps the status
 * and navigation bars hidden while it is open. `setupWindow` is applied at several points: after
 * the content view is set in `onCreate`, twice in `onStart` (once directly and once posted to the
 * decor view), and after `show`. `initViews` picks one of three setups by `type`. Type 1 asks the
 * user to confirm spending `unlockCost` and then calls `onUnlockConfirm`. Type 2 offers the task
 * center or a VIP purchase, and a successful purchase calls `onVipSuccess`. Type 3 only offers a
 * button that closes the dialog.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct
import com.zalsafen.aipiano.landscape.dialog.OnBuyVipListener
import com.zalsafen.aipiano.landscape.home.LandHomeActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.widget.KplToast

/**
 * `type` selects the content: 1 is confirm, 2 is failure for a non-VIP user, 3 is failure for a
 * VIP user, and any other value falls back to 1. `unlockCost` is read only by type 1. Either
 * callback may be null, and then its button action does nothing beyond dismissing.
 */
class DialogUnlockScore(
    context: Context,
    private val type: Int,
    private val unlockCost: Int = 0,
    private val onUnlockConfirm: (() -> Unit)? = null,
    private val onVipSuccess: (() -> Unit)? = null
) : Dialog(context, R.style.room_guide_fullscreen_dialog) {

    companion object {
        /**
         * 沉浸式状态栏、导航栏 基准标记
         */
        private const val IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                /**
                 * The same set of bits is written by `setupWindow` and again by the visibility
                 * listener to restore the hidden state.
                 */
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before `setupWindow` and `initViews`, because `initViews`
        // looks up views from this layout.
        setContentView(R.layout.dialog_unlock_score)
        setupWindow()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // The second call is posted to the decor view's queue, so it runs after work already
        // queued on that view and reapplies the settings on top of whatever was set in the
        // meantime.
        setupWindow()
        window?.decorView?.post {
            setupWindow()
        }
    }

    override fun show() {
        // The window is not focusable during `super.show()` and becomes focusable again right
        // after, so the dialog can still take input. The immersive settings are then applied once
        // more.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        super.show()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        setupWindow()
    }

    /**
     * 核心：沉浸式 + 导航栏弹出后自动隐藏
     */
    private fun setupWindow() {
        // With no window there is nothing to configure, and the call returns silently.
        val window = window ?: return

        // 窗口全屏、居中、占满宽高
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // 系统栏透明，绘制系统栏背景
        // Android 5.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }

        val decorView = window.decorView

        // 兼容写法：强制隐藏 + 沉浸式（核心代码）
        decorView.systemUiVisibility = IMMERSIVE_FLAGS

        // Android 9.0+ 开启刘海屏/挖孔屏全屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }

        // Android 5.0+ 消费系统窗口边衬区
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // All system window insets are consumed here, so child views get no padding for the
            // bars.
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
                insets.consumeSystemWindowInsets()
            }
        }

        // Android 11+ 官方沉浸式标准
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Content is drawn behind the bars. With the transient-by-swipe behavior, bars
            // revealed by a swipe hide again on their own.
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.run {
                systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        // 导航栏弹出后，自动隐藏回去
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) {
                decorView.systemUiVisibility = IMMERSIVE_FLAGS
            }
        }
    }

    private fun initViews() {
        when (type) {
            1 -> setupConfirmType()
            2 -> setupNonVipFailedType()
            3 -> setupVipFailedType()
            else -> setupConfirmType()
        }

        // 关闭按钮
        findViewById<ImageView>(R.id.ivClose).click {
            dismiss()
        }
    }

    // 跳转到任务中心
    private fun jumpToTaskCenter() {
        // With CLEAR_TOP plus SINGLE_TOP, an existing `LandHomeActivity` in the task has the
        // activities above it finished and receives this intent instead of a new instance being
        // created. The `jump_to_task` extra is set to true.
        val intent = Intent(context, LandHomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("jump_to_task", true)
        }
        context.startActivity(intent)
    }

    // 类型1：确认解锁
    private fun setupConfirmType() {
        findViewById<TextView>(R.id.tvTitle).text = context.getString(R.string.unlock_dialog_title_confirm)

        val fullText = context.getString(R.string.unlock_dialog_content_confirm, unlockCost)
        val spannableString = SpannableString(fullText)
        val costString = unlockCost.toString()
        // The first occurrence of the cost's decimal text is styled. For example, cost 30 in
        // "Spend 30 coins" gives start 6 and end 8, which become orange and bold. If the number
        // does not appear, the text stays unstyled.
        val start = fullText.indexOf(costString)
        if (start >= 0) {
            val end = start + costString.length
            spannableString.setSpan(
                ForegroundColorSpan(0xFFFF6B00.toInt()),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        findViewById<TextView>(R.id.tvContent).text = spannableString

        findViewById<TextView>(R.id.tvBtnCancel).text = context.getString(R.string.unlock_dialog_btn_cancel_type1)
        findViewById<TextView>(R.id.tvBtnConfirm).text = context.getString(R.string.unlock_dialog_btn_confirm_type1)

        findViewById<TextView>(R.id.tvBtnCancel).click {
            dismiss()
        }

        findViewById<TextView>(R.id.tvBtnConfirm).click {
            // The dialog closes before the callback runs, so the caller acts with it already
            // dismissed.
            dismiss()
            onUnlockConfirm?.invoke()
        }
    }

    // 类型2：解锁失败-非VIP
    private fun setupNonVipFailedType() {
        findViewById<TextView>(R.id.tvTitle).text = context.getString(R.string.unlock_dialog_title_failed)
        findViewById<TextView>(R.id.tvContent).text = context.getString(R.string.unlock_dialog_content_failed)
        findViewById<TextView>(R.id.tvBtnCancel).text = context.getString(R.string.unlock_dialog_btn_cancel_type2)
        findViewById<TextView>(R.id.tvBtnConfirm).text = context.getString(R.string.unlock_dialog_btn_confirm_type2)

        findViewById<TextView>(R.id.tvBtnCancel).click {
            // Cancel in type 2 closes the dialog and opens the home activity's task section.
            dismiss()
            jumpToTaskCenter()
        }

        findViewById<TextView>(R.id.tvBtnConfirm).click {
            dismiss()
            // VIP status is read when the button is clicked. An existing VIP gets a toast, and
            // anyone else gets the purchase dialog.
            if (AuthPreferences.isVip()) {
                KplToast.postInfo(context.getString(R.string.unlock_already_vip_toast))
            } else {
                showVipDialog()
            }
        }
    }

    // 类型3：解锁失败-VIP
    private fun setupVipFailedType() {
        findViewById<TextView>(R.id.tvTitle).text = context.getString(R.string.unlock_dialog_title_failed)
        findViewById<TextView>(R.id.tvContent).text = context.getString(R.string.unlock_dialog_content_failed_vip)
        findViewById<TextView>(R.id.tvBtnCancel).text = context.getString(R.string.unlock_dialog_btn_cancel_type2)
        findViewById<TextView>(R.id.tvBtnConfirm).text = context.getString(R.string.unlock_dialog_btn_confirm_type3)

        // VIP用户隐藏取消按钮，只保留确认按钮
        findViewById<TextView>(R.id.tvBtnCancel).visibility = View.GONE
        // The spacer view is hidden together with the cancel button.
        findViewById<View>(R.id.viewSpace).visibility = View.GONE

        findViewById<TextView>(R.id.tvBtnConfirm).click {
            dismiss()
        }
    }

    private fun showVipDialog() {
        // The purchase dialog opens from this dialog's context after this dialog has been
        // dismissed. Only `onBuySuccess` is overridden, and it forwards to `onVipSuccess`.
        DialogVipProduct(context, object : OnBuyVipListener() {
            override fun onBuySuccess() {
                onVipSuccess?.invoke()
            }
        }).show()
    }
}
