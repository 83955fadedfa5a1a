/*
 * Landscape screen that searches records and shows a preview of one beside the result list.
 * initData asks the view model for a config and an empty-keyword search. Results come back over
 * the LiveDataBus "RefreshMyHistory" channel, replace the adapter's list, and the first record is
 * posted to "RefreshPKSearchPreview". Tapping a row posts that row's record to the same channel.
 * The preview fragment is attached in initView and receives the config through loadDeerDecorate.
 */
package com.zalsafen.aipiano.landscape.pk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.pk.fragment.PkPreviewFragment
import com.zalsafen.aipiano.landscape.study.adapter.PkSearchListContentAdapter
import com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModel
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityLandPkSearchBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.uikit.refresh.RefreshLayout

class LandPKSearchActivity : BaseActivityKt<ActivityLandPkSearchBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LandPKSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to this activity, so it survives configuration changes.
     */
    private val vm: StudyPianoViewModel by viewModels()

    /**
     * Starts empty and is filled only by resetData in the search-result observer.
     */
    private val mAdapter = PkSearchListContentAdapter(ArrayList())

    /**
     * Lazy keeps one instance, shared by the fragment transaction and the DeerHomeConfig observer;
     * on a restore it is the fragment the fragment manager brought back.
     */
    private val mPreviewFragment: PkPreviewFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.flPreviewContent) as? PkPreviewFragment
            ?: PkPreviewFragment()
    }

    override fun bindLiveDataListener() {
        LiveDataBus.with<CollectionBean>("RefreshMyHistory").observe(this) {
            // Each result set replaces the list and resets the selection to row 0, which matches
            // the record posted below.
            mAdapter.mSelectIndex = 0
            mAdapter.resetData(it.records)
            // An empty result switches the layout to its empty state instead of showing an empty
            // list.
            binding.refreshView.showView(if (mAdapter.itemCount > 0) RefreshLayout.STATE_CONTENT else RefreshLayout.STATE_EMPTY)
            // The guard keeps getItemData(0) from running when the result is empty.
            if(mAdapter.itemCount > 0) LiveDataBus.with<Record>("RefreshPKSearchPreview").postValue(mAdapter.getItemData(0))
        }
        LiveDataBus.with<DeerHomeConfig>("DeerHomeConfig").observe(this) {
            mPreviewFragment.loadDeerDecorate(it)
        }
        // Any value on this channel closes the screen, whatever the value is.
        LiveDataBus.with<Int>("NotifyNeedLogin").observe(this) {
            finish()
        }
    }

    override fun initData() {
        vm.getDeerHomeConfig()
        // The initial list is the page-1 search with an empty keyword.
        vm.getSearchByKeyword("", 1)
    }

    override fun initView() {
        // commitNow attaches the preview fragment synchronously, so it is added before initView
        // returns; a restored one is already attached.
        if (!mPreviewFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flPreviewContent, mPreviewFragment)
                .commitNow()
        }
        binding.ivBack.click {
            finish()
        }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = mAdapter
        // Only the clicked record is posted. The adapter's selection index is not changed here.
        mAdapter.setItemClickListener { _, _, position, _ ->
            LiveDataBus.with<Record>("RefreshPKSearchPreview").postValue(mAdapter.getItemData(position))
        }
        // Pull-to-refresh and load-more are off, so nothing here asks for a page other than 1.
        binding.refreshView.setCanRefresh(false)
        binding.refreshView.setCanLoadMore(false)
        binding.etKeyword.setShowBaseline(false)
        binding.etKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                hideSoftKeyboard(this)
                isCanSearch()
            }
            // Returning false does not consume the action, so the editor's default handling still
            // runs.
            false
        }
    }

    fun isCanSearch() {
        // Reads the current text each time. An empty field repeats the initial empty-keyword
        // query.
        val keyword = binding.etKeyword.text.toString()
        vm.getSearchByKeyword(keyword, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setContext(this)
        setBindingContentView(R.layout.activity_land_pk_search)
    }
}
