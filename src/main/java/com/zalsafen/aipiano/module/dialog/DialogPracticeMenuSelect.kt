/*
 * Shows a full-screen filter panel with three tabs, level, style and period, and keeps their
 * chosen indices in the ScoreMenuSelectBean passed in, updating it in place. tag.tag names the
 * open tab: tab 1 lists scoreLevel in styleAdapter as a multi-selection, while tabs 2 and 3 list
 * top-level entries in typeAdapter and the chosen entry's son list in styleAdapter. onCreate wires
 * the clicks, builds the three header labels once through setMenuText, creates both adapters and
 * then calls setMenuDisplay, which fills the adapters for the open tab and ends in setArrow.
 * Confirm copies the adapter selections back into the bean before calling confirmListener. Reset
 * clears only the open tab's fields before calling resetListener, and both then dismiss.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsafen.aipiano.module.dialog.adapter.DialogPracticeMenuAdapter
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBean
import com.zalsafen.aipiano.module.home.bean.ScoreMenuSelectBean
import com.zalsafen.aipiano.module.search.SearchActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click

/**
 * tag is read and written directly, so every tab switch and every confirm or reset changes the
 * caller's bean, even when the dialog is later closed through llRoot. scoreStyle and scorePeriod
 * are indexed at [0] when nothing is chosen, so they must not be empty.
 */
