/*
 * Shows a full-screen, non-cancelable dialog with restart and back actions, each of which runs its
 * callback and then dismisses the dialog.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogNotPlayingWellBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.storage.Prefs

class DialogNotPlayingWell(context: Context, var back: () -> Unit,var again:()->Unit) :
    FullScreenBindingDialog<DialogNotPlayingWellBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_not_playing_well
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        binding.flRestart.click  {
            again()
            dismiss()
        }
        binding.flBack.click {
            back()
            dismiss()
        }
        // Any non-zero stored value swaps in an alternative result image; zero, which is also the
        // default when the key is unset, keeps the layout's image.
        if(Prefs.getInt("LANGUAGE_SYSTEM", 0) != 0){
            binding.ivPluckState.setImageResource(R.mipmap.dialog_evaluation_result_nofinish)
        }

    }
}
