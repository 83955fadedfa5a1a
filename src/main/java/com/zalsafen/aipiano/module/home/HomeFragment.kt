/*
 * Drives the home screen: it asks HomeViewModel for the home config, the deer progress, recent
 * practice and a paged, filterable list of scores, and it reacts to keyed LiveDataBus events that
 * carry the results back. The filter state is held in dialogTag, as selected indices into
 * vm.filterMenus, together with pageNum. Every filter change resets pageNum to 1 and calls
 * toSearchRequest. Results come back on "RefreshHomeFilterResult" and either replace or extend the
 * adapter's data. A second copy of the filter bar (flTopFilterBar) is shown once scrolling passes
 * barTopMargin, which is measured in a one-shot layout listener, and both bars share labels,
 * backgrounds and horizontal scroll.
 */
package com.zalsafen.aipiano.module.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper
import com.zalsafen.aipiano.module.dialog.DialogMenuFilter
import com.zalsafen.aipiano.module.home.adapter.HomeMenuFilterBarAdapter
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBeanItem
import com.zalsafen.aipiano.module.home.bean.SelectMenuFilterRecord
import com.zalsafen.aipiano.module.home.vm.HomeViewModel
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.practice.bean.TagList
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentHomeBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.uikit.refresh.RefreshLayout
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    private val vm: HomeViewModel by viewModels()
    /**
     * Stays null until the first filter result arrives and setRecyclerList builds it; after that,
     * results only reset or append its data.
     */
    private var colAdapter: HomeMenuFilterBarAdapter? = null
    /**
     * 1-based page sent with each search. Page 1 replaces the list on return; any higher page
     * appends to it.
     */
    private var pageNum = 1
    /**
     * Current filter selection. toSearchRequest treats tag -1 as no filter at all, and an index of
     * -1 as no choice for that group.
     */
    private var dialogTag = SelectMenuFilterRecord()
    /**
     * Coroutine that rotates the deer prompt text; it is cancelled before a replacement starts and
     * in onDestroyView.
     */
    private var job: Job? = null
    private var currentIndex: Int = 0
    /**
     * Scroll offset at which the in-content filter bar reaches the top; it stays 0 until the first
     * global layout pass measures it.
     */
    private var barTopMargin = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflateView(R.layout.fragment_home)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers use the fragment itself as lifecycle owner, so they are registered once per
        // onActivityCreated.
        LiveDataBus.with("Logout").observe(this) {
            // 刷新首页数据
            vm.getHomeConfigure()
        }

        LiveDataBus.with("PaySuccess").observe(this) {
            // 刷新首页数据
            LogUtil.e(TAG, "支付成功的通知")
            vm.getHomeConfigure()
        }

        LiveDataBus.with("GoBackTop").observe(this) {
            LogUtil.e(TAG, "返回顶部 result=$it")
            // Flings are stopped first so that a running scroll does not move the view away again
            // after scrollY is set to 0.
            binding.nsScrollRoot.stopNestedScroll()
            binding.rvRecommendList.stopScroll()
            binding.nsScrollRoot.scrollY = 0
        }

        LiveDataBus.with("RefreshHomeSingleHistory").observe(this) { it: CollectionBean ->
            val homeActivity = requireActivity() as HomeActivity
            if (it.records.isEmpty()) {
                homeActivity.setLatelyPracticeData(null)
            } else {
                homeActivity.setLatelyPracticeData(it.records[0])
            }
        }

        LiveDataBus.with("DeerHomeConfig").observe(this) { it: DeerHomeConfig ->
            binding.incRaisingDeer.tvFruitCount.text = it.fruit.toString()
            Prefs.putInt("DEER_FRUIT_COUNT", it.fruit)
            binding.incRaisingDeer.tvLevel.text = "LV:${it.level}"
            // Bar width is schedule * (level + 2) / 12, and level 0 gives width 0. For example,
            // level 4 gives half of schedule, and level 10 gives all of it.
            val divideNum = 12
            val schedule = resources.getDimensionPixelSize(R.dimen.qb_px_46)
            val num = if (it.level == 0) 0 else schedule * ((it.level + 2f) / divideNum)
            binding.incRaisingDeer.viewLevelProg.apply {
                setBackgroundResource(if (it.level == 0) R.drawable.home_no_level_bg else R.drawable.home_high_level_bg)
                getChildAt(0).apply {
                    layoutParams = layoutParams.apply {
                        width = num.toInt()
                    }
                }
            }
            // The previous rotation is cancelled and the index reset, so only one loop writes the
            // prompt and each new config starts from its first line.
            job?.cancel()
            currentIndex = 0
            job = lifecycleScope.launch(Dispatchers.Main) {
                // Cycles through desc every 8 seconds, for example 0, 1, 2, 0 for three entries;
                // desc must be non-empty, since desc[0] is read right away.
                while (true) {
                    binding.incRaisingDeer.tvDeerPrompt.text = it.desc[currentIndex]
                    currentIndex = (currentIndex + 1) % it.desc.size
                    delay(8000)
                }
            }
            loadDeerDecorate(it)
        }

        LiveDataBus.with("RefreshHomeFilterResult").observe(this) { it: CollectionBean ->
            binding.refresh.apply {
                finishRefresh()
                finishLoadMore()
            }
            // The first result always builds the adapter, whatever pageNum is; later results use
            // pageNum to choose between replace and append.
            if (colAdapter == null) {
                setRecyclerList(it.records)
            } else {
                if (pageNum == 1) {
                    colAdapter!!.resetData(it.records)
                } else {
                    colAdapter!!.addData(it.records)
                }
            }

            // colAdapter is non-null here, because the branch above creates it when it was
            // missing.
            binding.ivRecommendListEmpty.visibility =
                  if (colAdapter!!.itemCount > 0) {
                      View.GONE
                } else {
                      View.VISIBLE
                }

            lifecycleScope.launch {
                // The short delay lets the RecyclerView lay out the new items before setBlankView
                // reads measured heights.
                delay(100L)
                setBlankView()
            }
        }

        // This is the key passed to HomeMenuFilterBarAdapter. The event replaces the whole
        // selection with a single choice in one group, which clears the others. Level is matched
        // by code, and the other groups by name through findTag. If nothing matches, dialogTag is
        // left unchanged, but the search still reruns from page 1.
        LiveDataBus.with("RefreshHomeFilterCondition").observe(this) { it: TagList ->
            when (it.type) {
                vm.filterMenus[0].searchTypeName -> {
                    findTag(it.tag, vm.filterMenus[0].sonClassification) { index ->
                        dialogTag = SelectMenuFilterRecord(
                            tag = 1,
                            periodIndex = index,
                        )
                    }
                }

                vm.filterMenus[1].searchTypeName -> {
                    for (index in vm.filterMenus[1].sonClassification.indices) {
                        if (it.code == vm.filterMenus[1].sonClassification[index].code) {
                            dialogTag = SelectMenuFilterRecord(
                                tag = 2,
                                levelIndex = intArrayOf(index)
                            )
                            break
                        }
                    }
                }

                vm.filterMenus[2].searchTypeName -> {
                    findTag(it.tag, vm.filterMenus[2].sonClassification) { index ->
                        dialogTag = SelectMenuFilterRecord(
                            tag = 3,
                            genreIndex = index,
                        )
                    }
                }

                vm.filterMenus[3].searchTypeName -> {
                    findTag(it.tag, vm.filterMenus[3].sonClassification) { index ->
                        dialogTag = SelectMenuFilterRecord(
                            tag = 4,
                            specialIndex = index,
                        )
                    }
                }
            }
            pageNum = 1
            toSearchRequest()
        }

        LiveDataBus.with("RefreshHistory").observe(this) {
            LogUtil.e(TAG, " 进入过弹琴页面 需要刷新弹奏历史 ")
            // 重新获取弹奏历史
            vm.getLatelyPractice()
        }
    }

    /**
     * Calls callback with the first index whose name equals tag, and does not call it at all when
     * none matches.
     */
    private fun findTag(
        tag: String,
        sonClassification: List<ScoreLevelBeanItem>,
        callback: (index: Int) -> Unit,
    ) {
        for (index in sonClassification.indices) {
            if (tag == sonClassification[index].name) {
                callback(index)
                break
            }
        }
    }

    /**
     * Runs on every start, so the deer progress refreshes each time the screen comes back.
     */
    override fun onStart() {
        super.onStart()
        LogUtil.e(TAG, "dev--->> onStart ")
        // 获取小鹿养成信息
        vm.getDeerHomeConfig()
    }

    private fun loadDeerDecorate(config: DeerHomeConfig) {
        SmallDeerHelper.loadDeerDecorate(
            requireContext(),
            binding.svgaDeerLogo,
            config.headdress,
            config.pendant,
            config.clothes,
            config.pants,
            config.shoes,
            config.back
        )
    }

    /**
     * Sizes blankView so the scrollable content is at least the viewport height plus barTopMargin,
     * letting the in-content bar scroll up to the pinned position. Example: with viewport 1000 and
     * barTopMargin 300, the target is 1300. Content of 1500 that includes 200 of blank counts as
     * 1300, so the blank becomes 0; content of 900 gets a blank of 400.
     */
    private fun setBlankView() {
        val height = binding.nsScrollRoot.height + barTopMargin
        val childMeasureHeight = binding.nsScrollRoot.getChildAt(0).measuredHeight -
            binding.blankView.measuredHeight
        val finalHeight = if (height > childMeasureHeight) {
            height - childMeasureHeight
        } else {
            0
        }
        binding.blankView.apply {
            layoutParams = layoutParams.apply {
                this.height = finalHeight
            }
        }
    }

    /**
     * Each empty argument shows the group's default label and its unselected background; otherwise
     * it shows the given text with the selected background. Both filter bars are updated
     * identically.
     */
    private fun setMenuText(
        period: String,
        level: String,
        genre: String,
        specialExercises: String,
    ) {
        var periodId: Int
        var levelId: Int
        var genreId: Int
        var specialId: Int
        if (period.isEmpty()) {
            binding.tvScoreDate.text = "时期"
            binding.incFilterBar.tvScoreDate.text = "时期"
            periodId = R.drawable.home_filter_bar_item_d3a7ff_bg
        } else {
            binding.tvScoreDate.text = period
            binding.incFilterBar.tvScoreDate.text = period
            periodId = R.drawable.home_filter_bar_item_d3a7ff_select_bg
        }
        if (level.isEmpty()) {
            binding.tvScoreLevel.text = "等级"
            binding.incFilterBar.tvScoreLevel.text = "等级"
            levelId = R.drawable.home_filter_bar_item_fee60_bg
        } else {
            binding.tvScoreLevel.text = level
            binding.incFilterBar.tvScoreLevel.text = level
            levelId = R.drawable.home_filter_bar_item_fee60_select_bg
        }
        if (genre.isEmpty()) {
            binding.tvGenre.text = "体裁"
            binding.incFilterBar.tvGenre.text = "体裁"
            genreId = R.drawable.home_filter_bar_item_7dd9ff_bg
        } else {
            binding.tvGenre.text = genre
            binding.incFilterBar.tvGenre.text = genre
            genreId = R.drawable.home_filter_bar_item_7dd9ff_select_bg
        }
        if (specialExercises.isEmpty()) {
            binding.tvSpecialExercises.text = "专项练习"
            binding.incFilterBar.tvSpecialExercises.text = "专项练习"
            specialId = R.drawable.home_filter_bar_item_95f855_bg
        } else {
            binding.tvSpecialExercises.text = specialExercises
            binding.incFilterBar.tvSpecialExercises.text = specialExercises
            specialId = R.drawable.home_filter_bar_item_95f855_select_bg
        }
        setMenuBg(periodId, levelId, genreId, specialId)
    }

    private fun setMenuBg(periodId: Int, levelId: Int, genreId: Int, specialId: Int) {
        binding.tvScoreDate.setBackgroundResource(periodId)
        binding.incFilterBar.tvScoreDate.setBackgroundResource(periodId)
        binding.tvScoreLevel.setBackgroundResource(levelId)
        binding.incFilterBar.tvScoreLevel.setBackgroundResource(levelId)
        binding.tvGenre.setBackgroundResource(genreId)
        binding.incFilterBar.tvGenre.setBackgroundResource(genreId)
        binding.tvSpecialExercises.setBackgroundResource(specialId)
        binding.incFilterBar.tvSpecialExercises.setBackgroundResource(specialId)
    }

    /**
     * Called only while colAdapter is null, so the layout manager and the scroll listener are
     * installed once.
     */
    private fun setRecyclerList(everyonePractice: List<Record>) {
        val layoutManager = LinearLayoutManager(requireContext())
        colAdapter = HomeMenuFilterBarAdapter(
            everyonePractice,
            "RefreshHomeFilterCondition"
        )
        binding.rvRecommendList.setHasFixedSize(true)
        binding.rvRecommendList.layoutManager = layoutManager
        binding.rvRecommendList.adapter = colAdapter

        binding.nsScrollRoot.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.flTopFilterBar.visibility =
                if (scrollY < barTopMargin) View.GONE else View.VISIBLE
            if (isVisible) {
                LiveDataBus.with("GoBackTopScrollY")
                    .value = Pair(barTopMargin, scrollY)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm.setContext(requireActivity())
        binding.vm = vm

        // 设置状态栏高度
        binding.rlHomeTop.apply {
            // The cast requires rlHomeTop's parent to be a RelativeLayout; the top margin keeps
            // the header below the status bar.
            layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = ScreenUtil.getStatusBarHeight(requireContext())
            }
        }

        // 获取筛选类型
        vm.getAllScoreDict()
        // 获取首页配置
        vm.getHomeConfigure()
        // 获取乐谱筛选结果
        vm.getSearchResult(arrayOf(), "", "", "", pageNum, 20)
        // 获取最近练习
        vm.getLatelyPractice()
        // 获取离线包
        vm.getDeerGameOfflinePack()

        // Pull-to-refresh reloads everything and restarts at page 1; load-more requests the next
        // page with the same filter.
        binding.refresh.setRefreshListener(object : RefreshLayout.RefreshListener {
            override fun refresh() {
                vm.getHomeConfigure()
                // 获取 我的小鹿 配置信息
                vm.getDeerHomeConfig()
                // 获取最近练习
                vm.getLatelyPractice()
                pageNum = 1
                toSearchRequest()
            }

            override fun loadMore() {
                pageNum++
                toSearchRequest()
            }
        })

        // The listener removes itself first, so the measurement runs only once. barTopMargin is
        // the y of the filter bar's parent within its container, minus the qb_px_6 dimension.
        binding.incFilterBar.flFilterBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.incFilterBar.flFilterBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 获取筛选栏的位置
                val location = (binding.incFilterBar.root.parent as View).y
                barTopMargin =
                    location.toInt() - resources.getDimensionPixelSize(R.dimen.qb_px_6)
                binding.flTopFilterBar.visibility = View.GONE
                LogUtil.d(TAG, "onGlobalLayout---->>>>> barTopMargin=$barTopMargin")
            }
        })
        // 监听滚动位置的变化
        binding.incFilterBar.hsvFilterBarScrollControl.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            binding.hsvFilterBarScrollControl.scrollX = scrollX
        }
        binding.hsvFilterBarScrollControl.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            binding.incFilterBar.hsvFilterBarScrollControl.scrollX = scrollX
        }

        // All eight buttons share one handler, which tells them apart by the number string in each
        // view's tag.
        click(binding.tvScoreDate, ::showFilterDialog)
        click(binding.incFilterBar.tvScoreDate, ::showFilterDialog)
        click(binding.tvScoreLevel, ::showFilterDialog)
        click(binding.incFilterBar.tvScoreLevel, ::showFilterDialog)
        click(binding.tvGenre, ::showFilterDialog)
        click(binding.incFilterBar.tvGenre, ::showFilterDialog)
        click(binding.tvSpecialExercises, ::showFilterDialog)
        click(binding.incFilterBar.tvSpecialExercises, ::showFilterDialog)

        // 管理小鹿 SVGAImageView
        click(binding.svgaDeerLogo, vm::toLandHome)
        // 荣誉墙容器
        click(binding.incRaisingDeer.rlHonorWallContainer, vm::toAchievement)
        // 哈农果实图标
        click(binding.incRaisingDeer.ivHanonFruit, vm::toHanon)
    }

    fun showFilterDialog(view: View) {
        // The view tag must be a String that parses as an Int, or this throws.
        val viewTag = view.tag as String
        val tag = viewTag.toInt()
        lifecycleScope.launch {
            // Tags below 5 first scroll the content so the bar reaches barTopMargin, waiting 200ms
            // for the 200ms smooth scroll before opening the dialog.
            if (tag < 5 && binding.nsScrollRoot.scrollY < barTopMargin) {
                binding.nsScrollRoot.smoothScrollTo(0, barTopMargin, 200)
                delay(200L)
            }

            // Tags 1–8 map pairwise onto groups 1–4, for example 2 and 6 both map to level; any
            // other tag leaves dialogTag.tag unchanged.
            when (tag) {
                1, 5 -> dialogTag.tag = 1
                2, 6 -> dialogTag.tag = 2
                3, 7 -> dialogTag.tag = 3
                4, 8 -> dialogTag.tag = 4
            }

            // Each per-group callback searches again from page 1 only if its selection changed,
            // and levels are compared by array content. The last callback replaces the whole
            // record. The pinned bar's current horizontal offset is passed along.
            DialogMenuFilter(
                requireActivity(),
                dialogTag,
                vm.filterMenus[0].sonClassification,
                vm.filterMenus[1].sonClassification,
                vm.filterMenus[2].sonClassification,
                vm.filterMenus[3].sonClassification,
                { index ->
                    if (dialogTag.periodIndex != index) {
                        dialogTag.periodIndex = index
                        pageNum = 1
                        toSearchRequest()
                    }
                },
                { index ->
                    if (!index.contentEquals(dialogTag.levelIndex)) {
                        dialogTag.levelIndex = index
                        pageNum = 1
                        toSearchRequest()
                    }
                },
                { index ->
                    if (dialogTag.genreIndex != index) {
                        dialogTag.genreIndex = index
                        pageNum = 1
                        toSearchRequest()
                    }
                },
                { index ->
                    if (dialogTag.specialIndex != index) {
                        dialogTag.specialIndex = index
                        pageNum = 1
                        toSearchRequest()
                    }
                },
                {
                    pageNum = 1
                    dialogTag = it
                    toSearchRequest()
                },
                binding.hsvFilterBarScrollControl.scrollX
            ).show()
        }
    }

    /**
     * 筛选乐谱
     * */
    fun toSearchRequest() {
        // Tag -1 means no filter: labels reset and an unfiltered page is requested.
        if (dialogTag.tag != -1) {
            val periodIndex = dialogTag.periodIndex
            val period =
                if (periodIndex > -1) vm.filterMenus[0].sonClassification[periodIndex].code else ""
            val periodName =
                if (periodIndex > -1) vm.filterMenus[0].sonClassification[periodIndex].name else ""

            // Levels are multi-select: codes and names keep the order of levelIndex, and the names
            // are joined with "/" for the label, for example "A/B".
            val codes = Array(dialogTag.levelIndex.size) { "" }
            val levelNames = Array(dialogTag.levelIndex.size) { "" }
            dialogTag.levelIndex.forEachIndexed { index, i ->
                codes[index] = vm.filterMenus[1].sonClassification[i].code
                levelNames[index] = vm.filterMenus[1].sonClassification[i].name
            }

            val genreIndex = dialogTag.genreIndex
            val genre =
                if (genreIndex > -1) vm.filterMenus[2].sonClassification[genreIndex].code else ""
            val genreName =
                if (genreIndex > -1) vm.filterMenus[2].sonClassification[genreIndex].name else ""

            val specialIndex = dialogTag.specialIndex
            val specialExercises =
                if (specialIndex > -1) vm.filterMenus[3].sonClassification[specialIndex].code else ""
            val specialName =
                if (specialIndex > -1) vm.filterMenus[3].sonClassification[specialIndex].name else ""
            setMenuText(
                periodName,
                if (codes.isEmpty()) "" else levelNames.joinToString("/"),
                genreName,
                specialName
            )
            // Every request uses page size 20; the reply arrives through the
            // "RefreshHomeFilterResult" observer.
            vm.getSearchResult(codes, genre, period, specialExercises, pageNum, 20)
        } else {
            setMenuText("", "", "", "")
            vm.getSearchResult(arrayOf(), "", "", "", pageNum, 20)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Stopping flings when hidden keeps scroll callbacks from continuing to post scroll
        // offsets in the background.
        if (hidden) {
            binding.nsScrollRoot.stopNestedScroll()
            binding.rvRecommendList.stopScroll()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the rotation stops it from writing through binding after the view is gone.
        job?.cancel()
        job = null
    }
}
