/*
 * Shows a bottom popup with two linked wheels, category and level, over the caller's MusicLevel
 * data. Turning the category wheel refills the caller's levelName list in place with that
 * category's level names and clamps levelIndex into the new range; turning the level wheel only
 * records the index. Confirm passes the current categoryIndex and the matching MusicLevelItem to
 * the listener. Both confirm and cancel go through dismissPopWin, which slides the panel down
 * before closing, while showPopWin slides it up.
 */
package com.zalsafen.aipiano.module.weiget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.zalsafen.aipiano.module.setting.bean.MusicLevel
import com.zalsafen.aipiano.module.setting.bean.MusicLevelItem
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs

/**
 * 分类与级别联动的双列滚轮选择弹窗
 */
class MusicLevelPickerPop(
    val context: Context,
    var categoryIndex: Int,
    var levelIndex: Int,
    val category: List<String?>,
    val levelName: MutableList<String>,
    val data: MusicLevel,
    val listener: MusicPickerClickListener?
) :PopupWindow(){
    private var categoryId = "-1"

    private lateinit var container_picker: View
    private lateinit var picker_category:LoopView
    private lateinit var picker_level:LoopView


    init {
        // With a non-null background and focusable set, the popup gets outside touches and the
        // back key.
        this.setBackgroundDrawable(BitmapDrawable())
        this.isTouchable = true
        this.isFocusable = true

        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_music__level_picker, null)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        // The full-screen window may extend past the screen bounds.
        this.isClippingEnabled = false
        contentView.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // Looks up the item by the current indices; a null category or null son list throws
            // here.
            listener?.select(categoryIndex,data.get(categoryIndex)!!.son!!.get(levelIndex))
            dismissPopWin()
        }
        contentView.findViewById<View>(com.sobot.chat.R.id.btn_cancel).setOnClickListener {
            dismissPopWin()
        }
        container_picker = contentView.findViewById(R.id.container_picker)
        picker_category = contentView.findViewById(R.id.picker_category)
        picker_level = contentView.findViewById(R.id.picker_level)
        // A new category changes the level list, so the levels are rebuilt and levelIndex may be
        // clamped.
        picker_category.setLoopListener {
            categoryIndex = it
            setLevelData(false)
            LogUtil.e(MusicLevelPickerPop::class.java.simpleName,"category=$it ${data.get(categoryIndex)!!.name} levelIndex=$levelIndex levelName=${levelName.get(levelIndex)}")
        }
        picker_level.setLoopListener {
            LogUtil.e(javaClass.simpleName,"level=$it")
            levelIndex = it
        }
        setCategoryData()
    }


    private fun setCategoryData(){
        picker_category.dataList = category
        picker_category.setInitPosition(categoryIndex)
        setLevelData(true)
    }

    /**
     * Refills the shared levelName list from the current category's son entries and sets the level
     * wheel's start position only on the first fill. Example: levelIndex 5 with 3 new levels
     * becomes 2; with 0 levels it becomes -1.
     */
    private fun setLevelData(first:Boolean){
        (levelName).clear()
        for (item in (data.get(categoryIndex)!!.son!!)){
            (levelName).add(item.name!!)
        }
        picker_level.dataList = levelName
        if(first){
            picker_level.initPosition = levelIndex
        }
        if(levelIndex > levelName.size - 1){
            levelIndex = levelName.size - 1
            picker_level.selectedItem
            picker_level.setInitPosition(levelIndex)
        }

    }

    /**
     * Slides the panel down by its own height over 400 ms and dismisses only when the animation
     * ends; the two stored line positions are reset to 0 at once.
     */
    fun dismissPopWin() {
        val animationSet = TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f)
        animationSet.duration = 400
        animationSet.interpolator = AccelerateInterpolator()
        animationSet.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationEnd(animation: Animation) {
                this@MusicLevelPickerPop.dismiss()

            }
            override fun onAnimationStart(animation: Animation) {

            }
            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        container_picker.startAnimation(animationSet)
        Prefs.putInt("TOP_LineY", 0)
        Prefs.putInt("BOTTOM_LineY", 0)
    }

    /**
     * The window is shown first, then the panel slides up from one full height below its place.
     */
    fun showPopWin(activity: Activity) {
        val animationSet = TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f)
        this.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        animationSet.duration = 400
        animationSet.interpolator = AccelerateDecelerateInterpolator()
        container_picker.startAnimation(animationSet)
    }

    interface MusicPickerClickListener {
        fun select(categoryIndex:Int,item : MusicLevelItem)
    }
}
