/*
 * Shows a full-screen tip dialog: the constructor's text fills tv_content with escaped line breaks
 * turned into real ones, and tapping the back image dismisses it.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.NoDoubleClickListener

/**
 * 分享提示弹框
 */
class DialogShareTip(
    context: Context,
    content: String
) : Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.activity_share_tips)
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        //适配全面屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // From Android P on, the layout may extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        // Consumed insets keep the content from being padded for the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> insets.consumeSystemWindowInsets() }
        }

        //内容
        if (!TextUtils.isEmpty(content)) {
            // Empty content leaves tv_content with the text the layout gives it.
            val textView = findViewById<TextView>(R.id.tv_content)
            // A backslash followed by n becomes a real line break, so the four characters a, \, n,
            // b show on two lines. trim removes leading and trailing characters up to the space
            // code, including control characters.
            textView.text = content.replace("\\n", "\n").trim { it <= ' ' }
        }
        // 返回
        findViewById<ImageView>(R.id.back).setOnClickListener(object :
            NoDoubleClickListener() {
            // Back only dismisses the dialog and passes nothing back to the caller.
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
    }
}
