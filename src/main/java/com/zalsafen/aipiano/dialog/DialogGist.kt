/*
 * Shows a full-screen, cutout-covering dialog that displays text passed in by the caller and
 * closes from an ImageView button. The text is prepared once in the constructor, and closing calls
 * the given OnDissListener before dismissing.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.NoDoubleClickListener

class DialogGist(context: Context,
                 content: String,
                 onDissListener: OnDissListener) : Dialog(context, R.style.room_guide_dialog) {

    interface OnDissListener{
        fun dissClick()
    }

    init {
        setContentView(R.layout.dialog_gist) // 关联布局文件
        window!!.setGravity(Gravity.CENTER) // 对话框居中显示
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ) // 调整宽度和布局参数
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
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
        // Content is a non-null String, so only an empty value skips this, leaving whatever text
        // the layout defines.
        if (!TextUtils.isEmpty(content)){
            // Literal backslash-n pairs become real line breaks, and leading or trailing
            // characters up to space, control characters included, are trimmed; for example
            // "Tip\\n  " becomes "Tip\n  " and then "Tip".
            findViewById<TextView>(R.id.tv_content).text = content.replace("\\n", "\n").trim { it <= ' ' }
        }


        // Only this icon calls dissClick; dismissal by the back key or an outside touch does not
        // reach the listener.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                onDissListener?.dissClick()
                dismiss()
            }
        })
    }
}