class DialogPracticeMenuSelect(context: Context,
    var tag: ScoreMenuSelectBean,
    val scoreLevel: ScoreLevelBean,
    val scoreStyle: ScoreLevelBean,
    val scorePeriod: ScoreLevelBean,
    var confirmListener: View.OnClickListener? = null,
    var resetListener: View.OnClickListener? = null
) : FullScreenDialog(context, R.style.room_guide_dialog) {

    /**
     * Top-level list for tabs 2 and 3, hidden in tab 1. On confirm its singleIndex becomes
     * styleIndex or periodIndex.
     */
    private var typeAdapter: DialogPracticeMenuAdapter? = null
    /**
     * Second list. In tab 1 it holds the level choices, read through selectPos as several indices.
     * In tabs 2 and 3 it holds the son entries of the chosen top-level item, read through
     * singleIndex.
     */
    private var styleAdapter: DialogPracticeMenuAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_practice_menu_select
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<LinearLayout>(R.id.llTop)?.apply {
            adaptTop(this)
        }

        // Opens search without dismissing this dialog.
        findViewById<TextView>(R.id.tvSearch).click {
            context.startActivity(Intent(context,SearchActivity::class.java))
        }

        // Tapping the root layout closes the panel without writing adapter selections into tag.
        // Tab switches already made stay in tag.tag.
        findViewById<LinearLayout>(R.id.llRoot).click {
            this@DialogPracticeMenuSelect.dismiss()
        }

        // Writes only the open tab's fields from the adapters. The bound check keeps a sub index
        // only when it is not -1 and is below itemCount. For example, singleIndex 4 over 3 items
        // stores -1, and index 0 over the empty list loaded for a period with no son also stores
        // -1, since 0 > 0 fails.
        findViewById<TextView>(R.id.tvConfirm).click {
            if (tag.tag == 1) {
                // An empty selection stores a new empty array, which setMenuText shows as the
                // default level label.
                if (styleAdapter!!.selectPos!!.isNotEmpty()) {
                    tag.levelIndex = styleAdapter!!.selectPos!!
                } else {
                    tag.levelIndex = intArrayOf()
                }
            }else if(tag.tag == 2){
                tag.styleIndex = typeAdapter!!.singleIndex
                if(styleAdapter!!.singleIndex != -1 && styleAdapter!!.itemCount > styleAdapter!!.singleIndex){
                    tag.styleSubIndex = styleAdapter!!.singleIndex
                }else{
                    tag.styleSubIndex = -1
                }
            }else if(tag.tag == 3){
                tag.periodIndex = typeAdapter!!.singleIndex
                if(styleAdapter!!.singleIndex != -1 && styleAdapter!!.itemCount > styleAdapter!!.singleIndex){
                    tag.periodSubIndex = styleAdapter!!.singleIndex
                }else{
                    tag.periodSubIndex = -1
                }
            }
            // The bean is set as the clicked view's tag so confirmListener can read the result
            // from the View it receives.
            it.tag = tag
            confirmListener?.onClick(it)
            this@DialogPracticeMenuSelect.dismiss()
        }


        // Reset clears only the open tab's fields, and the other tabs keep their selections.
        // Nothing is read from the adapters here.
        findViewById<TextView>(R.id.tvReset).click {
            if (tag.tag == 1) {
                tag.levelIndex = intArrayOf()
            }else if(tag.tag == 2){
                tag.styleIndex = -1
                tag.styleSubIndex = -1
            }else if(tag.tag == 3){
                tag.periodIndex = -1
                tag.periodSubIndex = -1
            }
            resetListener?.onClick(it)
            this@DialogPracticeMenuSelect.dismiss()
        }

        // Tab switches only change tag.tag and reload the lists. Header labels are not rebuilt,
        // since setMenuText runs only in onCreate.
        findViewById<FrameLayout>(R.id.flScoreLevel).click {
            tag.tag = 1
            setMenuDisplay()
        }

        findViewById<FrameLayout>(R.id.flScoreStyle).click {
            tag.tag = 2
            setMenuDisplay()
        }

        findViewById<FrameLayout>(R.id.flScoreDate).click {
            tag.tag = 3
            setMenuDisplay()
        }

        // Must run before setMenuDisplay at the end of onCreate, because setArrow compares the
        // header texts with the default labels that this call writes.
        setMenuText()


        findViewById<RecyclerView>(R.id.rvScoreType).layoutManager = GridLayoutManager(context, 3)
        // Starts with an empty bean and no selection; setMenuDisplay below loads the list for the
        // open tab.
        typeAdapter = DialogPracticeMenuAdapter(ScoreLevelBean(), intArrayOf(),
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Picking a top-level item swaps the second list to its son entries with no
                    // sub selection (-1). In tab 3 a missing son list instead hides the sub title
                    // and loads an empty list with index 0.
                    if(tag.tag == 2){
                        styleAdapter?.resetData(
                            scoreStyle[position].son,
                            -1
                        )
                    }else if(tag.tag == 3){
                        if(scorePeriod[position].son == null){
                            findViewById<TextView>(R.id.tvScoreStyleTitle)?.visibility = View.GONE
                            styleAdapter?.resetData(
                                arrayListOf(),
                                0
                            )
                        }else{
                            findViewById<TextView>(R.id.tvScoreStyleTitle)?.visibility = View.VISIBLE
                            styleAdapter?.resetData(
                                scorePeriod[position].son,
                                -1
                            )
                        }
                    }
                }
            })
        findViewById<RecyclerView>(R.id.rvScoreType).adapter = typeAdapter

        findViewById<RecyclerView>(R.id.rvScoreStyle).layoutManager = GridLayoutManager(context, 3)
        // Starts empty with intArrayOf(0) as its initial selection; setMenuDisplay below loads the
        // real list.
        styleAdapter = DialogPracticeMenuAdapter(ScoreLevelBean(), intArrayOf(0),
            object : AdapterView.OnItemClickListener {
                // No handler: selections here are only read from the adapter when confirm is
                // pressed.
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                }
            })
        findViewById<RecyclerView>(R.id.rvScoreStyle).adapter = styleAdapter

        setMenuDisplay()
    }

    /**
     * Shows or hides the top-level list and titles for the open tab and clears the other two tabs'
     * backgrounds. It then reloads both adapters from the saved indices and updates the arrows.
     */
    private fun setMenuDisplay(){
        if (tag.tag == 1) {
            findViewById<TextView>(R.id.tvScoreTypeTitle)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvScoreType)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvScoreStyleTitle)?.visibility = View.GONE
            findViewById<FrameLayout>(R.id.flScoreStyle)?.background = null
            findViewById<FrameLayout>(R.id.flScoreDate)?.background = null
            // Tab 1 reuses styleAdapter for the level list with the saved multi-selection. Only
            // this call passes the third argument.
            styleAdapter?.resetData(scoreLevel, tag.levelIndex, false)
        } else if (tag.tag == 2) {
            findViewById<TextView>(R.id.tvScoreTypeTitle)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvScoreType)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvScoreStyleTitle)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.flScoreLevel).background = null
            findViewById<FrameLayout>(R.id.flScoreDate).background = null
            // With no style saved, the first top-level item is marked and its son list is shown
            // with nothing chosen.
            if(tag.styleIndex == -1){
                typeAdapter?.resetData(
                    scoreStyle,
                    0
                )
                styleAdapter?.resetData(
                    scoreStyle[0].son,
                    -1
                )
            }else{
                typeAdapter?.resetData(
                    scoreStyle,
                    tag.styleIndex
                )
                styleAdapter?.resetData(
                    scoreStyle[tag.styleIndex].son,
                    tag.styleSubIndex
                )
            }
        } else if (tag.tag == 3) {
            findViewById<TextView>(R.id.tvScoreTypeTitle)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvScoreType)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvScoreStyleTitle)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.flScoreLevel).background = null
            findViewById<FrameLayout>(R.id.flScoreStyle).background = null
            // With no period saved, no top-level item is marked, yet the sub list is still
            // scorePeriod[0].son with periodSubIndex. This matches setMenuText's case of a sub
            // index without a top-level index.
            if(tag.periodIndex == -1){
                typeAdapter?.resetData(
                    scorePeriod,
                    -1
                )
                styleAdapter?.resetData(
                    scorePeriod[0].son,
                    tag.periodSubIndex
                )
            }else{
                typeAdapter?.resetData(
                    scorePeriod,
                    tag.periodIndex
                )
                styleAdapter?.resetData(
                    scorePeriod[tag.periodIndex].son,
                    tag.periodSubIndex
                )
            }
        }

        setArrow()
    }

    /**
     * Builds the three header labels from the saved indices in tag and colours each one. A default
     * label gets the normal arrow, background and 333333 text; any chosen value gets the selected
     * variants.
     */
    private fun setMenuText(){
        val drawable = context.resources.getDrawable(R.mipmap.score_tag_down_arrow_select, null)
        val drawableN = context.resources.getDrawable(R.mipmap.score_tag_down_arrow_normal, null)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here; without
        // them the arrows would have no size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
        drawableN.setBounds(0, 0, drawableN.intrinsicWidth, drawableN.intrinsicHeight);
        val sbScoreLevel = StringBuilder()
        // Level names are joined with '/' and the trailing slash is removed. For example, indices
        // [0,2] with names A and C give 'A/C'.
        if (tag.levelIndex.isNotEmpty()) {
            tag.levelIndex.forEach {
                sbScoreLevel.append("${scoreLevel[it].name}/")
            }
            sbScoreLevel.delete(sbScoreLevel.length - 1, sbScoreLevel.length)
        } else {
            sbScoreLevel.append("曲谱等级")
        }
        // Labels longer than 8 characters keep the first 6 plus '..', giving 8. This trims
        // sbScoreLevel itself, which does not affect the later default-label check because that
        // label has 4 characters.
        findViewById<TextView>(R.id.tvScoreLevel).text = if(sbScoreLevel.length > 8){
            sbScoreLevel.delete(6, sbScoreLevel.length).append("..").toString()
        }else{
            sbScoreLevel.toString()
        }

        var sbScoreStyle = ""
        if (tag.styleIndex == -1) {
            sbScoreStyle = "曲谱风格"
        } else {
            sbScoreStyle = if (tag.styleSubIndex == -1) {
                scoreStyle[tag.styleIndex].name
            } else {
                "${scoreStyle[tag.styleIndex].name}/${scoreStyle[tag.styleIndex].son[tag.styleSubIndex].name}"
            }
        }

        // Drops the first three characters, the length of the 全部/ prefix, so '全部/X' shows as 'X'.
        // A bare 全部 falls back to the default label below.
        if(sbScoreStyle.contains("全部/")){
            sbScoreStyle = sbScoreStyle.substring(3, sbScoreStyle.length)
        }

        if(sbScoreStyle == "全部"){
            sbScoreStyle = "曲谱风格"
        }

        findViewById<TextView>(R.id.tvScoreStyle).text = if (sbScoreStyle.length > 8) {
            sbScoreStyle.substring(0, 6) + ".."
        } else {
            sbScoreStyle
        }

        var sbScorePeriod = ""
        // Only both indices being -1 counts as unset. A sub index alone reads from
        // scorePeriod[0].son, the list setMenuDisplay shows when no period is saved.
        if (tag.periodIndex == -1 && tag.periodSubIndex == -1) {
            sbScorePeriod = "时期"
        } else {
            sbScorePeriod = if (tag.periodSubIndex == -1) {
                scorePeriod[tag.periodIndex].name
            } else {
                if(tag.periodIndex == -1){
                    scorePeriod[0].son[tag.periodSubIndex].name
                }else{
                    "${scorePeriod[tag.periodIndex].name}/${scorePeriod[tag.periodIndex].son[tag.periodSubIndex].name}"
                }
            }
        }

        if(sbScorePeriod.contains("全部/")){
            sbScorePeriod = sbScorePeriod.substring(3, sbScorePeriod.length)
        }

        if(sbScorePeriod == "全部"){
            sbScorePeriod = "时期"
        }
        findViewById<TextView>(R.id.tvScoreDate).text = if (sbScorePeriod.length > 8) {
            sbScorePeriod.substring(0, 6) + ".."
        } else {
            sbScorePeriod
        }


        // The colour choice compares against the default labels rather than the indices, so a
        // selection whose text reduces to the default label is drawn as unset.
        if(sbScoreLevel.toString() == "曲谱等级"){
            findViewById<TextView>(R.id.tvScoreLevel).setCompoundDrawables(null,null,drawableN,null)
            findViewById<TextView>(R.id.tvScoreLevel).setBackgroundResource(R.drawable.practice2_menu_bg)
            findViewById<TextView>(R.id.tvScoreLevel).setTextColor(context.resources.getColor(R.color.color_333333))
        }else{
            findViewById<TextView>(R.id.tvScoreLevel).setCompoundDrawables(null,null,drawable,null)
            findViewById<TextView>(R.id.tvScoreLevel).setBackgroundResource(R.drawable.practice2_menu_select_bg)
            findViewById<TextView>(R.id.tvScoreLevel).setTextColor(context.resources.getColor(R.color.color_983C00))
        }

        if(sbScoreStyle == "曲谱风格"){
            findViewById<TextView>(R.id.tvScoreStyle).setCompoundDrawables(null,null,drawableN,null)
            findViewById<TextView>(R.id.tvScoreStyle).setBackgroundResource(R.drawable.practice2_menu_bg)
            findViewById<TextView>(R.id.tvScoreStyle).setTextColor(context.resources.getColor(R.color.color_333333))
        }else{
            findViewById<TextView>(R.id.tvScoreStyle).setCompoundDrawables(null,null,drawable,null)
            findViewById<TextView>(R.id.tvScoreStyle).setBackgroundResource(R.drawable.practice2_menu_select_bg)
            findViewById<TextView>(R.id.tvScoreStyle).setTextColor(context.resources.getColor(R.color.color_983C00))
        }

        if(sbScorePeriod == "时期"){
            findViewById<TextView>(R.id.tvScoreDate).setCompoundDrawables(null,null,drawableN,null)
            findViewById<TextView>(R.id.tvScoreDate).setBackgroundResource(R.drawable.practice2_menu_bg)
            findViewById<TextView>(R.id.tvScoreDate).setTextColor(context.resources.getColor(R.color.color_333333))
        }else{
            findViewById<TextView>(R.id.tvScoreDate).setCompoundDrawables(null,null,drawable,null)
            findViewById<TextView>(R.id.tvScoreDate).setBackgroundResource(R.drawable.practice2_menu_select_bg)
            findViewById<TextView>(R.id.tvScoreDate).setTextColor(context.resources.getColor(R.color.color_983C00))
        }
    }

    /**
     * Gives the open tab's label an up arrow and the other two a down arrow. The selected or
     * normal variant is picked by whether the label still shows its default text, so setMenuText
     * must already have run.
     */
    private fun setArrow(){
        val drawable = context.resources.getDrawable(R.mipmap.score_tag_down_arrow_select, null)
        val drawableN = context.resources.getDrawable(R.mipmap.score_tag_down_arrow_normal, null)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
        drawableN.setBounds(0, 0, drawableN.intrinsicWidth, drawableN.intrinsicHeight);

        val drawable2 = context.resources.getDrawable(R.mipmap.score_tag_up_arrow_select, null)
        val drawableN2 = context.resources.getDrawable(R.mipmap.score_tag_up_arrow_normal, null)
        drawable2.setBounds(0, 0, drawable2.intrinsicWidth, drawable2.intrinsicHeight);
        drawableN2.setBounds(0, 0, drawableN2.intrinsicWidth, drawableN2.intrinsicHeight);

        // Any tag.tag other than 1 to 3 leaves all arrows as they are.
        when(tag.tag){
            1 -> {
                if(findViewById<TextView>(R.id.tvScoreLevel).text == "曲谱等级"){
                    findViewById<TextView>(R.id.tvScoreLevel).setCompoundDrawables(null,null, drawableN2,null)
                }else{
                    findViewById<TextView>(R.id.tvScoreLevel).setCompoundDrawables(null,null, drawable2,null)
                }

                if(findViewById<TextView>(R.id.tvScoreStyle).text == "曲谱风格"){
                    findViewById<TextView>(R.id.tvScoreStyle).setCompoundDrawables(null,null, drawableN,null)
                }else{
                    findViewById<TextView>(R.id.tvScoreStyle).setCompoundDrawables(null,null, drawable,null)
                }

                if(findViewById<TextView>(R.id.tvScoreDate).text == "时期"){
                    findViewById<TextView>(R.id.tvScoreDate).setCompoundDrawables(null,null, drawableN,null)
                }else{
                    findViewById<TextView>(R.id.tvScoreDate).setCompoundDrawables(null,null, drawable,null)
                }
            }
            2 -> {
                if(findViewById<TextView>(R.id.tvScoreStyle).text == "曲谱风格"){
                    findViewById<TextView>(R.id.tvScoreStyle).setCompoundDrawables(null,null, drawableN2,null)
                }else{
                    findViewById<TextView>(R.id.tvScoreStyle).setCompoundDrawables(null,null, drawable2,null)
                }

                if(findViewById<TextView>(R.id.tvScoreLevel).text == "曲谱等级"){
                    findViewById<TextView>(R.id.tvScoreLevel).setCompoundDrawables(null,null, drawableN,null)
                }else{
                    findViewById<TextView>(R.id.tvScoreLevel).setCompoundDrawables(null,null, drawable,null)
                }

                if(findViewById<TextView>(R.id.tvScoreDate).text == "时期"){
                    findViewById<TextView>(R.id.tvScoreDate).setCompoundDrawables(null,null, drawableN,null)
                }else{
                    findViewById<TextView>(R.id.tvScoreDate).setCompoundDrawables(null,null, drawable,null)
                }
            }
            3 -> {
                if(findViewById<TextView>(R.id.tvScoreLevel).text == "曲谱等级"){
                    findViewById<TextView>(R.id.tvScoreLevel).setCompoundDrawables(null,null, drawableN,null)
                }else{
                    findViewById<TextView>(R.id.tvScoreLevel).setCompoundDrawables(null,null, drawable,null)
                }

                if(findViewById<TextView>(R.id.tvScoreStyle).text == "曲谱风格"){
                    findViewById<TextView>(R.id.tvScoreStyle).setCompoundDrawables(null,null, drawableN,null)
                }else{
                    findViewById<TextView>(R.id.tvScoreStyle).setCompoundDrawables(null,null, drawable,null)
                }

                if(findViewById<TextView>(R.id.tvScoreDate).text == "时期"){
                    findViewById<TextView>(R.id.tvScoreDate).setCompoundDrawables(null,null, drawableN2,null)
                }else{
                    findViewById<TextView>(R.id.tvScoreDate).setCompoundDrawables(null,null, drawable2,null)
                }
            }
        }
    }
}
