package com.lanvavel.common.new_

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import com.zalnerio.common.R
import com.zalnerio.common.databinding.DialogHomeTipBinding

/**
 * Base of the deer tip dialog shown over the home screen. The showing tip is kept in tipHome, so
 * the home screen can start the deer's happy frames when the tip sound plays and set a still
 * image on animView when it pauses.
 */
open class BaseDialogKt(context: Context) : Dialog(context, R.style.room_guide_dialog) {

    val binding: DialogHomeTipBinding = DialogHomeTipBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
    }

    override fun show() {
        super.show()
        tipHome = this
    }

    override fun dismiss() {
        // Only the tip in the slot clears it, so an older tip closing late keeps a newer one.
        if (tipHome === this) tipHome = null
        super.dismiss()
    }

    /**
     * Loops the happy frames on animView; any other image set on animView ends them.
     */
    fun startHappyPitch() {
        binding.animView.setImageResource(R.drawable.dialog_tip_happy_pitch)
        (binding.animView.drawable as AnimationDrawable).start()
    }

    companion object {
        /** The home tip now showing, or null. */
        var tipHome: BaseDialogKt? = null
    }
}
