/*
 * Shows search results for a keyword that arrives over LiveDataBus, and swaps between the list and
 * an empty view. Each keyword shows a loading dialog and asks the view model for page 1. The
 * results replace the adapter data, and the empty view is then re-evaluated. Tapping a row records
 * its position and opens RankingActivity. When the fragment starts again, that one score's detail
 * is fetched and its counts are patched into the row. A broadcast receiver registered in onCreate
 * drives networkState through the "NetworkChange" bus, and networkState picks the empty view's
 * image and text.
 */
package com.zalsafen.aipiano.module.search

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.practice.adapter.CollectionAdapter
import com.zalsafen.aipiano.module.practice.bean.H5Record
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.search.vm.SearchResultViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentSearchResultBinding
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.NetWorkChangeBroadcastReceiver
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil

class SearchResultFragment : BaseFragment<FragmentSearchResultBinding>() {
    private val vm by viewModels<SearchResultViewModel>()
    private val musicScoreAdapter by lazy { CollectionAdapter(mutableListOf<Record>()) }
    /**
     * -1 means no row is waiting for a refresh; the tap handler sets it and onSuccess clears it.
     */
    private var clickPosition = -1
    private var receiver = NetWorkChangeBroadcastReceiver()
    /**
     * showEmpty treats 1 as connected; any other value shows the network-break image and message.
     */
    private var networkState = 1;


    /**
     *    how : 获取数据
     */
    private fun getScoreDetail(scoreId: Int) {
        val requestData = HashMap<String, Any>()
        requestData.put("scoreId", scoreId)
        val netUtil = NetUtil.getInstance()
        netUtil.addParams(requestData)
        netUtil.get("https://api.pianoapp.example/pianoapp/score/detail", object : NetCallback<String>() {
                override fun onSuccess(data: String, time: Long) {
                    // The position is copied and the field reset before parsing, so a later
                    // onStart does not fetch the same row again.
                    val position = clickPosition
                    clickPosition = -1
                    val record = Gson().fromJson(data, H5Record::class.java)
                    val score: Record = musicScoreAdapter.getItemData(position)
                    score.viewCount = record.viewCount
                    score.collectionCount = record.collectCount
                    // Only isCollect == 1 counts as collected; 0 or any other value gives false.
                    score.collected = record.isCollect == 1
                    musicScoreAdapter.notifyItemChanged(position)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.fragment_search_result)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm.setContext(requireContext())
        //接收搜索关键词，显示加载框并搜索
        LiveDataBus.with<String>(SearchFragment.saveKey).observe(this) {
            KplLoadingDialog.showVNormal(requireContext())
            vm.getScoreHistory(it, 1)
        }

        vm.scoreData.observe(this) {
            musicScoreAdapter.resetData(it.records)
            // This runs after resetData because showEmpty decides from the adapter's item count.
            showEmpty(binding.rvMusicScore)
        }

        vm.failure.observe(this) {
            //处理一下网络没有连接的情况
            showEmpty(binding.rvMusicScore)
        }

        binding.rvMusicScore.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvMusicScore.adapter = musicScoreAdapter

        musicScoreAdapter.setInterceptJump { parent, view, position, id ->
            clickPosition = position
            RankingActivity.start(
                requireContext(),
                musicScoreAdapter.getItemData(position).detailUrl
            )
        }
    }

    /**
     *    how :断网的网络监听
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver is registered on the activity, and onDestroy unregisters it from the same
        // activity.
        requireActivity().registerReceiver(receiver, filter)

        LiveDataBus.with<Int>("NetworkChange").observe(this) {
            // This logs the previous state, because the assignment happens after the log call.
            LogUtil.e(TAG, "networkState=$networkState")
            networkState = it
        }
    }

    override fun onDestroy() {
        musicScoreAdapter.destroy()
        super.onDestroy()
        requireActivity().unregisterReceiver(receiver)
    }

    override fun onStart() {
        super.onStart()
        // onStart also runs on first display, where clickPosition is still -1, so nothing is
        // fetched then.
        if (clickPosition != -1) {
            getScoreDetail(musicScoreAdapter.getItemData(clickPosition).id)
        }
    }

    /**
     *    how : 显示空的情况
     */
    private fun showEmpty(rv: RecyclerView) {
        val adapter = rv.adapter ?: return
        // With 0 items the list is hidden and llEmpty is shown; with 1 or more items the list is
        // shown and llEmpty is hidden.
        if (adapter.itemCount < 1) {
            rv.visibility = View.GONE
            binding.llEmpty.visibility = View.VISIBLE
            if (networkState == 1) {
                // llEmpty's first child must be an ImageView and its second a TextView, or these
                // casts throw.
                val image = binding.llEmpty.getChildAt(0) as ImageView
                image.setImageResource(R.mipmap.search_empty_cover)
                val text = binding.llEmpty.getChildAt(1) as TextView
                text.setText(R.string.search_page_empty_tip1)
            } else {
                val image = binding.llEmpty.getChildAt(0) as ImageView
                image.setImageResource(R.mipmap.search_network_break)
                val text = binding.llEmpty.getChildAt(1) as TextView
                text.text = "网络异常，请检查网络"
            }
        } else {
            rv.visibility = View.VISIBLE
            binding.llEmpty.visibility = View.GONE
        }
    }
}
