/*
 * Shows a full-screen tip for a locked decoration item, naming the item and stating the level that
 * unlocks it. Both buttons only dismiss, so the dialog carries no action beyond informing.
 */
package com.zalsafen.aipiano.landscape.dialog

import android.content.Context
import android.os.Bundle
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogDecorateUnlockBinding
import com.zalsafen.aipiano.utils.click

class DialogDecorateLockTip(context: Context, var item: DecorateBean.DecorateItemBean) :
    FullScreenBindingDialog<DialogDecorateUnlockBinding>(context, R.style.room_guide_dialog) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_decorate_unlock
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches are ignored, leaving the two buttons as the only way to
        // close it.
        setCancelable(false)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvSubmit.click {
            dismiss()
        }
        // The item name gets a leading "#", so "Lamp" displays as "#Lamp".
        binding.tvDecorateTypeName.text = "#".plus(item.name)
        // The resource string is asserted non-null and receives item.unlockLevel as its single
        // format argument, e.g. level 5 fills its placeholder with 5.
        binding.tvShopInfo.text = String.format(getString(R.string.fruitmall_unlock_summary_tip1)!!, item.unlockLevel)
    }
}
