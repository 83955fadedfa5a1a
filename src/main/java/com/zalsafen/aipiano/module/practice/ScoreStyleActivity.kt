/*
 * Shows score styles in a three-column grid that loads more as the user scrolls. The styles are
 * fetched by POST from the recommend endpoint, 21 per page. onCreate sets up the toolbar, grid
 * spacing and adapter, then requests page 1. Each load-more increments pageNum and fetches again.
 * Each response is parsed as a CollectionBean and appended to the adapter, and a failed request
 * steps pageNum back so the same page is asked for next time.
 */
package com.zalsafen.aipiano.module.practice

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.zalsafen.aipiano.module.practice.adapter.ScoreStyleAdapter
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityScoreStyleBinding
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.uikit.refresh.RefreshLayout
import com.lanvavel.util.ScreenUtil
import java.util.ArrayList
import java.util.HashMap
import okhttp3.Call

class ScoreStyleActivity : BaseActivityKt<ActivityScoreStyleBinding>() {
    private val adapter by lazy {
        ScoreStyleAdapter(ArrayList())
    }
    /**
     * Starts at 1, is raised before each load-more request, and is lowered again on failure.
     */
    private var pageNum=1
    companion object{
        fun start(context: Context) {
            val intent = Intent(context, ScoreStyleActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_score_style)
        setStatusBarPadding(binding.llRoot)
        binding.toolbar.setBackgroundColor(Color.TRANSPARENT)
        setToolbarBack(binding.toolbar.findViewById<ImageView>(R.id.ivBackToolBarBack))
        setToolbarTitle(
            binding.toolbar.findViewById<TextView>(R.id.tvBackToolBarTitle),
            getString(R.string.home_page_more_style)
        )
        binding.rvStyles.layoutManager=
            GridLayoutManager(this,3)
        // Gap left per column: screen width minus qb_px_40 and three qb_px_106 item widths,
        // divided by 3. For example, 1080, 40 and 106 give (1080 - 40 - 318) / 3 = 240 after
        // integer division.
        val space = (ScreenUtil.getScreenWidth() -
                resources.getDimensionPixelSize(R.dimen.qb_px_40) -
                resources.getDimensionPixelSize(R.dimen.qb_px_106)
                        * 3) / 3
        // The decoration gets the 3-column span count, the qb_px_12 size and the computed gap.
        binding.rvStyles.addItemDecoration(GridSpaceItemDecoration(
            3, resources.getDimensionPixelSize(R.dimen.qb_px_12),
            space
        ))
        binding.rvStyles.adapter=adapter
        getMoreStyle()
        binding.refresh.setCanRefresh(false)
        binding.refresh.setRefreshListener(object: RefreshLayout.RefreshListener {
            override fun refresh() {
            }
            override fun loadMore() {
                pageNum+=1
                getMoreStyle()
            }

        })

    }
    private fun getMoreStyle(){
        KplLoadingDialog.showVNormal(this@ScoreStyleActivity)
        val params: MutableMap<String, Any> = HashMap()
        params.put("pageNum", pageNum)
        // A page size of 21 is a multiple of the 3 columns, so each full page fills seven whole
        // rows.
        params["pageSize"] = 21

        NetUtil.getInstance().apply {
            addParams(params)
            post("https://api.scoreapp.example/scoreapp/score/style/recommend" ,object: NetCallback<String>(){
                // On failure the spinner and dialog are hidden, and a load-more page is stepped back.
                override fun onFailure(call: Call?, e: Exception?) {
                    binding.refresh.finishLoadMore()
                    KplLoadingDialog.hideLoadingDialog()
                    if (pageNum > 1) pageNum -= 1
                }

                override fun onSuccess(ret: String, code: Long) {
                    binding.refresh.finishLoadMore()
                    KplLoadingDialog.hideLoadingDialog()
                    val bean = Gson().fromJson(ret,CollectionBean::class.java)
                    // When total is smaller than pageNum, the response is dropped without adding
                    // records or updating the empty view. For example, total 2 with pageNum 3
                    // returns here, and pageNum is not stepped back.
                    if (bean.total<pageNum){
                        return
                    }
                    adapter.addData(bean.records)
                    // The empty view is visible only when the adapter still has no items after
                    // appending.
                    binding.llEmpty.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                }

            })
        }
    }
}
