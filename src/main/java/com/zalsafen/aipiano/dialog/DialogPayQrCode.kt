/*
 * Shows a payment QR code, built from the given URL string, in a full-screen, cutout-covering
 * dialog that only the iv_close icon can close. The bitmap is generated in the constructor, so
 * creating this dialog runs the QR encoding on the calling thread before the dialog is shown.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.QRUtil
import com.lanvavel.util.ScreenUtil

class DialogPayQrCode(context: Context,
                      qrCodeUrl: String) : Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.dialog_pay_qr_code) // 关联布局文件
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
        // With cancel disabled, the back key and outside touches do not dismiss, leaving iv_close
        // as the only way out.
        setCancelable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView
            ) { _, insets -> insets.consumeSystemWindowInsets() }
        }
        // Both sides are 120 dp converted to pixels by ScreenUtil.dip2px, giving a square bitmap
        // sized for the screen density.
        val bitmap: Bitmap = QRUtil.generateBitmap(qrCodeUrl, ScreenUtil.dip2px(120f), ScreenUtil.dip2px(120f))
        findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

    }

}
