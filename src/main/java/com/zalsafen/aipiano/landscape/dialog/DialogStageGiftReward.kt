/*
 * Shows a full-screen reward dialog for a StageGiftBean. onCreate wires the confirm button to
 * dismiss, registers an SVGA callback, fills the prize row and, on tablets, sets two top margins.
 * When the SVGA animation finishes, the player view is hidden and the background and content fade
 * to full opacity over one second. The prize row shows only the first entry of datas, with its
 * count fixed at 1.
 */
package com.zalsafen.aipiano.landscape.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGACallback
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.home.bean.StageGiftBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogStageGiftRewardBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.image.KplImageLoader

class DialogStageGiftReward(
    context: Context,
    var datas: StageGiftBean
) : FullScreenBindingDialog<DialogStageGiftRewardBinding>(
    context,
    R.style.room_guide_dialog
) {
    override fun getLayoutId(): Int = R.layout.dialog_stage_gift_reward

    /**
     * Clears llPrizes first so repeated calls do not stack prize views; when datas is empty the
     * row stays empty and nothing is inflated.
     */
    private fun loadRewards() {
        binding.llPrizes.removeAllViews()
        if (!datas.isEmpty()) {
            val container = layoutInflater.inflate(R.layout.weiget_task_reward_prize, null) as ViewGroup
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (binding.llPrizes.childCount > 0) params.leftMargin = getDimens(R.dimen.qb_px_16)
            binding.llPrizes.addView(container, params)
            val ivIcon = container.findViewById<ImageView>(R.id.ivIcon)
            val tvNum = container.findViewById<TextView>(R.id.tvNum)
            val tvDesc = container.findViewById<TextView>(R.id.tvDesc)
            // The mipmap background sits behind the picture loaded from datas[0].url into the same
            // ImageView.
            ivIcon.setBackgroundResource(R.mipmap.dialog_stage_reward_bg)
            KplImageLoader.getInstance().load(datas[0].url).into(ivIcon)
            tvDesc.text = datas[0].desc
            tvNum.text = 1.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvConfirm.click { dismiss() }
        binding.svgaPrize.callback = object : SVGACallback{
            override fun onPause() {}

            // Runs when SVGA playback ends; the player is hidden before the fade so it does not
            // cover the content being revealed.
            override fun onFinished() {
                binding.svgaPrize.visibility = View.GONE
                binding.ivContentBg.animate().alpha(1f).setDuration(1000).start()
                binding.clContent.animate().alpha(1f).setDuration(1000).start()
            }

            override fun onRepeat() {}

            override fun onStep(frame: Int, percentage: Double) {

            }

        }

        loadRewards()

        // Both casts require tvConfirm and clContent to sit directly in a ConstraintLayout; the
        // margins are changed on the existing params objects.
        if (ScreenUtil.isTablet) {
            var params = binding.tvConfirm.layoutParams
            (params as ConstraintLayout.LayoutParams).topMargin = getDimens(R.dimen.qb_px_22)
            params = binding.clContent.layoutParams
            (params as ConstraintLayout.LayoutParams).topMargin = getDimens(R.dimen.qb_px_30)
        }
    }
}
