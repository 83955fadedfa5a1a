/*
 * Builds the home screen list from three fixed header rows followed by one row per record. The
 * banner, honour wall and filter bar sit at positions 0, 1 and 2. getItemViewType maps a position
 * to a header type, or to 89 for a record. onCreateViewHolder inflates through getMoreLayoutId.
 * Record rows are bound by a HomeMenuFilterBarAdapter that shares this data list. It is given the
 * header count so its row change notices land on the right list rows here.
 */
package com.zalsafen.aipiano.module.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder

class HomeMoreViewAdapter(data: List<Record>) :
    BaseRecyclerAdapter<Record>(data) {

    private var scaleWidth = AppUtils.getDimenScaleSize(R.dimen.qb_px_100)
    private var scaleHeight = AppUtils.getDimenScaleSize(R.dimen.qb_px_137)
    /**
     * Shares this adapter's data list and is used only to bind record rows and supply their
     * layout. Its row changes are passed on to this adapter below the headers.
     */
    private val filterAdapter by lazy {
        // Lazy is required: allViewType is declared further down, so reading it during
        // construction would find it not yet assigned.
        HomeMenuFilterBarAdapter(this.data).apply {
            headerCount = allViewType.size
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // notifyItemChanged on the inner adapter arrives here, and the rows are shifted
                // past the headers; for example, a change to record 0 refreshes list row 3.
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                    this@HomeMoreViewAdapter.notifyItemRangeChanged(positionStart + headerCount, itemCount)
            })
        }
    }

    init {
        moreLayout = true
    }

    private var margin20 = PianoApplication.getInstance().resources.getDimensionPixelSize(R.dimen.qb_px_20)
    private var margin = PianoApplication.getInstance().resources.getDimensionPixelSize(R.dimen.qb_px_16)

    // 位置 -> 头部视图类型：6 轮播图，7 荣誉墙，8 筛选栏；其余位置为 89（列表项）
    private val allViewType = hashMapOf(
        0 to 6,
        1 to 7,
        2 to 8
    )
    /**
     * Ten records give 13 rows; with no records the three header rows are still shown.
     */
    override fun getItemCount() = data.size + allViewType.size

    private var imageUrls = listOf<String>(
        "https://img.zcool.cn/community/01b72057a7e0790000018c1bf4fce0.png",
        "https://img.zcool.cn/community/016a2256fb63006ac7257948f83349.jpg",
        "https://img.zcool.cn/community/01233056fb62fe32f875a9447400e1.jpg",
        "https://img.zcool.cn/community/01700557a7f42f0000018c1bd6eb23.jpg"
    )

    /**
     * Any position not in allViewType, that is 3 and above, is a record row.
     */
    override fun getItemViewType(position: Int) =
        allViewType[position] ?: 89

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        when (getItemViewType(position)) {
            89 -> {
                // Only record rows are bound here; list position 5 binds record 2.
                filterAdapter.onBindViewHolder(holder, position - allViewType.size)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return BaseRecyclerViewHolder(
            LayoutInflater.from(parent.context).inflate(getMoreLayoutId(viewType), parent, false)
        )
    }

    override fun layoutId(): Int {
        // Record rows use the inner adapter's item layout, so the two adapters cannot drift apart.
        return filterAdapter.layoutId()
    }

    override fun getMoreLayoutId(viewType: Int): Int {
        return when (viewType) {
            6 -> {
                R.layout.item_home_loop_banner
            }

            7 -> {
                R.layout.item_home_raisingdeer_honorwall
            }

            8 -> {
                R.layout.item_home_filterbar
            }

            else -> {
                layoutId()
            }
        }
    }
}
