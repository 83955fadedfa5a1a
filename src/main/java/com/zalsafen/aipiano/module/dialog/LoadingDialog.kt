/*
 * Shows a full-screen, non-cancelable loading overlay with an optional message. The companion
 * object holds the most recently shown instance: each show dismisses it before creating and
 * showing a new one, and hide dismisses it.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.zalsafen.aipiano.pxl.R

class LoadingDialog(context: Context, msg: String?) : Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.custom_dialog_loading)
        window!!.run {
            setGravity(Gravity.BOTTOM)
            // Match-parent size plus FLAG_FULLSCREEN makes the overlay cover the whole screen,
            // status bar area included.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            //在 Android 9.0 或更高，兼容异形屏幕
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The attributes copy is edited and then assigned back, so the cutout mode takes
                // effect on the window.
                val lp: WindowManager.LayoutParams = this.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                this.attributes = lp
            }

            // Back press cannot close it; hide or a later show dismisses it.
            setCancelable(false)
            // Consuming the insets keeps them from reaching child views, so the layout is not
            // padded away from the system bars.
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
        // With a null msg, the text defined in the layout stays.
        msg?.run {
            findViewById<TextView>(R.id.loading_message).text = this
        }
    }

    companion object {
        /**
         * The reference is not cleared by hide, so a later show dismisses it again before
         * replacing it.
         */
        private var loadingDialog: LoadingDialog? = null

        fun hide() {
            loadingDialog?.dismiss()
        }

        fun show(context: Context, msg: String) {
            // Dismissing first keeps two overlays from stacking when show is called twice.
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(context, msg)
            loadingDialog!!.show()
        }

        fun show(context: Context) {
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(context, null)
            loadingDialog!!.show()
        }
    }
}
