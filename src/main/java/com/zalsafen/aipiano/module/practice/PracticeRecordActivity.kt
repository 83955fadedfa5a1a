/*
 * Lists the user's recent practice records in pages of 20 and keeps each row's counts current
 * after the user returns from opening it. The view model is asked for a page, and the list is
 * filled from CollectionBean events on the "RefreshMyHistory" bus. Page 1 replaces the adapter
 * data and later pages append to it. Tapping a row stores its position and opens RankingActivity.
 * On the next onStart, that row's detail is requested, and the "RefreshScoreDetail" event writes
 * the new counts into the row and clears the stored position.
 */
package com.zalsafen.aipiano.module.practice

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.home.adapter.HomeMenuFilterBarAdapter
import com.zalsafen.aipiano.module.practice.adapter.CollectionAdapter
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.H5Record
import com.zalsafen.aipiano.module.practice.vm.CollectionPracticeViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityPracticeRecordBinding
import com.zalsafen.aipiano.utils.click
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.uikit.refresh.RefreshLayout
import java.util.ArrayList

class PracticeRecordActivity : BaseActivityKt<ActivityPracticeRecordBinding>(){
    private val vm:CollectionPracticeViewModel by viewModels()
    /**
     * Starts at 1 and only grows, through loadMore. The bus observer reads it to choose between
     * replacing and appending the list.
     */
    private var practicePage=1
    private var pageSize=20
    private var practiceAdapter= HomeMenuFilterBarAdapter(ArrayList())
    /**
     * Position of the last tapped row, or -1 when there is none. It is set on tap, read in
     * onStart, and reset when the detail event arrives.
     */
    private var clickPosition=-1
    private fun showEmpty(adapter: CollectionAdapter) {
        if (adapter.itemCount > 0) {
            binding.llEmpty.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(layout = R.layout.activity_practice_record)
        setStatusBarPadding(binding.flTitleBar)
        vm.setContext(this)
        binding.rvScoresPractice.layoutManager= LinearLayoutManager(this)
        binding.rvScoresPractice.adapter=practiceAdapter

        // Shown before the first request and hidden by the "RefreshMyHistory" observer.
        KplLoadingDialog.showVNormal(this)

        binding.ivBack.click {
            finish()
        }


        // Pull-to-refresh is disabled, which is why refresh() is empty; only load-more drives
        // paging.
        binding.refreshPractice.setCanRefresh(false)
        binding.refreshPractice.setRefreshListener(object :RefreshLayout.RefreshListener{
            override fun refresh() {

            }

            override fun loadMore() {
                // Each load-more requests the next page with the same pageSize, e.g. page 2 covers
                // records 21 to 40.
                practicePage+=1
                vm.getLatelyPractice(practicePage,pageSize)
            }

        })

        LiveDataBus.with<CollectionBean>("RefreshMyHistory").observe(this){
            KplLoadingDialog.hideLoadingDialog()
            binding.refreshPractice.finishLoadMore()
            // The first delivery (page 1) replaces whatever the adapter held, and later deliveries
            // are appended after it.
            if (practicePage==1){
                practiceAdapter.resetData(it.records)
            }else{
                practiceAdapter.addData(it.records)
            }
            showEmpty(practiceAdapter)

        }

        // Updates the counts of the record that was opened last
        LiveDataBus.with<H5Record>("RefreshScoreDetail").observe(this){ it:H5Record ->
            val clickPosition = clickPosition
            // The position is copied into a local before the field is reset to -1, so later
            // onStart calls do not request this detail again.
            this.clickPosition = -1
            practiceAdapter.getItemData(clickPosition).apply {
                viewCount=it.viewCount
                collectionCount=it.collectCount
                collected=it.isCollect==1
            }
            practiceAdapter.notifyItemChanged(clickPosition)
        }

        practiceAdapter.setInterceptJump { parent, view, position, id ->
            this.clickPosition=position
            val navigation = practiceAdapter.getItemData(position)
            RankingActivity.start(this,navigation.detailUrl,null)
        }
        vm.getLatelyPractice(practicePage,pageSize)
    }

    override fun onDestroy() {
        practiceAdapter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        practiceAdapter.start()
        // Reload the details of the record opened before
        if (clickPosition!=-1){
            vm.getScoreDetail(practiceAdapter.getItemData(clickPosition).id)
        }
    }

    override fun onStop() {
        super.onStop()
        practiceAdapter.stop()
    }

}
