/*
 * Shows search results in a paged list and passes the chosen item on for preview. setSearchParams
 * resets to page 1 and asks the view model to search. Scrolling to the end makes loadMore request
 * the next page with the same filters. Results come back on the "RefreshHomeFilterResult" bus
 * channel. The observer replaces the list for page 1 and appends for later pages. The owner must
 * assign vm before either request path runs.
 */
package com.zalsafen.aipiano.landscape.study.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.study.adapter.StudyListContentAdapter
import com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModel
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentStudyListBinding
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.uikit.refresh.RefreshLayout

class StudyListContentFragment : BaseFragment<FragmentStudyListBinding>() {

    /**
     * Page number most recently requested. The result observer reads this to decide between
     * replacing the list and appending to it.
     */
    private var pageNum = 1
    private val mAdapter = StudyListContentAdapter(arrayListOf(), "RefreshHomeFilterCondition")
    /**
     * The filter fields store the latest search so that loadMore can repeat the same query for the
     * next page.
     */
    private var levels: Array<String> = arrayOf()
    private var classification: String = ""
    private var period: String = ""
    private var special: String = ""
    /**
     * Must be assigned before setSearchParams or a load-more, or accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: StudyPianoViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateView(R.layout.fragment_study_list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLiveDataListener()
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = mAdapter
        // A tap publishes that row's data on "RefreshStudyPreview", the same channel used to
        // preview the first result of a new search.
        mAdapter.setItemClickListener { _, _, position, _ ->
            val itemData = mAdapter.getItemData(position)
            LiveDataBus.with("RefreshStudyPreview").postValue(itemData)
        }
        // Pull-to-refresh is off and refresh() is empty, so new data comes only from
        // setSearchParams or loading more pages.
        binding.refreshView.setCanRefresh(false)
        binding.refreshView.setRefreshListener(object : RefreshLayout.RefreshListener {
            override fun loadMore() {
                // The pre-increment requests the following page. After page 1 has loaded, pageNum
                // becomes 2 and the page size stays 20.
                vm.getSearchResult(levels, classification, period, special, ++pageNum, 20)
            }

            override fun refresh() {
            }
        })
    }

    fun setFilterRefreshKey(refreshKey: String?) {
        mAdapter.refreshKey = refreshKey
    }

    fun setSearchParams(
        levels: Array<String>, classification: String, period: String, special: String
    ) {
        // Resetting the page to 1 makes the observer replace the list instead of appending when
        // the results arrive.
        pageNum = 1
        this.levels = levels
        this.classification = classification
        this.period = period
        this.special = special
        vm.getSearchResult(levels, classification, period, special, pageNum, 20)
    }

    private fun bindLiveDataListener() {
        // Results from StudyPianoViewModel.getSearchResult arrive here. They are tied to this
        // fragment's view lifecycle.
        LiveDataBus.with<CollectionBean>("RefreshHomeFilterResult")
            .observe(viewLifecycleOwner, Observer<CollectionBean> {
                // Every result ends the load-more indicator, including a first-page result that
                // was not started by loadMore.
                binding.refreshView.finishLoadMore()
                // This checks the fragment's current page number, not the page the response
                // belongs to.
                if (pageNum == 1) {
                    // Selecting index 0 and publishing that item keeps the preview in step with
                    // the new list.
                    mAdapter.mSelectIndex = 0
                    mAdapter.resetData(it.records)
                    if (mAdapter.itemCount > 0) {
                        LiveDataBus.with("RefreshStudyPreview")
                            .postValue(mAdapter.getItemData(0))
                    }
                } else {
                    mAdapter.addData(it.records)
                }
                // The empty state appears only when the list, after replacing or appending, has no
                // items.
                binding.refreshView.showView(if (mAdapter.itemCount > 0) RefreshLayout.STATE_CONTENT else RefreshLayout.STATE_EMPTY)
            })
    }


}
