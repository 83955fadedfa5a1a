/*
 * Shows a paged list of either collected or recently practiced items, picked by an intent extra,
 * next to a preview fragment for one item. Pages of 20 are requested from StudyPianoViewModel, and
 * results come back as LiveDataBus events rather than return values. pageNum is shared between the
 * request and the observer and decides whether an arriving page replaces or extends the adapter.
 * Previews are posted on the "RefreshCollectedPagePreview" key, which is also given to the
 * fragment as mPreviewKey.
 */
package com.zalsafen.aipiano.landscape.study

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.study.adapter.StudyListContentAdapter
import com.zalsafen.aipiano.landscape.study.fragment.StudyPreviewFragment
import com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModel
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityCollectedBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.uikit.refresh.RefreshLayout
import com.lanvavel.util.storage.Prefs

class CollectionActivity : BaseActivityKt<ActivityCollectedBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context, type: PageType) {
            val intent = Intent(context, CollectionActivity::class.java)
            intent.putExtra("PageType", type)
            context.startActivity(intent)
        }
    }

    enum class PageType(mode: Int) {
        Collected(0),
        Practice(1)
    }


    /**
     * If the extra is absent, the page falls back to Collected.
     */
    private val mPageType by lazy {
        (intent.getSerializableExtra("PageType") as PageType?) ?: PageType.Collected
    }

    private val vm by viewModels<StudyPianoViewModel>()

    /**
     * Holds the page last requested; a value of 1 makes the next result replace the list instead
     * of appending.
     */
    private var pageNum = 1

    private val mAdapter = StudyListContentAdapter(mutableListOf(), null)


    /**
     * Reuses a fragment the fragment manager restored after recreation, otherwise creates one; the
     * preview key is set in both cases.
     */
    private val mPreviewFragment by lazy {
        (supportFragmentManager.findFragmentById(R.id.flPreviewContent) as? StudyPreviewFragment
            ?: StudyPreviewFragment()).apply {
            this.mPreviewKey = "RefreshCollectedPagePreview"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model gets its context before the layout is bound and any request is made.
        vm.setContext(this)
        setBindingContentView(R.layout.activity_collected)
    }

    override fun bindLiveDataListener() {
        // The key matches the page type, so this screen only reacts to the list it asked for.
        LiveDataBus
            .with<CollectionBean>(
                when (mPageType) {
                    PageType.Collected -> {
                        "RefreshCollection"
                    }
                    PageType.Practice -> {
                        "RefreshMyHistory"
                    }
                }
            )
            .observe(this) { page ->
                binding.refreshView.finishLoadMore()
                binding.refreshView.finishRefresh()

                if (pageNum == 1) {
                    // On a first page the selection resets to row 0, and that row is posted as the
                    // preview if the page is not empty.
                    mAdapter.mSelectIndex = 0
                    mAdapter.resetData(page.records)
                    if (mAdapter.itemCount > 0) {
                        LiveDataBus.with<Any?>("RefreshCollectedPagePreview").postValue(mAdapter.getItemData(0))
                    }
                } else {
                    // Later pages are appended, e.g. after loadMore set pageNum to 3 the third
                    // page is added below the first two.
                    mAdapter.addData(page.records)
                }
                // Checked after either branch, so an empty first page shows the empty state.
                binding.refreshView.showView(if (mAdapter.itemCount > 0) RefreshLayout.STATE_CONTENT else RefreshLayout.STATE_EMPTY)
            }

        LiveDataBus
            .with<DeerHomeConfig>("DeerHomeConfig")
            .observe(this) { deerHomeConfig ->
                mPreviewFragment.loadDeerDecorate(deerHomeConfig)
            }

        LiveDataBus
            .with<Int>("NotifyNeedLogin")
            .observe(this) {
                finish()
            }
    }


    override fun initData() {
        getData(1)

        // The home config result arrives on "DeerHomeConfig" and is passed to the preview
        // fragment.
        vm.getDeerHomeConfig()
    }

    private fun getData(page: Int) {
        // pageNum is set before the request, so the observer reads the page that was asked for.
        pageNum = page
        when (mPageType) {
            PageType.Collected -> vm.getCollection(pageNum, 20)
            PageType.Practice -> vm.getLatelyPractice(pageNum, 20)
        }
    }

    override fun initView() {
        binding.ivTypeIcon.setImageResource(
            when (mPageType) {
                PageType.Collected -> {
                    R.mipmap.collected_page_collected
                }
                PageType.Practice -> {
                    // Every value of the language setting falls to else, so the same icon is used.
                    when (Prefs.getInt("LANGUAGE_SYSTEM", 0)) {
                        else -> {
                            R.mipmap.collected_page_lately_practice
                        }
                    }
                }
            }
        )

        // commitNow adds the fragment synchronously, so it is attached before any preview value is
        // posted; a restored one is already attached.
        if (!mPreviewFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flPreviewContent, mPreviewFragment)
                .commitNow()
        }

        binding.ivBack.click {
            finish()
        }

        binding.refreshView.setRefreshListener(object : RefreshLayout.RefreshListener {
            override fun loadMore() {
                // Requests the page after the last one asked for, e.g. 1 becomes 2.
                getData(pageNum + 1)
            }

            override fun refresh() {
                getData(1)
            }
        })

        binding.rvList.run {
            layoutManager = LinearLayoutManager(this@CollectionActivity)
            adapter = mAdapter
        }


        // A tapped row's data is posted as the new preview.
        mAdapter.setItemClickListener { _, _, position, _ ->
            LiveDataBus.with<Any?>("RefreshCollectedPagePreview").postValue(mAdapter.getItemData(position))
        }
    }


}
