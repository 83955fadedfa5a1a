/*
 * Shows one PayBean.RecordsBean as a full-screen promotion dialog. The record's image is loaded
 * into the layout with Glide, and tapping the button hands that same record to payListener and
 * then closes the dialog. The window setup at the start of init runs before any view lookup. The
 * close icon only dismisses and does not notify the listener. payListener can be assigned after
 * construction because it is read only when the button is tapped.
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

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalsafen.aipiano.bean.PayBean
import com.zalsafen.aipiano.pxl.R

class DialogPromotionPay(context: Context, record: PayBean.RecordsBean) :
    Dialog(context, R.style.room_guide_dialog) {

    /**
     * Optional; while it is null the button just closes the dialog.
     */
    var payListener: OnPayListener? = null

    init {
        setContentView(R.layout.dialog_promotion_rule)

        /************* 全屏显示，隐藏状态栏 ******start* */
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView = dialogWindow.decorView
        // LAYOUT_FULLSCREEN lets content draw behind the status bar and FULLSCREEN hides that bar,
        // so together they give an edge-to-edge page.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        dialogWindow.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = dialogWindow.attributes
            // On Android 9 and later, this lets the page extend into the display cutout along the
            // short edges instead of stopping beside a notch.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            dialogWindow.attributes = attributes
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Consuming the system window insets stops child views from adding padding for the
            // system bars, so the layout stays edge to edge.
            ViewCompat.setOnApplyWindowInsetsListener(dialogWindow.decorView) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
        /************* 全屏显示 *******************end*****/

        val mOptions = RequestOptions()
            .placeholder(R.mipmap.book_defult)
            .error(R.mipmap.book_defult)
            .priority(Priority.HIGH)
        // The book_defult image shows while imgUrl loads and again if the load fails; HIGH
        // priority asks Glide to run this request ahead of normal ones.
        Glide.with(context)
            .load(record.imgUrl)
            .apply(mOptions)
            .into(findViewById<ImageView>(R.id.ivContent))

        // The listener runs before dismiss, so it gets the record while the dialog is still
        // showing.
        findViewById<TextView>(R.id.btn).setOnClickListener {
            payListener?.onPayClick(record)
            dismiss()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    interface OnPayListener {
        fun onPayClick(record: PayBean.RecordsBean)
    }
}
