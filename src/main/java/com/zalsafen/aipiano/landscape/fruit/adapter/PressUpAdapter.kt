/*
 * Binds fruit-mall decoration items into RecyclerView rows and keeps at most one row selected.
 * onBindViewHolder fills each row from its DecorateItemBean: the price or VIP text, lock and
 * limited-time badges, and a selection mark taken from mSelectIndex. It also installs a click
 * handler that rejects VIP and locked items, and otherwise toggles mSelectIndex, redraws the
 * affected rows and reports to itemClickListener. onCreateViewHolder scales the inflated row's
 * children by adaptationScale, so the scale must be set before holders are created; holders that
 * already exist keep their old sizes.
 */
package com.zalsafen.aipiano.landscape.fruit.adapter

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.landscape.dialog.DialogDecorateLockTip
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast
import kotlinx.android.synthetic.main.item_fruitmall_pressup.view.*

/**
 * 水果商城装饰列表adapter
 */
class PressUpAdapter(data: ArrayList<DecorateBean.DecorateItemBean>) : BaseRecyclerAdapter<DecorateBean.DecorateItemBean>(data) {

    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)

    // Adapter position of the selected row, or -1 when nothing is selected; only this one index is
    // stored, so selecting a row replaces any earlier selection.
    var mSelectIndex = -1
    // Multiplier applied to dimension resources in onCreateViewHolder; 1f keeps every size as the
    // dimen resource defines it.
    var adaptationScale = 1f

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val d = datas[holder.adapterPosition]
        with(holder.containerView) {
            ivFruitIcon.setImageResource(R.mipmap.fruit_mall_fruit_ic)
            tvOrnamentName.text = d.name
            tvOrnamentPrice.text = d.fruit.toString()
            KplImageLoader.getInstance().load(d.shopPreviewUrl).into(ivOrnamentIcon)
            // Holders are recycled, so the icons and tip are cleared first; without this a row
            // could keep a previous item's lock or time badge.
            ivRightIcon.setImageDrawable(null)
            ivLeftIcon.setImageDrawable(null)
            tvLockTip.text = ""
            // Items with permission "1" show the VIP icon and text in place of the fruit price,
            // and their right icon can only be the selection mark.
            if (d.permission == "1") {
                ivFruitIcon.setImageResource(R.mipmap.fruit_mall_item_vip_ic)
                tvOrnamentPrice.text = getString(R.string.fruitmall_t1)
                ivRightIcon.setImageDrawable(if (mSelectIndex == holder.adapterPosition) getDrawable(R.mipmap.fruit_mall_item_select) else null)
            } else {
                // lock "0" marks a locked item, which gets the lock icon and a tip built from
                // unlockLevel.
                if (d.lock == "0") {
                    ivRightIcon.setImageDrawable(getDrawable(R.mipmap.fruit_mall_lock_ic))
                    tvLockTip.text = "·" + String.format(getString(R.string.fruitmall_t6)!!, d.unlockLevel)
                }
                // This runs after the lock check, so for an item that is both locked and has
                // effectiveType "0", the tip shows the days text instead of the level text.
                if (d.effectiveType == "0") {//仅限时间购买显示
                    ivLeftIcon.setImageDrawable(getDrawable(R.mipmap.fruit_mall_item_limit_time_ic))
                    tvLockTip.text = "·" + String.format(getString(R.string.fruitmall_t7)!!, d.days)
                }
                // On the right side, the selection mark takes precedence over the lock icon, and
                // this call replaces whatever was set above.
                ivRightIcon.setImageDrawable(
                    if (mSelectIndex == holder.adapterPosition) getDrawable(R.mipmap.fruit_mall_item_select)
                    else if (d.lock == "0") getDrawable(R.mipmap.fruit_mall_lock_ic) else null
                )
            }
        }
        holder.itemView.click {
            // The position is read again at click time because the bound position may have moved,
            // and the row may no longer be in the adapter.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@click
            val data = datas[holder.adapterPosition]
            if (data.permission == "1") {
                KplToast.postError(getString(R.string.fruitmall_t8)!!)
                return@click
            }
            // Locked items open the unlock tip dialog and never change the selection.
            if (data.lock == "0") {
                DialogDecorateLockTip(context, data).show()
                return@click
            }
            val last = mSelectIndex
            // Clicking the selected row clears the selection and reports the previous index with a
            // flag of -1.
            if (mSelectIndex == holder.adapterPosition) {
                mSelectIndex = -1
                itemClickListener?.onItemClick(null, it, last, -1)
                notifyItemChanged(last)
                return@click
            }
            // Example: row 2 is selected and row 5 is clicked; mSelectIndex becomes 5, rows 2 and
            // 5 are redrawn, and the listener receives (5, 1).
            mSelectIndex = holder.adapterPosition
            notifyItemChanged(last)
            notifyItemChanged(mSelectIndex)
            itemClickListener?.onItemClick(null, it, holder.adapterPosition, 1)
        }
    }

    override fun layoutId() = R.layout.item_fruitmall_pressup

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // 按适配比例缩放子控件的尺寸和边距
        with(holder.itemView as ConstraintLayout) {
            // Pixel sizes come from dimen resources and are multiplied by adaptationScale, then
            // truncated by toInt. For example, 200 px at a scale of 0.8 becomes 160 px.
            val px2 = resources.getDimensionPixelSize(R.dimen.qb_px_2)
            val px4 = resources.getDimensionPixelSize(R.dimen.qb_px_4)
            val px6 = resources.getDimensionPixelSize(R.dimen.qb_px_6)
            val px8 = resources.getDimensionPixelSize(R.dimen.qb_px_8)
            val px20 = resources.getDimensionPixelSize(R.dimen.qb_px_20)
            val px45 = resources.getDimensionPixelSize(R.dimen.qb_px_45)
            val px12 = resources.getDimensionPixelSize(R.dimen.qb_px_12)
            val px24 = resources.getDimensionPixelSize(R.dimen.qb_px_24)
            val px16 = resources.getDimensionPixelSize(R.dimen.qb_px_16)
            val px100 = resources.getDimensionPixelSize(R.dimen.qb_px_100)
            val px128 = resources.getDimensionPixelSize(R.dimen.qb_px_128)
            val px168 = resources.getDimensionPixelSize(R.dimen.qb_px_168)
            val font10 = resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_10)
            val font14 = resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_14)
            val font16 = resources.getDimensionPixelSize(com.zalnerio.common.R.dimen.font_size_16)

            // Children are reached by index, so the child order and view types in
            // item_fruitmall_pressup must match these casts, or creating a holder throws.
            with(getChildAt(0).layoutParams as ConstraintLayout.LayoutParams) {
                marginStart = (px6 * adaptationScale).toInt()
                topMargin = (px8 * adaptationScale).toInt()
                width = (px45 * adaptationScale).toInt()
                height = (px12 * adaptationScale).toInt()
                getChildAt(0).layoutParams = this
            }
            with(getChildAt(1).layoutParams as ConstraintLayout.LayoutParams) {
                topMargin = (px6 * adaptationScale).toInt()
                marginEnd = (px8 * adaptationScale).toInt()
                width = (px24 * adaptationScale).toInt()
                height = (px16 * adaptationScale).toInt()
                getChildAt(1).layoutParams = this
            }
            with(getChildAt(2).layoutParams as ConstraintLayout.LayoutParams) {
                width = (px100 * adaptationScale).toInt()
                height = (px100 * adaptationScale).toInt()
                getChildAt(2).layoutParams = this
            }
            // The with block returns child 3 as a TextView, so setTextSize applies to it; text
            // sizes use the unscaled font dimens.
            with(getChildAt(3).layoutParams as ConstraintLayout.LayoutParams) {
                width = (px100 * adaptationScale).toInt()
                getChildAt(3).layoutParams = this
                getChildAt(3) as TextView
            }.setTextSize(TypedValue.COMPLEX_UNIT_PX, font16.toFloat())
            with(getChildAt(4) as LinearLayout) {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // This bottom margin is the raw px4 value and is not multiplied by
                    // adaptationScale.
                    bottomMargin = px4
                }
                with(getChildAt(0).layoutParams as LinearLayout.LayoutParams) {
                    width = (px20 * adaptationScale).toInt()
                    height = (px20 * adaptationScale).toInt()
                    getChildAt(0).layoutParams = this
                }
                with(getChildAt(1).layoutParams as LinearLayout.LayoutParams) {
                    marginStart = (px2 * adaptationScale).toInt()
                    getChildAt(1).layoutParams = this
                }
                with(getChildAt(2).layoutParams as LinearLayout.LayoutParams) {
                    marginStart = (px2 * adaptationScale).toInt()
                    getChildAt(2).layoutParams = this
                }
                (getChildAt(1) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, font14.toFloat())
                (getChildAt(2) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, font10.toFloat())
            }
            // The row itself is resized last, to scaled widths and heights taken from the 128 and
            // 168 dimens.
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = (px128 * adaptationScale).toInt()
                height = (px168 * adaptationScale).toInt()
            }
        }
        return holder
    }
}
