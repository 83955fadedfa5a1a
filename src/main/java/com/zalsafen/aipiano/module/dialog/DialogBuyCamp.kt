/*
 * Shows a full-screen, non-cancellable promotion dialog with a close image and a buy image. Buy
 * reads the "EXPERIENCE_URL" preference; if it is present, it opens RankingActivity with that
 * value and dismisses the dialog, and if it is absent, it shows a toast and leaves the dialog
 * open.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast

class DialogBuyCamp(context: Context) : Dialog(context, R.style.room_guide_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_camp)

        // The window params are set after setContentView so the dialog fills both dimensions.
        window!!.attributes = window!!.attributes.also {
            it.width=WindowManager.LayoutParams.MATCH_PARENT
            it.height=WindowManager.LayoutParams.MATCH_PARENT
        }
        setCancelable(false)

        click(findViewById<ImageView>(R.id.ivClose)){dismiss()}
        click(findViewById<ImageView>(R.id.ivBuy)){
            //购买训练营
            Prefs.getString("EXPERIENCE_URL", null)?.let {
                RankingActivity.start(context, it, "确认订单")
                this.dismiss()
            } ?: KplToast.postInfo("获取训练营失败 请稍候重试")
        }
    }

}
