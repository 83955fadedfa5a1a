/*
 * Shows a full-screen dialog that lists speed menu entries for technical exercises, with a
 * left-offset content panel and a title built from the selected entry. All the work happens in the
 * constructor: it makes the window full screen and edge-to-edge, positions the panel, and gives a
 * RecyclerView adapter the dialog, the menus and the selected index, then the caller's listener.
 * Tapping the outer main_view dismisses the dialog.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalsafen.aipiano.dialog.DialogSpecialRoomSelect
import com.zalsafen.aipiano.module.dialog.adapter.DialogTechnicalSpeedAdapter
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.pianoRoom.bean.SelectMenuBean

import kotlinx.android.synthetic.main.dialog_technical_exercises_speed.*

import java.util.ArrayList

class DialogTechnicalExercisesSpeed(context : Context,
                                    listener: DialogSpecialRoomSelect.OnSelectMenuListener,
                                    selectPos : Int,
                                    menus : ArrayList<SelectMenuBean>,
                                    paddingLeft : Int) : Dialog(context, R.style.room_guide_dialog) {

    private val TAG = "DialogSpecialRoomSelect"

    init {
        setContentView(R.layout.dialog_technical_exercises_speed)
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // On Android P and later the window may draw into the display cutout along the short
        // edges, so the full-screen layout also covers the area around a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val rootView: View = window.decorView
            // Consuming the system window insets keeps them from being applied as padding to the
            // decor view, so the content stays at the screen edges.
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }

        main_view.setOnClickListener {
            dismiss()
        }

        // The caller's pixel value becomes the panel's left margin. The cast requires flContent's
        // layout params to be RelativeLayout params.
        val layoutParams = flContent.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = paddingLeft
        flContent.layoutParams = layoutParams

        // When index 0 is selected the title is "<entry text>/<exercise label>", otherwise "<entry
        // text>/<challenge label>". selectPos must be a valid index into menus, or get() throws.
        tv_title.text = if(selectPos == 0) {
            "${menus.get(selectPos).text}/${context.getString(R.string.technical_page_exercise)}"
        }else{
            "${menus.get(selectPos).text}/${context.getString(R.string.technical_page_challenge)}"
        }

        rv_menus.layoutManager = LinearLayoutManager(context)
        // The listener is assigned only after the adapter is built, so it is not yet set while the
        // adapter's constructor runs.
        val mAdapter = DialogTechnicalSpeedAdapter(this, menus, selectPos)
        rv_menus.adapter = mAdapter
        mAdapter.mListener = listener


    }
}
