/*
 * Shows the outcome of a payment, a claim or an activation in a full-screen, cutout-covering
 * dialog that back and outside touches cannot cancel. The type code picks the background image and
 * texts once in the constructor, and detail is used only by type 3. The tvNext button hands the
 * same type to an OnPayCompleteListener set after construction. The close icon instead posts a
 * DialogDissMessage on the default EventBus, so callers learn of the two exits through different
 * channels.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.event.DialogDissMessage
import org.greenrobot.eventbus.EventBus

class DialogPayResult(context: Context,
                      type: Int,
                      detail: String) : Dialog(context, R.style.room_guide_dialog) {

    /**
     * Stays null until setOnPayCompleteListener is called; while it is null, tvNext only
     * dismisses.
     */
    private var onPayCompleteListener: OnPayCompleteListener? = null

    interface OnPayCompleteListener {
        fun onClick(type: Int)
    }

    /**
     * Returns this so the call can be chained onto the constructor; the click lambda reads the
     * field at click time, so a listener set after init still receives the click.
     */
    fun setOnPayCompleteListener(listener: OnPayCompleteListener): DialogPayResult {
        this.onPayCompleteListener = listener
        return this
    }

    init {
        setContentView(R.layout.dialog_pay_result) // 关联布局文件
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
        setCancelable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView
            ) { _, insets -> insets.consumeSystemWindowInsets() }
        }
        // Types 1, 3 and 4 use the happy background, the same title and the same button text,
        // while 2 and 5 use the sad background and a shared retry label; any other value keeps the
        // layout's own background and texts.
        when (type) {
            1 -> {
                findViewById<RelativeLayout>(R.id.rlDialog).setBackgroundResource(R.mipmap.bg_deer_happy)
                findViewById<TextView>(R.id.tvTitle).text = "恭喜您"
                findViewById<TextView>(R.id.tv_result).text = "支付成功"
                findViewById<TextView>(R.id.tvNext).text = "去练琴"
            }
            2 -> {
                findViewById<TextView>(R.id.tvTitle).text = "别灰心"
                findViewById<TextView>(R.id.tv_result).text = "支付失败"
                findViewById<RelativeLayout>(R.id.rlDialog).setBackgroundResource(R.mipmap.bg_deer_sad)
                findViewById<TextView>(R.id.tvNext).text = "再试一次"
            }
            3 -> {
                findViewById<RelativeLayout>(R.id.rlDialog).setBackgroundResource(R.mipmap.bg_deer_happy)
                findViewById<TextView>(R.id.tvTitle).text = "恭喜您"
                // The detail string is appended directly, so detail "X" shows "成功领取X".
                findViewById<TextView>(R.id.tv_result).text = "成功领取$detail"
                findViewById<TextView>(R.id.tvNext).text = "去练琴"
            }
            4 -> {
                findViewById<RelativeLayout>(R.id.rlDialog).setBackgroundResource(R.mipmap.bg_deer_happy)
                findViewById<TextView>(R.id.tvTitle).text = "恭喜您"
                findViewById<TextView>(R.id.tv_result).text = "激活成功"
                findViewById<TextView>(R.id.tvNext).text = "去练琴"
            }
            5 -> {
                findViewById<RelativeLayout>(R.id.rlDialog).setBackgroundResource(R.mipmap.bg_deer_sad)
                findViewById<TextView>(R.id.tvTitle).text = "别灰心"
                findViewById<TextView>(R.id.tv_result).text = "激活失败"
                findViewById<TextView>(R.id.tvNext).text = "再试一次"
            }
        }

        // Closing never calls the listener; only the EventBus message reports it.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventBus.getDefault().post(DialogDissMessage())
            dismiss()
        }
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            // Passes the original type back, so the receiver can tell a retry after 2 or 5 from a
            // success after 1, 3 or 4.
            onPayCompleteListener?.onClick(type)
            dismiss()
        }
    }

}
