/*
 * Asks the user to confirm logging out in a full-screen, cutout-covering dialog that plays the
 * logout.svga animation. Confirming clears the stored login state in Prefs, broadcasts a
 * LogoutMessage on the default EventBus, then dismisses. Cancel plays a sound and dismisses, and
 * the close icon only dismisses. No callback is passed in, so the EventBus post is the only signal
 * that a logout happened.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.event.LogoutMessage
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.lanvavel.util.storage.Prefs
import org.greenrobot.eventbus.EventBus

class DialogLogout(context: Context) : Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.dialog_logout) // 关联布局文件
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
        // The animation starts as soon as the dialog is constructed, before show is called, in the
        // svgaLogout view of this layout.
        KPLAnimateUtil.playAnim(context,"logout.svga",findViewById(R.id.svgaLogout))
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // The TOKEN, IS_LOGIN and NickName writes are made before the event is posted.
            Prefs.putString("TOKEN", "")
            Prefs.putBoolean("IS_LOGIN", false)
            Prefs.putString("NickName", "登录")
            EventBus.getDefault().post(LogoutMessage())
            dismiss()
        }
        // Unlike confirm, cancel plays sound 2 before closing.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            SoundPlayUtils.play(2)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

    }
}
