/*
 * Presents a stage gift. An SVGA animation plays first, and only when it finishes is the animation
 * hidden, the prize frame faded in over 1000 ms, and a tap on the root enabled to dismiss. The
 * prize frame shows the first gift entry: its image in child 0 and its description in child 1.
 * refreshData reuses an open dialog for a new gift by disarming the root tap, restarting the
 * animation and hiding the prize again. dismiss also resets the prize alpha, so the next showing
 * starts hidden.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.module.home.bean.StageGiftBean
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.util.image.KplImageLoader

class DialogStageGift(context: Context,  var datas: StageGiftBean) : FullScreenDialog(context, R.style.room_guide_dialog) {
    override fun getLayoutId() = R.layout.dialog_stage_gift
    override fun dismiss() {
        findViewById<FrameLayout>(R.id.flPrize).alpha = 0f
        super.dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        findViewById<SVGAImageView>(R.id.svgaPrize).setCallback(object : SVGACallback {
            override fun onFinished() {
                // The root tap-to-dismiss is only armed here, so the dialog cannot be closed while
                // the animation plays.
                findViewById<RelativeLayout>(R.id.rlDialogRoot).setOnClickListener{ dismiss() }
                findViewById<SVGAImageView>(R.id.svgaPrize).visibility = View.GONE
                findViewById<FrameLayout>(R.id.flPrize).animate()?.alpha(1f)?.setDuration(1000)?.start()
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        })
        // With an empty gift list, the prize frame keeps whatever image and text it already had.
        if (datas.size > 0) {
            KplImageLoader.getInstance().load(datas[0].url).into(findViewById<FrameLayout>(R.id.flPrize).getChildAt(0) as ImageView)
            (findViewById<FrameLayout>(R.id.flPrize).getChildAt(1) as TextView).text = datas[0].desc
        }
    }

    fun refreshData(newdata: StageGiftBean){
        datas = newdata
        // Clearing the root listener disarms dismissal until the restarted animation calls
        // onFinished again.
        findViewById<RelativeLayout>(R.id.rlDialogRoot).setOnClickListener(null)
        findViewById<SVGAImageView>(R.id.svgaPrize).visibility = View.VISIBLE
        findViewById<SVGAImageView>(R.id.svgaPrize).startAnimation()
        if (datas.size > 0) {
            // Alpha is reset only when there is data, so with an empty list a previously faded-in
            // prize stays visible during the animation.
            findViewById<FrameLayout>(R.id.flPrize).alpha = 0f
            KplImageLoader.getInstance().load(datas[0].url).into(findViewById<FrameLayout>(R.id.flPrize).getChildAt(0) as ImageView)
            (findViewById<FrameLayout>(R.id.flPrize).getChildAt(1) as TextView).text = datas[0].desc
        }
    }

}
