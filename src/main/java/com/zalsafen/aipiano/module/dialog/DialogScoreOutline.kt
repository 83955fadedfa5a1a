/*
 * Non-cancelable dialog that shows the given content text in tvContent and closes only through
 * ivClose. Its window fills the screen with the full-screen flag set, and the rl background is
 * chosen from the LANGUAGE_SYSTEM preference when the dialog is built.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.util.storage.Prefs

class DialogScoreOutline constructor(context: Context, val content: String) : Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.dialog_score_ouline)
        val window = this.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        setCancelable(false)
        // Consumes the system window insets at the decor view so the content gets no system-bar
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> insets.consumeSystemWindowInsets() as WindowInsetsCompat }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvContent).text = content
        val language = Prefs.getInt("LANGUAGE_SYSTEM", 0)

        // 0 is the fallback when the key is unset; any nonzero value replaces the layout's rl
        // background with dialog_score_outline, while 0 keeps the layout's own.
        if (language != 0) {
            findViewById<RelativeLayout>(R.id.rl).setBackgroundResource(R.mipmap.dialog_score_outline)
        }



    }
}
