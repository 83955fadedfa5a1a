/*
 * Reuses the study list row binding without a refresh key, so tag taps post no bus events, and
 * hides the llFinishContainer section of every row.
 */
package com.zalsafen.aipiano.landscape.study.adapter

import android.view.View
import android.widget.LinearLayout

import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.uikit.BaseRecyclerViewHolder

class PkSearchListContentAdapter(data: List<Record>) :
    StudyListContentAdapter(data, null) {
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This runs after the base bind, so it replaces whatever visibility that bind left.
        holder.containerView.findViewById<LinearLayout>(R.id.llFinishContainer).visibility = View.GONE
    }
}
