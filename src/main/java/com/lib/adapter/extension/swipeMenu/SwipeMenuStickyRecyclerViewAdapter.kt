/*
 * Adds swipe-to-reveal menus from the daimajia swipe library to a sticky-header RecyclerView
 * adapter. Each bind runs the parent bind first, then, for rows holding a swipe_layout view, hands
 * the row to a SwipeItemRecyclerMangerImpl and attaches a listener. Every SwipeItemMangerInterface
 * call is delegated to that one manager, so open and closed state lives there rather than in the
 * adapter.
 */
package com.lib.adapter.extension.swipeMenu

import android.content.Context
import android.view.View

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface
import com.daimajia.swipe.util.Attributes
import com.lib.adapter.extension.R
import com.lib.adapter.extension.stickyHeader.StickyBean
import com.lib.adapter.extension.stickyHeader.StickyRecyclerViewAdapter
import com.lib.adapter.holder.RecyclerViewHolder

class SwipeMenuStickyRecyclerViewAdapter<T : StickyBean> : StickyRecyclerViewAdapter<T>, SwipeAdapterInterface, SwipeItemMangerInterface {

    /**
     * Built with this adapter, which gives the manager the swipe layout id for each position; open
     * items are tracked by adapter position.
     */
    private val mItemManger = SwipeItemRecyclerMangerImpl(this)

    // One shared listener, so rebinding a recycled row never registers it twice
    private val mSwipeListener = object : SwipeLayout.SwipeListener {
        override fun onStartOpen(layout: SwipeLayout) = Unit
        override fun onStartClose(layout: SwipeLayout) = Unit
        // Opening any row closes every other open layout through the manager.
        override fun onOpen(layout: SwipeLayout) = closeAllExcept(layout)
        override fun onClose(layout: SwipeLayout?) = Unit
        override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) = Unit
        override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) = Unit
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, items: List<T>?) : super(context, items)

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        bindSwipeListener(holder, position)
    }

    /**
     * Partial payload binds also rebind the swipe row, so the manager's position stays current
     * after an item update.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        bindSwipeListener(holder, position)
    }

    // Registers the item with the swipe manager and keeps only one menu open at a time
    private fun bindSwipeListener(holder: RecyclerViewHolder, position: Int) {
        // Rows whose layout has no swipe_layout view are left untouched by the swipe manager.
        if (!holder.has<View>(R.id.swipe_layout)) return
        // Throws ClassCastException if a view with this id is not a SwipeLayout.
        val swipeLayout = holder.getView<View>(R.id.swipe_layout) as SwipeLayout
        mItemManger.bindView(holder.itemView, position)
        swipeLayout.removeSwipeListener(mSwipeListener)
        swipeLayout.addSwipeListener(mSwipeListener)
    }

    override fun closeAllExcept(layout: SwipeLayout) = mItemManger.closeAllExcept(layout)

    override fun closeAllItems() = mItemManger.closeAllItems()

    override fun closeItem(position: Int) = mItemManger.closeItem(position)

    override fun getMode(): Attributes.Mode = mItemManger.mode

    override fun getOpenItems(): List<Int> = mItemManger.openItems

    override fun getOpenLayouts(): List<SwipeLayout> = mItemManger.openLayouts

    /**
     * Returns the same id for all positions, so each row layout must use swipe_layout to be
     * swipeable.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int = R.id.swipe_layout

    override fun isOpen(position: Int): Boolean = mItemManger.isOpen(position)

    override fun openItem(position: Int) = mItemManger.openItem(position)

    override fun removeShownLayouts(layout: SwipeLayout) = mItemManger.removeShownLayouts(layout)

    override fun setMode(mode: Attributes.Mode) = mItemManger.setMode(mode)

}
