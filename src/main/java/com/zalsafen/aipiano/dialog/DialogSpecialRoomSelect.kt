/*
 * Shows a full-screen menu picker whose whole UI is built in the constructor, so a caller only
 * needs to construct it and call show(). The window is set to fill the screen, hide the status bar
 * and draw into the display cutout. The content panel is then shifted right by paddingLeft, and
 * the header shows the text of menus[selectPos]. A vertical RecyclerView lists every menu through
 * DialogSpecialRoomSelectAdapter, which is handed this dialog and the caller's
 * OnSelectMenuListener. Tapping main_view dismisses the dialog.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.dialog.adapter.DialogSpecialRoomSelectAdapter
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.pianoRoom.bean.SelectMenuBean
import java.util.ArrayList

class DialogSpecialRoomSelect(
    context: Context,
    listener: OnSelectMenuListener,
    selectPos: Int,
    leftIcon: Drawable?,
    rightIcon: Drawable?,
    paddingLeft: Int,
    bg: Drawable?,
    textColor: Int?,
    menus: ArrayList<SelectMenuBean>
) : Dialog(context, R.style.room_guide_dialog) {
    private val TAG = "DialogSpecialRoomSelect"

    init {
        setContentView(R.layout.dialog_special_room_select)
        window!!.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
            // 下面 使用 Window属性来设置全屏
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            //layoutInDisplayCutoutMode  是支持全面屏（刘海屏）的配置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above the window may lay out into the short-edge cutout; assigning
                // the attributes back is what applies the change to the window.
                val lp = attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = lp
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                // Consuming the system window insets stops views from being padded for the system
                // bars, so the layout reaches the screen edges.
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    insets.consumeSystemWindowInsets()
                }
        }
        val flContent = findViewById<FrameLayout>(R.id.flContent)
        // The cast requires flContent to sit inside a RelativeLayout in the layout file, or a
        // ClassCastException is thrown; paddingLeft is in pixels, so 120 moves the panel 120 px
        // right.
        flContent.layoutParams = (flContent.layoutParams as RelativeLayout.LayoutParams).apply {
            leftMargin = paddingLeft
        }
        findViewById<View>(R.id.main_view).setOnClickListener {
            dismiss()
        }
        // selectPos must index into menus: an empty list or an out-of-range position throws
        // IndexOutOfBoundsException while the dialog is still being constructed.
        findViewById<TextView>(R.id.tv_title).text = menus[selectPos].text
        if (bg != null)
            findViewById<LinearLayout>(R.id.ll_title).background = bg
        // The left icon and the title's qb_px_4 left margin are applied only for more than two
        // menus; with 3 entries ivLeftMenu is shown, while with 2 its visibility stays as the
        // layout sets it.
        if (menus.size > 2) {
            findViewById<ImageView>(R.id.ivLeftMenu).apply {
                visibility = View.VISIBLE
                setImageDrawable(leftIcon)
            }
            findViewById<TextView>(R.id.tv_title).layoutParams.apply {
                this as LinearLayout.LayoutParams
                leftMargin = context.resources.getDimensionPixelSize(R.dimen.qb_px_4)
            }
        }
        //显示列表
        findViewById<RecyclerView>(R.id.rv_menus).layoutManager =
            LinearLayoutManager(context)
        // The adapter receives this dialog and the selected position along with the menus, and its
        // listener is assigned afterwards through mListener.
        val adapter = DialogSpecialRoomSelectAdapter(this, menus, selectPos)
        findViewById<RecyclerView>(R.id.rv_menus).adapter = adapter
        adapter.mListener = listener
    }


    /**
     * Implemented by the caller to receive the chosen SelectMenuBean; the call is made from the
     * adapter, not from this class.
     */
    interface OnSelectMenuListener {
        fun onMenuClick(menu: SelectMenuBean)
    }
}
