/*
 * Builds the chips for a flow layout of past search terms. getView inflates a bare chip, and
 * initView fills it with a shortened term and a click handler that posts the full term on the
 * "SearchKeyWord" LiveDataBus channel.
 */
package com.zalsafen.aipiano.module.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.utils.TxtUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.history.FlowAdapter

class SearchHistoryAdapter : FlowAdapter<String>() {
    override fun getView(parent: ViewGroup?, item: String?, position: Int): View {
        return LayoutInflater.from(parent?.context).inflate(R.layout.item_search_history, null)
    }

    override fun initView(view: View?, item: String?, position: Int) {
        view?.findViewById<AppCompatTextView>(R.id.item_tv)?.run {
            // The label goes through TxtUtil.txtConvertEllipsis with a limit of 8, and a null item
            // leaves the text null.
            text = item?.let { TxtUtil.txtConvertEllipsis(it, 8) }
            setOnClickListener {
                // The full entry from data is posted, not the shortened label.
                LiveDataBus.with<String>("SearchKeyWord").value = data[position]
            }
        }
    }

}
