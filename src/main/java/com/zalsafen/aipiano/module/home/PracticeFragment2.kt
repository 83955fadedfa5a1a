/*
 * Shows a filterable, paged list of scores. At view setup the fragment requests three dictionaries
 * (level, style and period) one after another through LiveDataBus keys, and it runs the first
 * search only after the period dictionary arrives. The shared `tag` object holds the indices
 * chosen in DialogPracticeMenuSelect. setMenuText turns those indices into button labels, and
 * toSearchRequest turns them into request codes. Results arrive on the PracticeTabRefreshScores
 * key. Tapping an item records its position, and on return onStart refetches that item's detail so
 * its counts can be patched in place.
 */
package com.zalsafen.aipiano.module.home

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.DialogPracticeMenuSelect
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBean
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBeanItem
import com.zalsafen.aipiano.module.home.bean.ScoreMenuSelectBean
import com.zalsafen.aipiano.module.home.vm.PracticeViewModel
import com.zalsafen.aipiano.module.practice.adapter.CollectionAdapter
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.H5Record
import com.zalsafen.aipiano.module.search.SearchActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentPractice2Binding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.uikit.refresh.RefreshLayout

class PracticeFragment2: BaseFragment<FragmentPractice2Binding>() {

    private val vm by viewModels<PracticeViewModel>()

    /**
     * These are filled in during view setup. showScoreMenus waits until all three are non-null,
     * and the index lookups in setMenuText and toSearchRequest dereference them with !!.
     */
    private var scoreLevel: ScoreLevelBean? = null
    private var scoreStyle: ScoreLevelBean? = null
    private var scorePeriod: ScoreLevelBean? = null

    /**
     * This selection is handed to the dialog by reference, so the dialog's edits land here. Every
     * index uses -1 for "none chosen", and while tag.tag is -1 toSearchRequest sends an unfiltered
     * search.
     */
    private var tag = ScoreMenuSelectBean(-1, intArrayOf(), -1, -1, -1, -1)
    private val adapter2 = CollectionAdapter(arrayListOf())
    /**
     * This is the page to request next. Page 1 replaces the list, and any higher page appends to
     * it.
     */
    private var pageNum = 1
    /**
     * Holds the adapter position of the item last opened, or -1. It is set on tap, read in onStart
     * and cleared by the RefreshScoreDetail observer.
     */
    private var clickPosition = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateView(R.layout.fragment_practice2)

    override fun onStart() {
        super.onStart()
        // On return from RankingActivity, refetch the opened item's detail so the
        // RefreshScoreDetail observer can update its counts.
        if (clickPosition != -1) {
            vm.getScoreDetail(adapter2.getItemData(clickPosition).id)
        }
    }

    override fun onStop() {
        super.onStop()
        adapter2.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarPadding(binding.llTop)
        vm.setContext(requireContext())

        // The cast requires the RecyclerView's direct parent to be a RefreshLayout and fails if
        // the layout nests it differently.
        val layout = binding.rvScores.parent as RefreshLayout
        binding.rvScores.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvScores.adapter = adapter2

        // First step of the chain: keep the level dictionary, then request the style dictionary,
        // passing the key that the next observer listens on.
        LiveDataBus.with<ScoreLevelBean>("RefreshScoreLevel").observe(viewLifecycleOwner) {
            scoreLevel = it
            vm.getScoreDict("score_type", "RefreshLevel")
        }
        LiveDataBus.with<ScoreLevelBean>("RefreshLevel").observe(viewLifecycleOwner) {
            // Collect every group's children into one list and prepend a 全部 entry that holds them
            // all, so index 0 covers every child. For example, groups with 2 and 3 children give a
            // first entry with 5 children.
            val items = arrayListOf<ScoreLevelBeanItem>()
            it.forEach {
                it.son.forEach {
                    items.add(it)
                }
            }
            it.add(0, ScoreLevelBeanItem("", "", -1, "全部", -1, "", items, "", ""))
            scoreStyle = it
            vm.getScoreDict("score_period", "RefreshScorePeriod")
        }
        // The period list gets the same prepended entry. The first search runs only here, because
        // toSearchRequest may index all three dictionaries.
        LiveDataBus.with<ScoreLevelBean>("RefreshScorePeriod").observe(viewLifecycleOwner) {
            val items = arrayListOf<ScoreLevelBeanItem>()
            it.forEach {
                it.son.forEach {
                    items.add(it)
                }
            }
            it.add(0, ScoreLevelBeanItem("", "", -1, "全部", -1, "", items, "", ""))
            scorePeriod = it
            toSearchRequest()
        }
        // Starts the chain. The second argument is the key observed just above.
        vm.getScoreDict("score_level", "RefreshScoreLevel")

        binding.tvSearch.click {
            startActivity(Intent(context, SearchActivity::class.java))
        }

        binding.tvScoreLevel.click {
            showScoreMenus(1)
        }
        binding.tvScoreStyle.click {
            showScoreMenus(2)
        }
        binding.tvScoreDate.click {
            showScoreMenus(3)
        }

        LiveDataBus.with<CollectionBean>("PracticeTabRefreshScores").observe(viewLifecycleOwner) {
            // Page 1 comes from setup, a pull-to-refresh or a filter change, so it replaces the
            // list. Later pages are appended.
            if (pageNum == 1) {
                adapter2.resetData(it.records)
            } else {
                adapter2.addData(it.records)
            }
            // Both indicators are closed whichever action started the load.
            layout.finishRefresh()
            layout.finishLoadMore()
            showEmpty()
        }

        layout.setRefreshListener(object : RefreshLayout.RefreshListener {
            override fun refresh() {
                pageNum = 1
                toSearchRequest()
            }

            override fun loadMore() {
                pageNum += 1
                toSearchRequest()
            }
        })

        // The position is stored so the item can be updated once the user comes back.
        adapter2.setInterceptJump { _, _, position, _ ->
            clickPosition = position
            RankingActivity.start(requireContext(), adapter2.getItemData(position).detailUrl)
        }

        LiveDataBus.with<H5Record>("RefreshScoreDetail").observe(viewLifecycleOwner) {
            // The position is cleared before it is used, so a later detail event without a new tap
            // changes nothing.
            val index = clickPosition
            clickPosition = -1
            if (index != -1) {
                val data = adapter2.getItemData(index)
                data.viewCount = it.viewCount
                data.collectionCount = it.collectCount
                // The detail reports collection as a number, and only 1 counts as collected.
                data.collected = it.isCollect == 1
                adapter2.notifyItemChanged(index)
            }
        }
    }

