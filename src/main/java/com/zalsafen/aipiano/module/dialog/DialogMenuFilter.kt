/*
 * Shows a drop-down filter panel pinned to the top of the screen, with four score categories:
 * period, level, genre and special practice. The shared `tag` record holds the stored selections,
 * and its `tag` field (1 to 4) picks which category is open. onCreate wires the header and button
 * clicks, then runs setMenuDisplay, setMenuText and enterAnimation, in that order. Confirm reports
 * the current adapter selection through that category's callback, and Reset clears the open
 * category in `tag`. The `animating` flag is shared by the enter and exit animations and blocks
 * dismiss while either is running.
 */
package com.zalsafen.aipiano.module.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.module.dialog.adapter.DialogMenuFilterAdapter
import com.zalsafen.aipiano.module.dialog.adapter.DialogMenuSingleFilterAdapter
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBean
import com.zalsafen.aipiano.module.home.bean.SelectMenuFilterRecord
import com.zalsafen.aipiano.module.search.SearchActivity
import com.zalsafen.aipiano.module.weiget.BounceHorizontalScrollView
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.log.LogUtil

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * `tag` is changed in place: header clicks rewrite `tag.tag`, and Reset clears one index before
 * handing the same object to `resetListener`. `menuScrollX` is put back on the filter bar's
 * horizontal scroll when the panel opens.
 */
