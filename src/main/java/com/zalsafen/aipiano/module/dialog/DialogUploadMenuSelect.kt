/*
 * Shows a menu that slides in from the bottom with three import options over a fading background.
 * `onCreate` starts the enter animations and wires up the clicks. Tapping the background or any
 * option runs `exitAnimation`, which dismisses the dialog only when the menu's slide-out finishes.
 * Each option first reports its position, 1, 2 or 3, to `itemClick`, passing null for the parent
 * and view and -1 for the id.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click

class DialogUploadMenuSelect(context: Context,var itemClick: AdapterView.OnItemClickListener?) : FullScreenDialog(context, R.style.room_guide_dialog) {

    override fun getLayoutId(): Int = R.layout.dialog_upload_menu_select

    /**
     * The background fades in over 500 ms while the menu container plays the bottom-to-normal
     * animation resource.
     */
    private fun enterAnimation() {
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 500
        }
        findViewById<View>(R.id.viewBg).startAnimation(alphaAnimation)
        findViewById<LinearLayout>(R.id.llMenuContainer).startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.dialog_bottom_to_normal)
        )
    }

    /**
     * Dismissal is tied only to the end of the container's slide-out, not to the 500 ms background
     * fade.
     */
    private fun exitAnimation() {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 500
        }
        findViewById<View>(R.id.viewBg).startAnimation(alphaAnimation)
        val loadAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_normal_to_bottom)
        loadAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        findViewById<LinearLayout>(R.id.llMenuContainer).startAnimation(loadAnimation)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterAnimation()
        findViewById<FrameLayout>(R.id.llRoot).click {
            exitAnimation()
        }

        findViewById<LinearLayout>(R.id.llPDFImport).click {
            // The listener is called before the exit animation starts, so the caller reacts while
            // the menu is still animating out. Position 1 is the PDF option, 2 the picture option
            // and 3 the camera option.
            itemClick?.onItemClick(null,null,1,-1)
            exitAnimation()
        }

        findViewById<LinearLayout>(R.id.llPictureImport).click {
            itemClick?.onItemClick(null,null,2,-1)
            exitAnimation()
        }
        findViewById<LinearLayout>(R.id.llCameraImport).click {
            itemClick?.onItemClick(null,null,3,-1)
            exitAnimation()
        }

    }
}
