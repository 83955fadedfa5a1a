/*
 * Landscape search screen that runs keyword searches, lists the results and previews one of them,
 * while keeping a saved list of past keywords. A keyword comes from the edit field's IME action or
 * from the "SearchKeyWord" bus channel, and either way goes through isCanSearch. Results come back
 * on "RefreshMyHistory" and replace the list. The first record, or the one the user taps, is
 * posted on "RefreshCollectedPagePreview", the key the preview fragment is given. History is read
 * from Prefs as a string set, grows in memory on each search and is written back in onDestroy.
 */
package com.zalsafen.aipiano.landscape.study

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.study.adapter.StudyListContentAdapter
import com.zalsafen.aipiano.landscape.study.fragment.StudyPreviewFragment
import com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModel
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.search.adapter.SearchHistoryAdapter
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityLandSearchBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.uikit.refresh.RefreshLayout
import com.lanvavel.util.storage.Prefs

class LandSearchActivity : BaseActivityKt<ActivityLandSearchBinding>() {

    private var pageNum = 1

    private val vm: StudyPianoViewModel by viewModels()

    private val mAdapter = StudyListContentAdapter(mutableListOf(), null)

    /**
     * Lazy, so the same instance is added in initView and later receives the DeerHomeConfig
     * decoration.
     */
    private val mPreviewFragment: StudyPreviewFragment by lazy {
        StudyPreviewFragment().apply {
            mPreviewKey = "RefreshCollectedPagePreview"
        }
    }
    private val saveKey = "historyData"
    val historyAdapter = SearchHistoryAdapter()
    /**
     * Read once on first access. The stored value is a set, so saved order is lost and duplicates
     * are already merged; it becomes a list so new keywords can be inserted at index 0.
     */
    val historyData: MutableList<String> by lazy {
        (Prefs.getStringSet(saveKey, HashSet()) as HashSet<String>).toMutableList()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LandSearchActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setContext(this)
        setBindingContentView(R.layout.activity_land_search)
    }

    override fun bindLiveDataListener() {
        // Resets the selection to row 0 before replacing the data, so the highlighted row matches
        // the record posted below.
        LiveDataBus.with<CollectionBean>("RefreshMyHistory").observe(this) { bean ->
            mAdapter.mSelectIndex = 0
            mAdapter.resetData(bean.records)
            binding.refreshView.showView(
                if (mAdapter.itemCount > 0) {
                    RefreshLayout.STATE_CONTENT
                } else {
                    RefreshLayout.STATE_EMPTY
                }
            )
            //默认选第一个
            if (mAdapter.itemCount > 0) {
                // The preview follows the default first selection. With no results nothing is
                // posted, so the preview keeps showing whatever it had before.
                LiveDataBus.with<Record>("RefreshCollectedPagePreview")
                    .postValue(mAdapter.getItemData(0))
            }
        }
        LiveDataBus.with<DeerHomeConfig>("DeerHomeConfig").observe(this) {
            mPreviewFragment.loadDeerDecorate(it)
        }
        // Filling the field and calling isCanSearch makes an external keyword behave as if the
        // user had submitted it.
        LiveDataBus.with<CharSequence>("SearchKeyWord").observe(this) {
            binding.etKeyword.text = Editable.Factory().newEditable(it)
            isCanSearch()
        }
        LiveDataBus.with<Int>("NotifyNeedLogin").observe(this) {
            finish()
        }
    }

    override fun initData() {
        vm.getDeerHomeConfig()

        // Passing through a set removes duplicates for display only; historyData itself keeps
        // them.
        historyAdapter.setNewData(historyData.toMutableSet().toMutableList())
        binding.hfHistory.adapter = historyAdapter
    }

    override fun initView() {
        // commitNow attaches the fragment synchronously instead of scheduling the transaction.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.flPreviewContent, mPreviewFragment)
        }.commitNow()
        binding.ivBack.click {
            finish()
        }
        with(binding.rvList) {
            layoutManager = LinearLayoutManager(this@LandSearchActivity)
            adapter = mAdapter
            mAdapter.setItemClickListener { _, _, position, _ ->
                //使用数据总线通知预览页面刷新
                val data = mAdapter.getItemData(position)
                //show current item preview
                LiveDataBus.with<Record>("RefreshCollectedPagePreview")
                    .postValue(data)
            }
        }
        // Paging is off, which matches isCanSearch always requesting page 1.
        with(binding.refreshView) {
            setCanRefresh(false)
            setCanLoadMore(false)
        }
        // Clears both the in-memory list and the stored set. The onDestroy guard then skips saving
        // because the list is empty.
        binding.ivKeywordClear.click {
            historyData.clear()
            Prefs.putStringSet(saveKey, HashSet())
            historyAdapter.setNewData(historyData.toMutableSet().toMutableList())
            binding.hfHistory.visibility = View.GONE
            binding.rlSearchTitle.visibility = View.GONE
        }
        binding.etKeyword.setShowBaseline(false)
        // Any of the four IME actions submits the search. Returning false leaves the event
        // unconsumed for default handling.
        binding.etKeyword.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_ACTION_DONE
                || action == EditorInfo.IME_ACTION_GO || action == EditorInfo.IME_ACTION_SEND
            ) {
                hideSoftKeyboard(this)
                isCanSearch()
            }
            false
        }
    }

    /**
     * With a non-empty keyword, it is prepended to the history, results replace the history panel,
     * and page 1 is requested. Searching "a" twice gives ["a","a",…] in memory. With an empty
     * keyword, the history panel is shown and the results are hidden.
     */
    fun isCanSearch() {
        val searchStr = binding.etKeyword.text.toString()
        if (!TextUtils.isEmpty(searchStr)) {
            historyData.add(0, searchStr)
            // Hands over historyData itself rather than the deduplicated copy used elsewhere, so
            // repeated keywords show more than once.
            historyAdapter.setNewData(historyData)
            binding.rlSearchTitle.visibility = View.GONE
            binding.hfHistory.visibility = View.GONE
            binding.refreshView.visibility = View.VISIBLE
            vm.getSearchByKeyword(searchStr, 1)
        } else {
            binding.rlSearchTitle.visibility = View.VISIBLE
            binding.hfHistory.visibility = View.VISIBLE
            binding.refreshView.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saved as a HashSet, so duplicates collapse and order is not kept for the next launch.
        if (historyData.isNotEmpty()) {
            Prefs.putStringSet(saveKey, historyData.toHashSet())
        }
    }


}
