/*
 * RecyclerView holder that exposes its item view through LayoutContainer, so synthetic view
 * lookups resolve inside containerView, with shortcuts for that view's Context and strings.
 */
package com.lanvavel.uikit

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class BaseRecyclerViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    fun context(): Context {
        return containerView.context
    }

    fun getStringById(id: Int): String {
        return containerView.context.getString(id)
    }
}
