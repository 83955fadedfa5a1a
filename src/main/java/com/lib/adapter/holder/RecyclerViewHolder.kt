/*
 * Wraps a RecyclerView row and looks up child views by id on every call, with no caching. getView
 * throws when the id is missing, so has lets callers test first. withView runs a block on the
 * found view and returns the holder for chaining.
 */
package com.lib.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.interfaces.ViewHolderSupport

class RecyclerViewHolder(val convertView: View, val viewType: Int) : RecyclerView.ViewHolder(convertView),
    ViewHolderSupport {

    override fun <T : View> getView(viewId: Int): T {
        val view = convertView.findViewById<View>(viewId)
        return view?.let { it as T } ?: throw Exception("The specified view id is not found")
    }

    fun <T : View> has(viewId: Int): Boolean {
        return convertView.findViewById<View>(viewId) != null
    }

    fun <T : View> withView(viewId: Int, block: T.(view: T) -> Unit): RecyclerViewHolder {
        val view: T = getView(viewId)
        block.invoke(view, view)
        return this
    }
}
