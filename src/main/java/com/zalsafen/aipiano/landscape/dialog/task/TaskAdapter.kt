/*
 * Binds each task-center row from a DeerTaskBean.TaskItem: a reward background chosen by the
 * adapter's current TaskType, an achievement icon or a fallback, the title and description, fruit
 * and active counts, and an action button whose image follows the item's status. Taps on that
 * button are reported through itemClickListener. The last row also gets a bottom margin.
 */
package com.zalsafen.aipiano.landscape.dialog.task

import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.view.StrokeTextView
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil

class TaskAdapter(value: List<DeerTaskBean.TaskItem>) : BaseRecyclerAdapter<DeerTaskBean.TaskItem>(value) {

    /**
     * Rows start with the Everyday background until setType is called.
     */
    private var mType = TaskType.Everyday

    override fun layoutId() = R.layout.item_task_center

    /**
     * Only stores the type, so rows that are already bound keep their old background until the
     * list is refreshed.
     */
    fun setType(type: TaskType){
        mType = type
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val taskItem = getItemData(position)
        holder.containerView.findViewById<FrameLayout>(R.id.flReward1).setBackgroundResource(
            if(mType == TaskType.Everyday)
                R.drawable.task_center_item_reward1_bg
            else
                R.drawable.task_center_item_reward3_bg
        )
        // An empty or null url shows the built-in finish icon instead of a remote image.
        if (TextUtils.isEmpty(taskItem.achievementUrl)) {
            holder.containerView.findViewById<ImageView>(R.id.ivRewardIcon).setImageResource(R.mipmap.task_center_finish_icon)
        } else {
            KplImageLoader.getInstance().load(taskItem.achievementUrl)
                .into(holder.containerView.findViewById(R.id.ivRewardIcon));
        }
        holder.containerView.findViewById<TextView>(R.id.tvTitle).text = taskItem.name
        holder.containerView.findViewById<TextView>(R.id.tvSubTitle).text = taskItem.desc
        // Counts of zero or less show empty text, so fruit 5 gives "+5" and fruit 0 gives "".
        holder.containerView.findViewById<StrokeTextView>(R.id.tvFruitCount).text =
            if (taskItem.fruit > 0) "+${taskItem.fruit}" else ""
        holder.containerView.findViewById<StrokeTextView>(R.id.tvRewardCount).text =
            if (taskItem.active > 0) "+${taskItem.active}" else ""

        // A status of -1 or below shows the goto button, 1 shows finish, and any other value, such
        // as 0, shows receive.
        val resId =
            if (taskItem.status > -1) if (taskItem.status == 1) R.mipmap.task_center_btn_finish else R.mipmap.task_center_btn_receive
            else R.mipmap.task_center_btn_goto

        holder.containerView.findViewById<ImageView>(R.id.ivReceive).setImageResource(resId)
        // layoutPosition is read when the click happens, so the reported row stays right even if
        // rows shift after binding.
        holder.containerView.findViewById<ImageView>(R.id.ivReceive).click {
            itemClickListener?.onItemClick(null, it, holder.layoutPosition, -1)
        }

        // Only the last row gets the margin, and every other row is reset to 0 because recycled
        // views keep their old params.
        val param = (holder.itemView.layoutParams as RecyclerView.LayoutParams)
        param.bottomMargin = if(position == itemCount - 1) getDimens(R.dimen.qb_px_8) else 0
        LogUtil.e(TAG, "bottomMargin=${param.bottomMargin} " +
                "position=$position itemCount=${itemCount}")
        holder.itemView.layoutParams = param
    }
}
