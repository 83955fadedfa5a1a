/*
 * Lists scores of one musical style, loaded page by page from a search endpoint into a
 * CollectionAdapter, with load-more but no refresh. The style comes from an intent extra and
 * serves as both the title and the search filter. Tapping an item remembers its position and opens
 * RankingActivity. When the activity starts again, that item's counts are fetched and patched into
 * the list in place.
 */
package com.zalsafen.aipiano.module.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.practice.adapter.CollectionAdapter
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.H5Record
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityTeachingMaterialBinding
import com.zalsafen.aipiano.ui.score.activity.ScoreListActivity
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.uikit.refresh.RefreshLayout
import okhttp3.Call

class MusicListActivity : BaseActivityKt<ActivityTeachingMaterialBinding>() {

    /**
     * Page to request next. It is bumped before a load-more and rolled back when that request
     * errors, so the failed page is asked for again on the next load-more.
     */
    private var pageNum = 1
    /**
     * Adapter position of the item last opened, or -1 when no item is waiting for its counts to be
     * reloaded. It is set on tap and cleared when the detail reply arrives.
     */
    private var clickPosition = -1

    private val adapter = CollectionAdapter(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_teaching_material)
        setStatusBarPadding(binding.llRoot)
        setToolbarBack(binding.ivBack)

        val style = intent.getStringExtra("style")
        binding.tvTitle.text = style
        binding.rvMaterialList.layoutManager = LinearLayoutManager(this)
        binding.rvMaterialList.adapter = adapter
        getSearchResult(style)

        binding.refresh.setCanRefresh(false)
        binding.refresh.setRefreshListener(object : RefreshLayout.RefreshListener {
            override fun refresh() {

            }

            // Advances the page and requests it with the same style; onError undoes the increment
            // if the request fails.
            override fun loadMore() {
                pageNum++
                getSearchResult(style)
            }
        })

        // Stores the tapped position so onStart can reload that item after returning from
        // RankingActivity.
        adapter.setInterceptJump { v, holder, pos, id ->
            clickPosition = pos
            RankingActivity.start(this@MusicListActivity, adapter.getItemData(pos).detailUrl)
        }
    }

    private fun getSearchResult(musicalStyle: String?) {
        val map = HashMap<String, Any?>()
        map["musicalStyle"] = musicalStyle
        map["pageNum"] = pageNum
        map["pageSize"] = 20

        KplLoadingDialog.showVNormal(this)
        val instance = NetUtil.getInstance()
        instance.addParams(map)
        instance.post(
            "https://api.pianoapp.example/app/score/searchScore",
            object : NetCallback<String>() {
                override fun onError(error: String?) {
                    super.onError(error)
                    KplLoadingDialog.hideLoadingDialog()
                    binding.refresh.finishLoadMore()
                    // Rolls back the load-more increment but never below page 1; for example, a
                    // failing pageNum 3 becomes 2, while pageNum 1 stays 1.
                    if (pageNum > 1) pageNum--
                }

                override fun onFailure(call: Call?, e: Exception) {
                    onError(e.message)
                }

                override fun onSuccess(json: String?, requestCode: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    binding.refresh.finishLoadMore()

                    val collectionBean = Gson().fromJson(json, CollectionBean::class.java)
                    val adapter = binding.rvMaterialList.adapter as CollectionAdapter
                    // A non-empty list means this is a later page, so its records are appended; an
                    // empty list is replaced with the first page's records.
                    if (adapter.itemCount > 0) {
                        adapter.addData(collectionBean.records)
                    } else {
                        adapter.resetData(collectionBean.records)
                    }
                    // The empty view follows the combined count, so an empty later page keeps the
                    // earlier rows visible.
                    binding.llEmpty.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                }
            },
        )
    }

    private fun getScoreDetail(id: Int) {
        val map = HashMap<String, Any>()
        map.put("scoreId", id)
        val instance = NetUtil.getInstance()
        instance.addParams(map)
        instance.get("https://api.pianoapp.example/app/score/detail", object : NetCallback<String>() {
                override fun onSuccess(json: String, requestCode: Long) {
                    // Reads and clears the remembered position once the reply arrives, so the next
                    // onStart does not fetch the same item again.
                    val pos = clickPosition
                    clickPosition = -1
                    val record = Gson().fromJson(json, H5Record::class.java)
                    //local ui
                    val data = adapter.getItemData(pos)
                    data.viewCount = record.viewCount
                    data.collectionCount = record.collectCount
                    // The server reports collect state as an integer, and only 1 counts as
                    // collected.
                    data.collected = record.isCollect == 1
                    adapter.notifyItemChanged(pos)
                }
            })
    }

    override fun onDestroy() {
        if (binding.rvMaterialList.adapter != null) {
            (binding.rvMaterialList.adapter as CollectionAdapter).destroy()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Reload the counts of the item opened last
        if (clickPosition != -1) {
            // Uses the remembered item's id to fetch its current view and collect counts.
            getScoreDetail(adapter.getItemData(clickPosition).id)
        }
    }

    override fun onStop() {
        super.onStop()
        if (binding.rvMaterialList.adapter != null) {
            (binding.rvMaterialList.adapter as CollectionAdapter).stop()
        }
    }

    companion object {
        fun start(context: Context, style: String) {
            val intent = Intent(context, MusicListActivity::class.java)
            intent.putExtra("style", style)
            context.startActivity(intent)
        }

        /**
         * This overload opens ScoreListActivity instead, passing the book id, the name and an
         * optional image URL as extras.
         */
        fun start(context: Context, bookId: Int, name: String, ivUrl: String? = null) {
            val intent = Intent(context, ScoreListActivity::class.java)
            intent.putExtra("bookid", bookId)
            intent.putExtra("name", name)
            intent.putExtra("ivurl", ivUrl)
            context.startActivity(intent)
        }
    }
}
