/*
 * Full-screen dialog that shows each Reward as an inflated prize view in a horizontal row and
 * closes when confirm is tapped. onCreate wires the confirm button and fills the row, then widens
 * two top margins on tablets. The reward types "active", "fruit" and "achievement" replace the
 * reward's name with a string resource and set their own icon.
 */
package com.zalsafen.aipiano.landscape.dialog.task

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogTaskRewardBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.image.KplImageLoader

class  TaskRewardDialog(context: Context, val rewards: ArrayList<Reward>) :
    FullScreenBindingDialog<DialogTaskRewardBinding>(context, R.style.room_guide_dialog) {

    private fun loadRewards() {
        // Clearing first means a repeated call rebuilds the row instead of appending duplicates.
        binding.llPrizes.removeAllViews()
        for (reward in rewards) {
            // The view is inflated without a parent, so the layout params are given explicitly
            // when it is added.
            val layout = layoutInflater.inflate(R.layout.weiget_task_reward_prize, null) as ViewGroup;
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only items after the first get a left margin, which spaces them without a leading
            // gap.
            if (binding.llPrizes.childCount > 0) {
                layoutParams.leftMargin = getDimens(R.dimen.qb_px_16)
            }
            binding.llPrizes.addView(layout, layoutParams)
            val ivIcon = layout.findViewById<ImageView>(R.id.ivIcon)
            val tvNum = layout.findViewById<TextView>(R.id.tvNum)
            val tvName = layout.findViewById<TextView>(R.id.tvName)
            tvNum.text = reward.num.toString()
            tvName.text = reward.name
            // Any other type keeps reward.name and leaves the icon as the layout defines it.
            when (reward.type) {
                "active" -> {
                    tvName.text = getString(R.string.task_reward_t2)
                    ivIcon.setImageResource(R.mipmap.task_reward_active_icon)
                }
                "fruit" -> {
                    tvName.text = getString(R.string.task_reward_t1)
                    ivIcon.setImageResource(R.mipmap.task_reward_fruit_icon)
                }
                "achievement" -> {
                    tvName.text = getString(R.string.task_reward_t3)
                    KplImageLoader.getInstance().load(reward.img).into(ivIcon);
                }
            }
        }
    }


    override fun getLayoutId() = R.layout.dialog_task_reward

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvConfirm.click { dismiss() }
        loadRewards()
        // Tablets get the larger top margins on the confirm button and the content block.
        if (ScreenUtil.isTablet){
            (binding.tvConfirm.layoutParams as ConstraintLayout.LayoutParams).topMargin = getDimens(R.dimen.qb_px_22)
            (binding.clContent.layoutParams as ConstraintLayout.LayoutParams).topMargin = getDimens(R.dimen.qb_px_30)
        }
    }

}
