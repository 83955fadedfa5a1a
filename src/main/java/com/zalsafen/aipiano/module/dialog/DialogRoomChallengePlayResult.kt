/*
 * Full-screen, non-cancelable challenge result dialog, built entirely in the init block. It plays
 * SVGA animations picked by type and wires three buttons to an OnChallengePlayResultClickListener
 * that is attached later through the chaining setter. Each button calls its listener method, then
 * dismiss, whose override adds a KPLAudioUtil.stopAudio call.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.dialog.DialogRoomPlayResult
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.KPLAudioUtil
import android.view.WindowManager

/**
 * 比赛版本的结果界面
 */
class DialogRoomChallengePlayResult
constructor(context: Context, type: Int, isLast:Boolean) : Dialog(context, R.style.room_guide_dialog) {

    init {
        setContentView(R.layout.dialog_room_challenge_play_result)
        val window = this.window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        setCancelable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Consumes the system window insets at the decor view so its children get no
            // system-bar padding.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> insets.consumeSystemWindowInsets() as WindowInsetsCompat }
        }

        // tvNext holds the tv_continue view; when isLast is true it is hidden, so continueClick
        // cannot be triggered.
        val tvNext = findViewById<TextView>(R.id.tv_continue)

        if (isLast){
            tvNext.visibility = View.GONE
        }

        // The listener is read at click time, so one set after construction is used; with none
        // set, the buttons only dismiss.
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            onRoomPlayResultClickListener?.nextClick()
            this.dismiss()
        }
        findViewById<TextView>(R.id.tv_again).setOnClickListener {
            onRoomPlayResultClickListener?.againClick()
            this.dismiss()
        }

        findViewById<TextView>(R.id.tv_continue).setOnClickListener {
            onRoomPlayResultClickListener?.continueClick()
            this.dismiss()
        }

        // Type 1 plays the good and applaud animations; type 2 plays the bad and come_on
        // animations and swaps the tv_content background; any other value leaves the views as the
        // layout defines them.
        when (type) {
            1 -> {
                val svgaImageView = findViewById<SVGAImageView>(R.id.svgaPlayResult)
                KPLAnimateUtil.playAnim(context,"play_result_good.svga",svgaImageView)

                val svgaBottom = findViewById<SVGAImageView>(R.id.svgaBottom)
                KPLAnimateUtil.playAnim(context,"play_result_applaud.svga",svgaBottom)

            }

            2 -> {
                val svgaImageView = findViewById<SVGAImageView>(R.id.svgaPlayResult)
                KPLAnimateUtil.playAnim(context,"play_result_bad.svga",svgaImageView)

                val svgaBottom = findViewById<SVGAImageView>(R.id.svgaBottom)
                KPLAnimateUtil.playAnim(context,"play_result_come_on.svga",svgaBottom)

                val sumTitle = findViewById<TextView>(R.id.tv_content)
                sumTitle.setBackgroundResource(R.mipmap.play_result_title_bad)
            }

        }


    }

    // Every button path ends here, so stopAudio runs after the listener callback and after the
    // base dismissal.
    override fun dismiss() {
        super.dismiss()
        KPLAudioUtil.stopAudio()
    }

    // nextClick and againClick come from DialogRoomPlayResult.OnRoomPlayResultClickListener;
    // continueClick does nothing by default, so subclasses override it only when they need it.
    abstract class OnChallengePlayResultClickListener: DialogRoomPlayResult.OnRoomPlayResultClickListener{
          open fun continueClick() {}
    }

    // Declared after the init block, so its null initializer runs after that block; the init code
    // only captures it in click lambdas, which read it later.
    private var onRoomPlayResultClickListener: OnChallengePlayResultClickListener? = null
    fun setOnRoomPlayResultClickListener(listener: OnChallengePlayResultClickListener): DialogRoomChallengePlayResult {
        this.onRoomPlayResultClickListener = listener
        return this
    }

}