class DialogMenuFilter(
    context: Context,
    var tag: SelectMenuFilterRecord,
    val scorePeriod: ScoreLevelBean,//时期
    val scoreLevel: ScoreLevelBean,//难度
    val scoreGenre: ScoreLevelBean,//体裁
    val scoreSpecial: ScoreLevelBean,//专项练习
    var periodConfirm: ((Int) -> Unit),
    var levelConfirm: ((IntArray) -> Unit),
    var genreConfirm: ((Int) -> Unit),
    var specialConfirm: ((Int) -> Unit),
    var resetListener: (SelectMenuFilterRecord) -> Unit,
    val menuScrollX: Int = 0
) : FullScreenDialog(context, R.style.challenge_guide_dialog) {

    /**
     * Serves categories 2 (level) and 4 (special) in a three-column grid. Level reads its
     * selection from `selectPos` and special from `singleIndex`.
     */
    private var typeAdapter = DialogMenuFilterAdapter(mutableListOf())

    /**
     * Serves categories 1 (period) and 3 (genre) in a one-column list. Its type is the base
     * adapter type, so either adapter can be assigned to the same RecyclerView. A `singleIndex` of
     * -1 means nothing is picked.
     */
    private var singleTypeAdapter: DialogMenuFilterAdapter = DialogMenuSingleFilterAdapter(mutableListOf())

    private val pixelSize: Int by lazy { context.resources.getDimensionPixelSize(R.dimen.qb_px_8) }

    /**
     * One layout manager is reused for every category; switching categories only changes its
     * `spanCount`.
     */
    private val gridlayout: GridLayoutManager by lazy {
        GridLayoutManager(context, 3)
    }

    /**
     * Added to the RecyclerView once in onCreate. Its column spacing is then switched between 0
     * for the lists and `pixelSize` for the grids.
     */
    private val itemDecoration: GridSpaceItemDecoration by lazy {
        GridSpaceItemDecoration(3, 0, pixelSize)
    }

    /**
     * Starts true, so dismiss is ignored until the enter animation finishes. It is set true again
     * during the exit, so a second dismiss cannot start another exit animation.
     */
    private var animating = true

    /**
     * Milliseconds. Enter waits `animDuration / 3` before sliding, which is 66 ms by Long
     * division, and exit closes the window after 100 ms.
     */
    private val animDuration = 200L

    /**
     * 点击确定关闭
     */
    private fun comeBack() {
        // Each branch falls back to the stored index when the adapter has no selection. For
        // example, with period `singleIndex` at -1 and `tag.periodIndex` at 2, `periodConfirm`
        // receives 2.
        when (tag.tag) {
            1 -> {
                periodConfirm.invoke(if (singleTypeAdapter.singleIndex != -1) singleTypeAdapter.singleIndex else tag.periodIndex)
            }
            2 -> {
                // An empty multi-selection returns the previously stored `levelIndex`, so Confirm
                // never clears levels; only Reset does that.
                val needRestore = typeAdapter.selectPos.isEmpty()
                levelConfirm.invoke(if (needRestore) tag.levelIndex else typeAdapter.selectPos)
            }
            3 -> {
                genreConfirm.invoke(if (singleTypeAdapter.singleIndex != -1) singleTypeAdapter.singleIndex else tag.genreIndex)
            }
            4 -> {
                // Special practice is shown through the grid adapter, so its single choice is read
                // from `typeAdapter` and not `singleTypeAdapter`.
                specialConfirm.invoke(if (typeAdapter.singleIndex != -1) typeAdapter.singleIndex else tag.specialIndex)
            }
        }
    }

    private fun enterAnimation() {
        animating = true
        MainScope().launch {
            // The scroll position is restored before the bar is shown, so it appears at the
            // caller's offset.
            findViewById<BounceHorizontalScrollView>(R.id.hsvFilterBarScrollControl).apply {
                scrollX = menuScrollX
                visibility = View.VISIBLE
            }
            // The list height is read after this delay. If it were still 0, the slide would go
            // from 0 to 0 and show no movement.
            delay(animDuration / 3)
            // Slides the list from one full height above its rest position down to 0. The
            // background fade starts at the same moment.
            ObjectAnimator.ofFloat(
                findViewById<LinearLayout>(R.id.llSubMenuList),
                "translationY",
                -findViewById<LinearLayout>(R.id.llSubMenuList).height.toFloat(),
                0f
            ).apply {
                duration = animDuration
                start()
            }
            ObjectAnimator.ofFloat(findViewById<View>(R.id.viewBg), "alpha", 0f, 1f).apply {
                duration = animDuration
                start()
            }
            // Cleared only after the slide's full duration, so dismiss takes effect from here on.
            delay(animDuration)
            animating = false
        }
    }

    private fun setMenuBg(
        dateBg: Int,
        scoreLevelBg: Int,
        genreBg: Int,
        SpecialExercisesBg: Int
    ) {
    }

    private fun setArrow(
        dataArrow: Drawable,
        levelArrow: Drawable,
        genreArrow: Drawable,
        specialArrow: Drawable
    ) {
        // setCompoundDrawables draws each drawable using its existing bounds, so callers must set
        // the bounds first.
        findViewById<TextView>(R.id.tvScoreDate)
            .setCompoundDrawables(null, null, dataArrow, null)
        findViewById<TextView>(R.id.tvScoreLevel)
            .setCompoundDrawables(null, null, levelArrow, null)
        findViewById<TextView>(R.id.tvGenre)
            .setCompoundDrawables(null, null, genreArrow, null)
        findViewById<TextView>(R.id.tvSpecialExercises)
            .setCompoundDrawables(null, null, specialArrow, null)
    }

    /**
     * 设置下拉菜单
     */
    private fun setMenuDisplay() {
        // One instance of each arrow is shared across the header TextViews; each call draws up to
        // three of them with the same down arrow.
        val sameArrow =
            context.resources.getDrawable(R.mipmap.score_tag_down_arrow_normal, null)
        val recangleArrow =
            context.resources.getDrawable(R.mipmap.score_tag_up_arrow_normal, null)
        // Bounds are set to the intrinsic size because setCompoundDrawables does not size the
        // drawables itself.
        sameArrow.setBounds(0, 0, sameArrow.intrinsicWidth, sameArrow.intrinsicHeight)
        recangleArrow.setBounds(
            0,
            0,
            recangleArrow.intrinsicWidth,
            recangleArrow.intrinsicHeight
        )
        // The open category gets the title text, its adapter is refilled with that category's bean
        // and stored selection, and its header gets the up arrow while the others get the down
        // arrow. `tag.tag` must already be set, because this switch reads it.
        when (tag.tag) {
            1 -> {
                findViewById<TextView>(R.id.tvScoreTypeTitle).text = "时期"
                singleTypeAdapter.resetData(scorePeriod, tag.periodIndex)
                setArrow(recangleArrow, sameArrow, sameArrow, sameArrow)
                setMenuBg(
                    R.drawable.home_filter_bar_item_d3a7ff_select_bg,
                    R.drawable.home_filter_bar_item_fee60_bg,
                    R.drawable.home_filter_bar_item_7dd9ff_bg,
                    R.drawable.home_filter_bar_item_95f855_bg
                )
            }

            2 -> {
                findViewById<TextView>(R.id.tvScoreTypeTitle).text = "等级"
                typeAdapter.resetData(scoreLevel, tag.levelIndex, false)
                setArrow(sameArrow, recangleArrow, sameArrow, sameArrow)
                setMenuBg(
                    R.drawable.home_filter_bar_item_d3a7ff_bg,
                    R.drawable.home_filter_bar_item_fee60_select_bg,
                    R.drawable.home_filter_bar_item_7dd9ff_bg,
                    R.drawable.home_filter_bar_item_95f855_bg
                )
            }

            3 -> {
                findViewById<TextView>(R.id.tvScoreTypeTitle).text = "体裁"
                singleTypeAdapter.resetData(scoreGenre, tag.genreIndex)
                setArrow(sameArrow, sameArrow, recangleArrow, sameArrow)
                setMenuBg(
                    R.drawable.home_filter_bar_item_d3a7ff_bg,
                    R.drawable.home_filter_bar_item_fee60_bg,
                    R.drawable.home_filter_bar_item_7dd9ff_select_bg,
                    R.drawable.home_filter_bar_item_95f855_bg
                )
            }

            4 -> {
                findViewById<TextView>(R.id.tvScoreTypeTitle).text = "专项练习"
                typeAdapter.resetData(scoreSpecial, tag.specialIndex)
                setArrow(sameArrow, sameArrow, sameArrow, recangleArrow)
                setMenuBg(
                    R.drawable.home_filter_bar_item_d3a7ff_bg,
                    R.drawable.home_filter_bar_item_fee60_bg,
                    R.drawable.home_filter_bar_item_7dd9ff_bg,
                    R.drawable.home_filter_bar_item_95f855_select_bg
                )
            }
        }
    }

    /**
     * Writes the stored selections into the header buttons and switches them to their selected
     * backgrounds. An index of -1 leaves a header as it is.
     */
    private fun setMenuText() {
        if (tag.periodIndex > -1) {
            findViewById<TextView>(R.id.tvScoreDate).text =
                scorePeriod[tag.periodIndex].name
            findViewById<TextView>(R.id.tvScoreDate)
                .setBackgroundResource(R.drawable.home_filter_bar_item_d3a7ff_select_bg)
        }
        // Level names are joined with "/" and the trailing slash is removed. For example,
        // levelIndex [0, 2] with names A, B, C gives "A/C".
        val levelBuilder = StringBuilder()

        if (tag.levelIndex.isNotEmpty()) {
            tag.levelIndex.forEach {
                levelBuilder.append(scoreLevel[it].name + "/")
            }
            levelBuilder.delete(levelBuilder.length - 1, levelBuilder.length)
            //筛选等级时回填数据
            findViewById<TextView>(R.id.tvScoreLevel).text = levelBuilder
            findViewById<TextView>(R.id.tvScoreLevel)
                .setBackgroundResource(R.drawable.home_filter_bar_item_fee60_select_bg)
        }
        // With no genre selected, the header's text is assigned its own current value, which
        // leaves it unchanged.
        findViewById<TextView>(R.id.tvGenre).text =
            if (tag.genreIndex > -1) {
                findViewById<TextView>(R.id.tvGenre)
                    .setBackgroundResource(R.drawable.home_filter_bar_item_7dd9ff_select_bg)
                scoreGenre[tag.genreIndex].name
            } else findViewById<TextView>(R.id.tvGenre).text

        findViewById<TextView>(R.id.tvSpecialExercises).text =
            if (tag.specialIndex > -1) {
                findViewById<TextView>(R.id.tvSpecialExercises)
                    .setBackgroundResource(R.drawable.home_filter_bar_item_95f855_select_bg)
                scoreSpecial[tag.specialIndex].name
            } else findViewById<TextView>(R.id.tvSpecialExercises).text
    }

    /**
     * The exit animation reverses the enter animation.
     */
    override fun dismiss() {
        if (animating) return
        animating = true
        MainScope().launch {
            ObjectAnimator.ofFloat(
                findViewById<LinearLayout>(R.id.llSubMenuList),
                "translationY",
                0f,
                -findViewById<LinearLayout>(R.id.llSubMenuList).height.toFloat()
            ).apply {
                duration = animDuration
                start()
            }
            ObjectAnimator.ofFloat(findViewById<View>(R.id.viewBg), "alpha", 1f, 0f).apply {
                duration = animDuration
                start()
            }
            // Waits 100 ms, so the window closes before the 200 ms animators finish.
            delay(animDuration - 100)
            super.dismiss()
        }
    }

    override fun isFullScreen() = true

    override fun getLayoutId() = R.layout.dialog_menu_filter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_menu_filter)
        // Anchored to the top at full width, with height set by the content.
        val window = window!!
        window.setGravity(Gravity.TOP)
        window.setLayout(MATCH_PARENT, WRAP_CONTENT)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )   //弹出的对话框, 可以触摸到其后面的view,该效果一直持续到对话框关闭

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        // On Android P and above, the window may extend into a short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attrrs = window.attributes
            attrrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attrrs
        }
        // Back and outside taps do not close the dialog through Dialog itself. Closing goes
        // through the click handlers below, which call the animated dismiss.
        setCancelable(false)
        // Returns the insets with system window insets consumed, so views under the decor view
        // receive none of them.
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView
        ) { _, platformInsets ->
            platformInsets.consumeSystemWindowInsets()
        }
        LogUtil.e(this.TAG, "menuScrollX=" + menuScrollX + " ")
        findViewById<TextView>(R.id.tvSearch).click {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }

        findViewById<FrameLayout>(R.id.llRoot).click {
            dismiss()
        }

        // comeBack reads the adapters synchronously before the dismiss coroutine starts.
        findViewById<TextView>(R.id.tvConfirm).click {
            comeBack()
            dismiss()
        }
        // Only the open category is cleared; the other stored selections stay as they are. The
        // changed `tag` is then passed to `resetListener`.
        findViewById<TextView>(R.id.tvReset).click {
            when (tag.tag) {
                1 -> {
                    tag.periodIndex = -1
                }

                2 -> {
                    tag.levelIndex = intArrayOf()
                }

                3 -> {
                    tag.genreIndex = -1
                }

                4 -> {
                    tag.specialIndex = -1
                }
            }
            resetListener.invoke(tag)
            dismiss()
        }

        // Tapping the header of the category that is already open closes the panel. Any other
        // header switches the adapter and layout, sets `tag.tag`, and rebuilds via setMenuDisplay;
        // setMenuText is not run again.
        findViewById<TextView>(R.id.tvScoreDate).click {
            if (tag.tag == 1) {
                dismiss()
                return@click
            }
            itemDecoration.setColumnSpacing(0)
            gridlayout.spanCount = 1
            findViewById<RecyclerView>(R.id.rvScoreType).adapter = singleTypeAdapter
            tag.tag = 1
            setMenuDisplay()
        }

        // Level uses a three-column grid with spacing between columns.
        findViewById<TextView>(R.id.tvScoreLevel).click {
            if (tag.tag == 2) {
                dismiss()
                return@click
            }
            itemDecoration.setColumnSpacing(pixelSize)
            gridlayout.spanCount = 3
            findViewById<RecyclerView>(R.id.rvScoreType).adapter = typeAdapter
            tag.tag = 2
            setMenuDisplay()
        }

        findViewById<TextView>(R.id.tvGenre).click {
            if (tag.tag == 3) {
                dismiss()
                return@click
            }
            itemDecoration.setColumnSpacing(0)
            gridlayout.spanCount = 1
            findViewById<RecyclerView>(R.id.rvScoreType).adapter = singleTypeAdapter
            tag.tag = 3
            setMenuDisplay()
        }
        findViewById<TextView>(R.id.tvSpecialExercises).click {
            if (tag.tag == 4) {
                dismiss()
                return@click
            }
            itemDecoration.setColumnSpacing(pixelSize)
            gridlayout.spanCount = 3
            findViewById<RecyclerView>(R.id.rvScoreType).adapter = typeAdapter
            tag.tag = 4
            setMenuDisplay()
        }
        // The first layout follows the same rule as the header clicks: 2 and 4 use the grid, and
        // any other value uses the one-column list.
        if (tag.tag == 2 || tag.tag == 4) {
            itemDecoration.setColumnSpacing(pixelSize)
            gridlayout.spanCount = 3
            findViewById<RecyclerView>(R.id.rvScoreType).adapter = typeAdapter
        } else {
            itemDecoration.setColumnSpacing(0)
            gridlayout.spanCount = 1
            findViewById<RecyclerView>(R.id.rvScoreType).adapter = singleTypeAdapter
        }
        // The layout manager and decoration are attached once here; the click handlers only change
        // their settings.
        findViewById<RecyclerView>(R.id.rvScoreType).layoutManager = gridlayout
        findViewById<RecyclerView>(R.id.rvScoreType).addItemDecoration(itemDecoration)

        setMenuDisplay()
        setMenuText()
        enterAnimation()
    }
}
