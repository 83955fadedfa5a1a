/*
 * Runs a step-by-step beginner guide in a non-cancelable full-screen dialog, chosen by type 1, 2
 * or 3. The init block plays an intro clip and then shows the first screen of the chosen guide,
 * either as an SVGA animation (types 1 and 3) or as a background image (type 2), each with its own
 * audio. Each tap on iv_complete advances a counter and swaps in the next image and audio. After
 * the last screen, or on a tap of iv_close, onNextListener is notified and the dialog closes. For
 * any other type nothing is loaded and iv_complete does nothing, so only iv_close ends the guide.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.KPLAudioUtil
import com.lanvavel.media.player.AudioPlayer

/**
 * 功能：新手引导
 *
 */

class DialogRoomGuide(context: Context, type :Int) :
    Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.dialog_room_guide)

        /************* 全屏显示，隐藏状态栏 ******start* */
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView = dialogWindow.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        dialogWindow.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = dialogWindow.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            dialogWindow.attributes = attributes
        }
        // Back press and outside taps cannot close the guide, so the user leaves it only through
        // iv_close or the last step, and both of those call nextClick.
        setCancelable(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(dialogWindow.decorView) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
        /************* 全屏显示 *******************end*****/

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // onNextListener is read when the tap happens, not when init runs, so a listener set
            // through setOnNextListener after construction is still seen.
            onNextListener?.nextClick()
            dismiss()
        }
        findViewById<SVGAImageView>(R.id.svgeGuide).setCallback(object : SVGACallback {
            override fun onPause() {
            }

            // The animation restarts each time it finishes, so it keeps looping until a later step
            // pauses it.
            override fun onFinished() {
                findViewById<SVGAImageView>(R.id.svgeGuide).startAnimation()
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        })
        // The intro clip plays for every type and is followed at once by the type-specific clip
        // below; whether the second one replaces the first depends on KPLAudioUtil.
        KPLAudioUtil.playAudio(context, R.raw.promote_01)

        // The default first screen shows the animation and hides the background image; type 2
        // reverses this below.
        findViewById<View>(R.id.view_bg).visibility = View.GONE
        findViewById<SVGAImageView>(R.id.svgeGuide).visibility = View.VISIBLE
        Log.v("pianolog","DialogRoomGuide show")
        when (type) {
            1 -> {
                KPLAnimateUtil.playAnim(context,"guide1_read.svga",findViewById<SVGAImageView>(R.id.svgeGuide))
                Log.v("pianolog","svga/guide1_read.svga show")
                KPLAudioUtil.playAudio(context, R.raw.read_guide1)
            }
            2 -> {
                findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
                findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.img_dialog_guide_promote1)
                KPLAudioUtil.playAudio(context, R.raw.prromte_guide1)
            }
            3 -> {
                KPLAnimateUtil.playAnim(context,"guide1_test.svga",findViewById<SVGAImageView>(R.id.svgeGuide))
                KPLAudioUtil.playAudio(context, R.raw.text_guide1)
            }
        }

        // Counts taps on iv_complete since construction and is kept by the click lambda. Tap 1
        // therefore shows the guide's second screen and tap 2 its third.
        var pos = 0
        findViewById<TextView>(R.id.iv_complete).setOnClickListener {
            pos++
            when (type) {
                // Type 1 has three screens. Tap 1 shows read2, tap 2 shows read3, and tap 3 or any
                // later tap ends the guide.
                1 -> {
                    when(pos){
                        1 -> {
                            findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
                            findViewById<SVGAImageView>(R.id.svgeGuide).visibility = View.GONE
                            findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.img_dialog_guide_read2)
                            // Pausing stops the onFinished restart loop while the animation view
                            // is hidden.
                            findViewById<SVGAImageView>(R.id.svgeGuide).pauseAnimation()
                            KPLAudioUtil.playAudio(context, R.raw.read_guide2)
                        }
                        2 -> {
                            findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
                            findViewById<SVGAImageView>(R.id.svgeGuide).visibility = View.GONE
                            findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.img_dialog_guide_read3)
                            findViewById<SVGAImageView>(R.id.svgeGuide).pauseAnimation()
                            KPLAudioUtil.playAudio(context, R.raw.read_guide3)
                        }
                        else -> {
                            onNextListener?.nextClick()
                            dismiss()
                        }
                    }
                }
                // Type 2 has two screens. Tap 1 shows promote2, and tap 2 ends the guide.
                2 -> {
                    when(pos){
                        1 -> {
                            findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
                            findViewById<SVGAImageView>(R.id.svgeGuide).visibility = View.GONE
                            findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.img_dialog_guide_promote2)
                            findViewById<SVGAImageView>(R.id.svgeGuide).pauseAnimation()
                            KPLAudioUtil.playAudio(context, R.raw.prromte_guide2)
                        }
                        else -> {
                            onNextListener?.nextClick()
                            dismiss()
                        }
                    }
                }
                // Type 3 follows the same three-screen pattern as type 1, using the test images
                // and the text_guide clips.
                3 -> {
                    when(pos){
                        1 -> {
                            findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
                            findViewById<SVGAImageView>(R.id.svgeGuide).visibility = View.GONE
                            findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.img_dialog_guide_test2)
                            findViewById<SVGAImageView>(R.id.svgeGuide).pauseAnimation()
                            KPLAudioUtil.playAudio(context, R.raw.text_guide2)
                        }
                        2 -> {
                            findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
                            findViewById<SVGAImageView>(R.id.svgeGuide).visibility = View.GONE
                            findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.img_dialog_guide_test3)
                            findViewById<SVGAImageView>(R.id.svgeGuide).pauseAnimation()
                            KPLAudioUtil.playAudio(context, R.raw.text_guide3)
                        }
                        else -> {
                            onNextListener?.nextClick()
                            dismiss()                        }
                    }
                }
            }
        }
    }

    private var onNextListener: OnNextListener? = null

    /**
     * Returns this so the call can be chained after the constructor. The stored listener is read
     * only on taps, so it can be set before or after show().
     */
    fun setOnNextListener(onNextListener: OnNextListener?): DialogRoomGuide {
        this.onNextListener = onNextListener!!
        return this
    }

    interface OnNextListener {
        fun nextClick()
    }

    private var audioPlayer: AudioPlayer? = null


}
