/*
 * Presents a user-agreement and privacy-policy consent prompt in an immersive full-screen dialog
 * that hides the status and navigation bars. Back and outside touches cannot dismiss it. Two text
 * links open those documents in InteractionClassActivity without closing the dialog. The cancel
 * and positive buttons report the choice through onDialogListener and then dismiss, so the
 * listener must be assigned before the user taps either one, or the choice is lost.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.InteractionClassActivity

class DialogPrivacyGooglePlay(context: Context) : Dialog(context, R.style.room_guide_dialog) {

    /**
     * Public so callers can assign it after construction; while it is null, the buttons only
     * dismiss.
     */
    var onDialogListener: OnDialogTwoListener? = null

    interface OnDialogTwoListener {
        fun onCancelClick()
        fun onConfirmClick()
    }

    init {
        setContentView(R.layout.googleplay_privacy_dialog) // 关联布局文件
        window!!.setGravity(Gravity.CENTER) // 对话框居中显示
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ) // 调整宽度和布局参数
        //隐藏虚拟按键
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Adds navigation-bar hiding to the status-bar flags the other dialogs use;
        // SYSTEM_UI_FLAG_IMMERSIVE keeps the bars hidden until the user swipes in from an edge.
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        window!!.decorView.setSystemUiVisibility(uiOptions)
        //隐藏状态栏
        window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //设置覆盖刘海
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams = window!!.attributes
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window!!.attributes = layoutParams
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView
            ) { _, insets -> insets.consumeSystemWindowInsets() }
        }
        // Not cancelable, so only tv_cancel or tv_positive close the dialog, and each close
        // reports a choice when a listener is set.
        setCancelable(false)
        // The !! throws if the layout lacks this id; the dialog is not dismissed while the
        // agreement page opens.
        findViewById<TextView>(R.id.percent)!!.setOnClickListener {
            InteractionClassActivity.start(context,"http://agreement.example/userAgreement","用户服务协议")
        }
        findViewById<TextView>(R.id.yinsi)!!.setOnClickListener {
            InteractionClassActivity.start(context,"http://agreement.example/privacyAgreement","隐私政策")
        }
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            onDialogListener?.onCancelClick()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_positive)!!.setOnClickListener {
            onDialogListener?.onConfirmClick()
            dismiss()
        }
    }
}
