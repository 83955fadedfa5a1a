/*
 * Holds the child views of one list row. The constructor stores the holder in the row's tag, so a
 * recycled row can hand the same holder back. getView keeps each lookup in a SparseArray keyed by
 * id, so later calls skip findViewById.
 */
package com.lib.adapter.holder

import android.util.SparseArray
import android.view.View
import com.lib.adapter.interfaces.ViewHolderSupport

class ListViewHolder(val convertView: View, val viewType: Int) : ViewHolderSupport {

    private val views = SparseArray<View>()

    init {
        convertView.tag = this
    }

    var position = 0

    override fun <T : View> getView(viewId: Int): T {
        val view = views.get(viewId) ?: convertView.findViewById<View>(viewId)
            .apply { views.put(viewId, this) }
        return view?.let { it as T } ?: throw Exception("The specified view id is not found")
    }

    fun <T : View> withView(viewId: Int, block: T.(view: T) -> Unit): ListViewHolder {
        val view: T = getView(viewId)
        block.invoke(view, view)
        return this
    }
}
