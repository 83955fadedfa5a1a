/*
 * Shows the saved search history and two recommendation lists fetched from the network. The
 * history is read lazily from a Prefs string set stored under saveKey. Keywords published by the
 * activity on the same key are added to the front of the list. The adapter always receives a
 * de-duplicated copy, and the list is written back to Prefs as a set in onDestroy. The two GET
 * requests fill levelAdapter with recommended Records and noLevelAdapter with hot Records, parsed
 * by Gson. Clearing the history empties both the memory list and Prefs and hides the history
 * views.
 */
package com.zalsafen.aipiano.module.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalnerio.base.ui.BaseBindingFragment
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.search.adapter.SearchHistoryAdapter
import com.zalsafen.aipiano.module.search.adapter.SearchRecommendAdapter
import com.zalsafen.aipiano.module.search.model.SearchRecommendBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentSearchBinding
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.storage.Prefs

class SearchFragment : BaseBindingFragment<FragmentSearchBinding>() {

    var recommendBean: SearchRecommendBean? = null
    val historyAdapter = SearchHistoryAdapter() // 历史记录适配器
    /**
     * The history is loaded from a set, so its order after loading is not defined and it holds no
     * repeats.
     */
    val historyData: MutableList<String> by lazy {
        (Prefs.getStringSet(saveKey, HashSet()) as HashSet<String>).toMutableList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each new keyword is inserted at index 0 so the newest appears first. The observer is
        // tied to this fragment's lifecycle.
        LiveDataBus.with(saveKey).observe(this, { it: String ->
            historyData.add(0, it)

            // toMutableSet keeps the first occurrence of each keyword. For example, with history
            // [b, a], searching "a" makes the list [a, b, a] and the adapter [a, b].
            historyAdapter.setNewData(historyData.toMutableSet().toMutableList())
            historyAdapter.notifyDataChanged()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateBinding(R.layout.fragment_search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 清除历史记录
        binding.ivKeywordClear.setOnClickListener {
            // Prefs is cleared as well as the list. onDestroy then skips its write, so the history
            // stays empty.
            historyData.clear()
            Prefs.putStringSet(saveKey, HashSet())
            historyAdapter.setNewData(historyData.toMutableSet().toMutableList())
            binding.hfHistory.visibility = View.GONE
            binding.rlSearchTitle.visibility = View.GONE
        }

        binding.rvLevel.layoutManager = LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false)
        binding.rvLevel.adapter = levelAdapter

        binding.rvNoLevel.layoutManager = LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false)
        binding.rvNoLevel.adapter = noLevelAdapter

        historyAdapter.setNewData(historyData.toMutableSet().toMutableList())
        binding.hfHistory.adapter = historyAdapter
        // The history title and list are hidden when nothing is stored.
        if (historyData.isEmpty()) {
            binding.hfHistory.visibility = View.GONE
            binding.rlSearchTitle.visibility = View.GONE
        }

        guessYouLike()
        getRecommendBook()
    }

    val levelAdapter: SearchRecommendAdapter by lazy {
        SearchRecommendAdapter(ArrayList())
    }
    val noLevelAdapter: SearchRecommendAdapter by lazy {
        SearchRecommendAdapter(ArrayList())
    }

    /**
     * Only the success callback is handled. The body must be a JSON array of Record, and it
     * replaces the hot list shown in rvNoLevel.
     */
    private fun getRecommendBook() {
        NetUtil.getInstance().addParam("", "")
        NetUtil.getInstance()
            .get("https://api.music.example/app/score/hot", object : NetCallback<String>() {
                override fun onSuccess(t: String, ts: Long) {
                    val data: List<Record> =
                        Gson().fromJson(t, object : TypeToken<List<Record>>() {}.type)
                    noLevelAdapter.resetData(data)
                }
            })
    }

    private fun guessYouLike() {
        val param = HashMap<String, Any>()
        val instance = NetUtil.getInstance()
        // The parameter map is empty, so the request is sent with no extra parameters. The parsed
        // list fills rvLevel.
        instance.addParams(param)
        instance.get("https://api.music.example/app/score/recommend", object : NetCallback<String>() {
                override fun onSuccess(t: String, ts: Long) {
                    val data: List<Record> =
                        Gson().fromJson(t, object : TypeToken<List<Record>>() {}.type)
                    levelAdapter.resetData(data)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saving as a HashSet drops repeats and order. An empty list is not written, which leaves
        // a cleared history as the empty set.
        if (historyData.isNotEmpty()) {
            Prefs.putStringSet(saveKey, historyData.toHashSet())
        }
    }

    companion object {
        /**
         * This value is both the Prefs key for the history and the bus channel the activity
         * publishes keywords on.
         */
        val saveKey = "historyData"
    }
}