    /**
     * Rebuilds the three button labels from tag. Level names are joined with "/", and style and
     * period show as "group/child". A leading "全部/" (3 characters) is cut, and a bare 全部 falls
     * back to the default label.
     */
    private fun setMenuText() {
        val rs = resources
        val drawable: Drawable? = rs.getDrawable(R.mipmap.score_tag_down_arrow_select, null)
        val drawable2: Drawable? = rs.getDrawable(R.mipmap.score_tag_down_arrow_normal, null)
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable2!!.setBounds(0, 0, drawable2.intrinsicWidth, drawable2.intrinsicHeight)
        val sb1 = StringBuilder()
        if (tag.levelIndex.isNotEmpty()) {
            tag.levelIndex.forEach {
                sb1.append(scoreLevel!![it].name + "/")
            }
            // Drops the trailing "/" left by the loop.
            sb1.delete(sb1.length - 1, sb1.length)
        } else sb1.append("曲谱等级")
        // Text longer than 8 characters is shortened to 6 plus "..". For example, "A/B/C/D/E" (9
        // characters) becomes "A/B/C/..".
        binding.tvScoreLevel.text = if (sb1.length > 8) sb1.delete(6, sb1.length).append("..").toString() else sb1.toString()
        var contentStyle = when {
            tag.styleIndex == -1 -> "曲谱风格"
            // The child name is added only when styleSubIndex is inside that group's son list;
            // otherwise only the group name is shown.
            tag.styleSubIndex != -1 && tag.styleSubIndex < scoreStyle!![tag.styleIndex].son.size -> scoreStyle!![tag.styleIndex].name + "/" + scoreStyle!![tag.styleIndex].son[tag.styleSubIndex].name
            else -> scoreStyle!![tag.styleIndex].name
        }
        if(contentStyle.contains("全部/")){
            contentStyle = contentStyle.substring(3,contentStyle.length)
        }
        if(contentStyle == "全部"){
            contentStyle = "曲谱风格"
        }
        binding.tvScoreStyle.text = if (contentStyle.length > 8) contentStyle.substring(0, 6) + ".." else contentStyle
        var contentPeriod = when {
            tag.periodIndex == -1 && tag.periodSubIndex == -1 -> "时期"
            tag.periodSubIndex == -1 -> scorePeriod!![tag.periodIndex].name
            // With no group chosen, the child index points into the combined list of the 全部 entry
            // at index 0.
            tag.periodIndex == -1 -> scorePeriod!![0].son[tag.periodSubIndex].name
            else -> scorePeriod!![tag.periodIndex].name + "/" + scorePeriod!![tag.periodIndex].son[tag.periodSubIndex].name
        }
        if(contentPeriod.contains("全部/")){
            contentPeriod = contentPeriod.substring(3,contentPeriod.length)
        }
        if(contentPeriod == "全部"){
            contentPeriod = "时期"
        }
        binding.tvScoreDate.text = if (contentPeriod.length > 8) contentPeriod.substring(0, 6) + ".." else contentPeriod
        // A default label means no filter for that button, so it gets the normal arrow, background
        // and grey text; any other label gets the selected look.
        if (sb1.toString() == "曲谱等级") {
            binding.tvScoreLevel.setCompoundDrawables(null, null, drawable2, null) //设置下箭头,如果有的话
            binding.tvScoreLevel.setBackgroundResource(R.drawable.practice2_menu_bg)
            binding.tvScoreLevel.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            binding.tvScoreLevel.setCompoundDrawables(null, null, drawable, null) //设置下箭头,如果有的话
            binding.tvScoreLevel.setBackgroundResource(R.drawable.practice2_menu_select_bg)
            binding.tvScoreLevel.setTextColor(resources.getColor(R.color.color_983C00))
        }
        if (contentStyle == "曲谱风格") {
            binding.tvScoreStyle.setCompoundDrawables(null, null, drawable2, null) //设置下箭头,如果有的话
            binding.tvScoreStyle.setBackgroundResource(R.drawable.practice2_menu_bg)
            binding.tvScoreStyle.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            binding.tvScoreStyle.setCompoundDrawables(null, null, drawable, null) //设置下箭头,如果有的话
            binding.tvScoreStyle.setBackgroundResource(R.drawable.practice2_menu_select_bg)
            binding.tvScoreStyle.setTextColor(resources.getColor(R.color.color_983C00))
        }
        if (contentPeriod == "时期") {
            binding.tvScoreDate.setCompoundDrawables(null, null, drawable2, null) //设置下箭头,如果有的话
            binding.tvScoreDate.setBackgroundResource(R.drawable.practice2_menu_bg)
            binding.tvScoreDate.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            binding.tvScoreDate.setCompoundDrawables(null, null, drawable, null) //设置下箭头,如果有的话
            binding.tvScoreDate.setBackgroundResource(R.drawable.practice2_menu_select_bg)
            binding.tvScoreDate.setTextColor(resources.getColor(R.color.color_983C00))
        }
    }

