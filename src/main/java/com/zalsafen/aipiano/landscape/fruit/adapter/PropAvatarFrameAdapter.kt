/*
 * Shows each decorate item as a card with its name, a preview image loaded by KplImageLoader, and
 * either a fruit price or a VIP label, plus lock and limited-time badges. onBindViewHolder fills
 * the card and sets a click handler. VIP items show an error toast, locked items open
 * DialogDecorateLockTip, and other items toggle a single selection held in mSelectIndex. Each
 * selection change redraws the affected rows and is reported through itemClickListener.
 * onCreateViewHolder resizes the card's children by adaptationScale, so the scale must be set
 * before the first holder is created.
 */
package com.zalsafen.aipiano.landscape.fruit.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zalsafen.aipiano.landscape.dialog.DialogDecorateLockTip
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.zalsafen.aipiano.view.StrokeTextView
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast

import java.util.ArrayList

class PropAvatarFrameAdapter(data: ArrayList<DecorateBean.DecorateItemBean>) :
    BaseRecyclerAdapter<DecorateBean.DecorateItemBean>(data) {

    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)
    /**
     * Adapter position of the selected item, or -1 when nothing is selected. It is written by the
     * click handler and read during binding to decide whether the select mark is drawn.
     */
    var mSelectIndex: Int = -1
    /**
     * Multiplies the pixel sizes in onCreateViewHolder. If qb_px_100 resolves to 100 px and the
     * scale is 0.8, the center image becomes 80 by 80 px. Holders that already exist keep their
     * size when this value changes.
     */
    var adaptationScale = 1f

    override fun layoutId(): Int = R.layout.item_fruitmall_pressup

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // Reads the item through holder.adapterPosition rather than the position parameter.
        val item = datas[holder.adapterPosition]
        holder.itemView.setBackgroundResource(R.mipmap.fruit_mall_prop_item_bg2)
        holder.apply {
            containerView.findViewById<ImageView>(R.id.ivFruitIcon).setImageResource(R.mipmap.fruit_mall_fruit_ic)
            containerView.findViewById<StrokeTextView>(R.id.tvOrnamentName).text = item.name
            containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text = item.fruit.toString()

            KplImageLoader.getInstance().load(item.previewUrl)
                .into(containerView.findViewById(R.id.ivOrnamentIcon))
            // Holders are recycled, so the badges and tip are cleared first; otherwise an unlocked
            // item could keep the lock icon of the item previously bound to this holder.
            containerView.findViewById<ImageView>(R.id.ivRightIcon).setImageDrawable(null)
            containerView.findViewById<ImageView>(R.id.ivLeftIcon).setImageDrawable(null)
            containerView.findViewById<TextView>(R.id.tvLockTip).text = ""
            // VIP items replace the price with a label and show only the select mark; their lock
            // and effectiveType values are not checked here.
            if (item.permission == "1") {
                containerView.findViewById<ImageView>(R.id.ivFruitIcon).setImageResource(R.mipmap.fruit_mall_item_vip_ic)
                containerView.findViewById<TextView>(R.id.tvOrnamentPrice).text = getString(R.string.fruitmall_t1)
                containerView.findViewById<ImageView>(R.id.ivRightIcon)
                    .setImageDrawable(if (mSelectIndex == adapterPosition) getDrawable(R.mipmap.fruit_mall_item_select) else null)
            } else {
                //判断玩家等级是否达到解锁条件： 1.不达到解锁条件 显示锁头并文字提示 到达条件未显示锁头
                if (item.lock == "0") {
                    containerView.findViewById<ImageView>(R.id.ivRightIcon).setImageDrawable(getDrawable(R.mipmap.fruit_mall_lock_ic))
                    // The tip is the formatted fruitmall_t6 text filled with item.unlockLevel,
                    // after a middle dot.
                    containerView.findViewById<TextView>(R.id.tvLockTip).text = "·" + String.format(
                        getString(R.string.fruitmall_t6)!!, item.unlockLevel)
                }

                // Limited-time items get the left badge, and their tip is replaced by the days
                // text, so an item that is both locked and limited shows only the days tip.
                if (item.effectiveType == "0") {
                    containerView.findViewById<ImageView>(R.id.ivLeftIcon).setImageDrawable(getDrawable(R.mipmap.fruit_mall_item_limit_time_ic))
                    containerView.findViewById<TextView>(R.id.tvLockTip).text = "·" + String.format(getString(R.string.fruitmall_t7)!!, item.days)
                }

                // The right icon is set again with a fixed precedence: the select mark first, then
                // the lock, then nothing.
                containerView.findViewById<ImageView>(R.id.ivRightIcon)
                    .setImageDrawable(if (mSelectIndex == adapterPosition) getDrawable(R.mipmap.fruit_mall_item_select) else if (item.lock == "0") getDrawable(
                        R.mipmap.fruit_mall_lock_ic
                    ) else null)
            }
        }

        // The handler is replaced on every bind. It reads holder.adapterPosition at click time so
        // it sees the row's current position, and it returns early with NO_POSITION while the row
        // is being removed.
        holder.itemView.click {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@click
            val item1 = datas[holder.adapterPosition]
            if (item1.permission == "1") {
                KplToast.postError(getString(R.string.fruitmall_t8)!!)
                return@click
            }
            //显示到达对应等级提示 未解锁
            if (item1.lock == "0") {
                // Locked items never become selected; the dialog receives the whole item.
                DialogDecorateLockTip(context, item1).show()
                return@click
            }

            // The old index is kept so the previously selected row can be redrawn after
            // mSelectIndex changes.
            val lastSelectIndex = mSelectIndex
            //选中
            if (mSelectIndex == holder.adapterPosition) {
                // Clicking the selected row clears the selection and reports position -1 to the
                // listener.
                mSelectIndex = -1
                itemClickListener?.onItemClick(null, it, -1, -1L)
                notifyItemChanged(lastSelectIndex)
                return@click
            }
            // For example, with row 2 selected, a click on row 5 sets mSelectIndex to 5, rebinds
            // rows 2 and 5, and reports 5 to the listener.
            mSelectIndex = holder.adapterPosition
            notifyItemChanged(lastSelectIndex)
            notifyItemChanged(mSelectIndex)
            itemClickListener?.onItemClick(null, it, holder.adapterPosition, -1L)
        }
    }

    /**
     * Finds the card's views by child index, not by id. The root must be a ConstraintLayout with a
     * LinearLayout at index 4 holding at least three children, and index 3 must be a TextView. If
     * the layout order changes, these casts throw or resize the wrong view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        val v = viewHolder.itemView as ConstraintLayout

        // Dimensions are resolved to whole pixels once per created holder and scaled below.
        val qb_px_2 = resources.getDimensionPixelSize(R.dimen.qb_px_2)
        val qb_px_4 = resources.getDimensionPixelSize(R.dimen.qb_px_4)
        val qb_px_6 = resources.getDimensionPixelSize(R.dimen.qb_px_6)
        val qb_px_8 = resources.getDimensionPixelSize(R.dimen.qb_px_8)

        val qb_px_20 = resources.getDimensionPixelSize(R.dimen.qb_px_20)
        val qb_px_45 = resources.getDimensionPixelSize(R.dimen.qb_px_45)
        val qb_px_12 = resources.getDimensionPixelSize(R.dimen.qb_px_12)
        val qb_px_24 = resources.getDimensionPixelSize(R.dimen.qb_px_24)
        val qb_px_16 = resources.getDimensionPixelSize(R.dimen.qb_px_16)
        val qb_px_100 = resources.getDimensionPixelSize(R.dimen.qb_px_100)
        val qb_px_128 = resources.getDimensionPixelSize(R.dimen.qb_px_128)
        val qb_px_168 = resources.getDimensionPixelSize(R.dimen.qb_px_168)

        // Font sizes are applied in pixels and are not multiplied by adaptationScale.
        val font_size_10 = resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_10)
        val font_size_14 = resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_14)
        val font_size_16 = resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_16)

        //适配左上角图标
        val mVipFlagIcon = v.getChildAt(0).layoutParams as ConstraintLayout.LayoutParams
        mVipFlagIcon.apply {
            marginStart = (adaptationScale * qb_px_6).toInt()
            topMargin = (adaptationScale * qb_px_8).toInt()
            width = (adaptationScale * qb_px_45).toInt()
            height = (adaptationScale * qb_px_12).toInt()
        }
        // The edited params are assigned back so the view requests a new layout.
        v.getChildAt(0).layoutParams = mVipFlagIcon
        //适配右上角图标
        val mBtnBeanNickname = v.getChildAt(1).layoutParams as ConstraintLayout.LayoutParams
        mBtnBeanNickname.apply {
            topMargin = (adaptationScale * qb_px_6).toInt()
            marginEnd = (adaptationScale * qb_px_8).toInt()
            width = (adaptationScale * qb_px_24).toInt()
            height = (adaptationScale * qb_px_16).toInt()
        }
        v.getChildAt(1).layoutParams = mBtnBeanNickname
        //适配中间图片
        val mAvatarFrameIcon = v.getChildAt(2).layoutParams as ConstraintLayout.LayoutParams
        mAvatarFrameIcon.apply {
            width = (adaptationScale * qb_px_100).toInt()
            height = (adaptationScale * qb_px_100).toInt()
        }
        v.getChildAt(2).layoutParams = mAvatarFrameIcon
        //适配名称文字
        val mIvSelectBorder = v.getChildAt(3).layoutParams as ConstraintLayout.LayoutParams
        mIvSelectBorder.apply {
            width = (adaptationScale * qb_px_100).toInt()
        }
        v.getChildAt(3).layoutParams = mIvSelectBorder
        (v.getChildAt(3) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_16.toFloat())
        //适配底部布局
        val mBottomButtonsLayout = v.getChildAt(4) as LinearLayout
        val mBottomButtonsLayoutLP = mBottomButtonsLayout.layoutParams as ConstraintLayout.LayoutParams
        mBottomButtonsLayoutLP.apply {
            // The bottom margin is the only size in this method that is not scaled.
            bottomMargin = qb_px_4
        }
        mBottomButtonsLayout.layoutParams = mBottomButtonsLayoutLP
        //底部图标
        val mIvWaitForCheckIcon = mBottomButtonsLayout.getChildAt(0).layoutParams as LinearLayout.LayoutParams
        mIvWaitForCheckIcon.apply {
            width = (adaptationScale * qb_px_20).toInt()
            height = (adaptationScale * qb_px_20).toInt()
        }
        mBottomButtonsLayout.getChildAt(0).layoutParams = mIvWaitForCheckIcon
        //底部第二个子视图
        val mTvFruitCount = mBottomButtonsLayout.getChildAt(1).layoutParams as LinearLayout.LayoutParams
        mTvFruitCount.apply {
            // Both bottom texts get the same scaled start margin, which spaces them from the icon
            // and from each other.
            marginStart = (adaptationScale * qb_px_2).toInt()
        }
        mBottomButtonsLayout.getChildAt(1).layoutParams = mTvFruitCount
        //底部第三个子视图
        val mTvUseOrIsEffective = mBottomButtonsLayout.getChildAt(2).layoutParams as LinearLayout.LayoutParams
        mTvUseOrIsEffective.apply {
            marginStart = (adaptationScale * qb_px_2).toInt()
        }
        mBottomButtonsLayout.getChildAt(2).layoutParams = mTvUseOrIsEffective
        //底部文字字号
        (mBottomButtonsLayout.getChildAt(1) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_14.toFloat())
        (mBottomButtonsLayout.getChildAt(2) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_10.toFloat())

        //适配整个item
        val item_root_view_LP = v.layoutParams
        item_root_view_LP.apply {
            // With a scale of 1 the whole card is qb_px_128 wide and qb_px_168 tall; at 0.5 it is
            // half of each, rounded down by toInt.
            width = (adaptationScale * qb_px_128).toInt()
            height = (adaptationScale * qb_px_168).toInt()
        }
        v.layoutParams = item_root_view_LP
        return viewHolder
    }

}
