/*
 * Shows a full-screen, non-cancellable dialog with a background image, a video preview and close
 * and buy buttons. By default, close dismisses the dialog and buy opens RankingActivity with the
 * "VIP_CENTER" preference, but callers can replace either action through the listeners. show()
 * schedules playback in a coroutine 300 ms later. dismiss() cancels that job and releases all Jzvd
 * players, so video that is pending or playing stops with the dialog.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import cn.jzvd.Jzvd
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.module.weiget.JzvdStdShowTextureViewAfterAutoComplete
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.DoubleTouch
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DialogBuyVip(
    context: Context,
    val imageSource: Int,
    val videoUrl: String,
    var buyClickListener: View.OnClickListener? = null,
    var closeListener: View.OnClickListener? = null,
) :
    FullScreenDialog(context, R.style.room_guide_dialog) {
    /**
     * The pending delayed video start; it is replaced on each show() and cancelled on dismiss().
     */
    private var startJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_buy_vip
    }

    override fun dismiss() {
        // Cancelling first stops a queued start from running after the dialog is gone.
        startJob?.cancel()
        Jzvd.releaseAllVideos()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.flTV).setBackgroundResource(imageSource)
        setCancelable(false)
        click(findViewById<ImageView>(R.id.ivClose)){
            // onClick returns Unit, which is non-null, so when closeListener is set it replaces
            // dismissal entirely.
            closeListener?.onClick(it)?:dismiss()
        }
        click(findViewById<ImageView>(R.id.ivBuy)){
            // Taps that DoubleTouch reports as repeated are ignored.
            if (DoubleTouch.getIsDoubleTouch()) return@click
            if (null == buyClickListener) {
                Prefs.getString("VIP_CENTER", null)?.let {
                    RankingActivity.start(context, it, "确认订单")
                } ?: KplToast.postInfo("获取失败 请稍候重试")
            } else {
                buyClickListener?.onClick(it)
            }
            // The dialog closes after either buy path, including when the preference is missing.
            dismiss()
        }
        //设置视频播放
        findViewById<JzvdStdShowTextureViewAfterAutoComplete>(R.id.jz_video).apply {
            //设置url
            setUp(videoUrl, null)
            //关闭jz自带相关拉的控件
            backButton.visibility = View.GONE
            fullscreenButton.visibility = View.GONE
            // The bottom progress bar stays laid out but becomes invisible.
            bottomProgressBar.alpha = 0f
            //设置圆角
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline?) {
                    // The corner radius comes from qb_px_18 in pixels and is applied over the
                    // view's full bounds.
                    val dimension = this@DialogBuyVip.context.resources.getDimension(R.dimen.qb_px_18)
                    outline?.setRoundRect(
                        0, 0,
                        view.width,
                        view.height,
                        dimension
                    )
                }
            }
        }
    }

    override fun show() {
        super.show()
        // Because the earlier job is cancelled, calling show() twice starts the video once, 300 ms
        // after the last call.
        startJob?.cancel()
        startJob = MainScope().launch(Dispatchers.Main) {
            delay(300)
            findViewById<JzvdStdShowTextureViewAfterAutoComplete>(R.id.jz_video).startVideo()
        }
    }
}