    private fun showEmpty() {
        binding.llEmpty.visibility = if (adapter2.itemCount > 0) View.GONE else View.VISIBLE
    }

    private fun showScoreMenus(tag: Int) {
        // The menu opens only after all three dictionaries have loaded; until then a tap does
        // nothing.
        if (scoreLevel != null && scoreStyle != null && scorePeriod != null) {
            // Records which button opened the dialog (1 level, 2 style, 3 period). Any value other
            // than -1 also switches toSearchRequest into filtered mode.
            this.tag.tag = tag
            DialogPracticeMenuSelect(
                requireContext(),
                this.tag,
                scoreLevel!!,
                scoreStyle!!,
                scorePeriod!!,
                View.OnClickListener {
                    // Both dialog callbacks do the same thing: restart at page 1, update the
                    // labels and search again.
                    pageNum = 1
                    setMenuText()
                    toSearchRequest()
                },
                View.OnClickListener {
                    pageNum = 1
                    setMenuText()
                    toSearchRequest()
                }
            ).show()
        }
    }

    /**
     * Maps the selected indices to dictionary codes, sending an empty string for each field left
     * unselected. Every request asks for pages of 20.
     */
    private fun toSearchRequest() {
        if (tag.tag != -1) {
            val level = tag.levelIndex.map {
                scoreLevel!![it].code
            }.toTypedArray()
            // The child code follows the same bounds check as the style label, so an out-of-range
            // child index sends an empty code.
            val son = if (tag.styleSubIndex != -1 && tag.styleSubIndex < scoreStyle!![tag.styleIndex].son.size) scoreStyle!![tag.styleIndex].son[tag.styleSubIndex].code else ""
            val code = if (tag.styleIndex != -1) scoreStyle!![tag.styleIndex].code else ""
            val poemSon = if (tag.periodSubIndex != -1) {
                // With no period group chosen, the child code is taken from the combined list of
                // the 全部 entry at index 0.
                if (tag.periodIndex == -1) scorePeriod!![0].son[tag.periodSubIndex].code else scorePeriod!![tag.periodIndex].son[tag.periodSubIndex].code
            } else ""
            val poemCode = if (tag.periodIndex != -1) scorePeriod!![tag.periodIndex].code else ""
            vm.getSearchResult(level, code, son, poemSon, poemCode, pageNum, 20)
        } else {
            vm.getSearchResult(arrayOf(), "", "", "", "", pageNum, 20)
        }
    }
}
