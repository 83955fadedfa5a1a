/*
 * Receives taps on a drawn sticky header, with its holder, its view and the group's first
 * position.
 */
package com.lib.adapter.extension.stickyHeader

import android.view.View
import com.lib.adapter.holder.RecyclerViewHolder

/**
 * 悬停头部点击：position 是该头部所属分组第一项的位置
 */
interface HeaderClickListener {

    fun onHeaderClick(header: RecyclerViewHolder, headerView: View, position: Int)
}
