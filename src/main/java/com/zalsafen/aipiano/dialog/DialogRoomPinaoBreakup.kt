/*
 * Shows a full-screen, non-cancelable dialog with three hand modes: 1 for left, 2 for right and 3
 * for both. The constructor sets up the window, highlights the starting mode through setStatus and
 * wires the rows. Tapping a row highlights it, reports its code to the listener and dismisses the
 * dialog. setOnSelectModeClickListener must be called before any row is tapped, because the
 * listener is a lateinit field.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN

import androidx.core.view.ViewCompat

import com.zalsafen.aipiano.pxl.R

import kotlinx.android.synthetic.main.dialog_room_piano_breakup.*

class DialogRoomPinaoBreakup : Dialog {
    private lateinit var onSelectModeClickListener: OnSelectModeClickListener
    constructor(context: Context, type: Int) : super(context, R.style.room_guide_dialog) {
        setContentView(R.layout.dialog_room_piano_breakup)
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
            FLAG_FULLSCREEN,
            FLAG_FULLSCREEN
        )
        // From Android P on, the window may extend into the display cutout on the short edges, so
        // the overlay covers that area too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        // The back key cannot close the dialog, so the user leaves it by tapping the background or
        // a row.
        this.setCancelable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Consuming the system window insets at the decor view keeps child views from padding
            // themselves for the system bars.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
        val main_view = findViewById<View>(R.id.main_view)
        main_view.setOnClickListener { dismiss() }
        // Returning true marks a long press as handled, so it does not also fire the dismissing
        // click.
        main_view.setOnLongClickListener {
            true
        }
        // A type outside 1 to 3 leaves every row in its normal state.
        setStatus(type)
        ll_left_hand.setOnClickListener {
            // Reading the lateinit listener fails fast before any state changes
            if (onSelectModeClickListener != null) {
                setStatus(1)
                onSelectModeClickListener.selectMode(1)
                dismiss()
            }
        }
        ll_right_hand.setOnClickListener {
            if (onSelectModeClickListener != null) {
                setStatus(2)
                onSelectModeClickListener.selectMode(2)
                dismiss()
            }
        }
        ll_both_hands.setOnClickListener {
            if (onSelectModeClickListener != null) {
                setStatus(3)
                onSelectModeClickListener.selectMode(3)
                dismiss()
            }
        }

    }
    // Resets all three rows to normal icons, grey text and regular weight, then highlights only
    // the row for pos, so two rows are never marked at once. For example, setStatus(2) gives the
    // right-hand row its pressed icon and bold orange text.
    private fun setStatus(pos: Int){
        iv_left_hand.setImageResource(R.mipmap.img_popwindow_left_normal)
        iv_right_hand.setImageResource(R.mipmap.img_popwindow_right_normal)
        iv_both_hands.setImageResource(R.mipmap.img_popwindow_left_right_normal)
        tv_left_hand.setTextColor(Color.parseColor("#666666"))
        tv_right_hand.setTextColor(Color.parseColor("#666666"))
        tv_both_hands.setTextColor(Color.parseColor("#666666"))
        tv_left_hand.setTypeface(Typeface.DEFAULT)
        tv_right_hand.setTypeface(Typeface.DEFAULT)
        tv_both_hands.setTypeface(Typeface.DEFAULT)

        when (pos) {
            1 -> {
                iv_left_hand.setImageResource(R.mipmap.img_popwindow_left_press)
                tv_left_hand.setTextColor(Color.parseColor("#FF774A"))
                tv_left_hand.setTypeface(Typeface.DEFAULT_BOLD)
            }
            2 -> {
                iv_right_hand.setImageResource(R.mipmap.img_popwindow_right_press)
                tv_right_hand.setTextColor(Color.parseColor("#FF774A"))
                tv_right_hand.setTypeface(Typeface.DEFAULT_BOLD)
            }
            3 -> {
                iv_both_hands.setImageResource(R.mipmap.img_popwindow_left_right_press)
                tv_both_hands.setTextColor(Color.parseColor("#FF774A"))
                tv_both_hands.setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
    }

    // Returns this so the call can be chained after the constructor and before show.
    fun setOnSelectModeClickListener(listener: OnSelectModeClickListener) : DialogRoomPinaoBreakup {
        this.onSelectModeClickListener = listener
        return this
    }

    interface OnSelectModeClickListener {
        fun selectMode(pos: Int)
    }

}
