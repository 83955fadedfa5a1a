package com.zalsafen.aipiano.module.weiget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.lanvavel.util.image.KplImageLoader

/**
 * One decoration slot (hat, necklace, tops, trousers, shoes, wing) beside the deer in the fruit shop:
 * it shows the chosen item's picture while selected and the slot's own icon otherwise.
 */
class DecorateSlotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Shows the picture of the chosen item and marks the slot as selected. */
    fun setSelect(url: String?) {
        isSelected = true
        KplImageLoader.getInstance().load(url).into(this)
    }

    /** Puts the slot's own icon back and clears the selection. */
    fun setUnSelect(@DrawableRes res: Int) {
        isSelected = false
        setImageResource(res)
    }
}
