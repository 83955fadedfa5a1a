/*
 * Adds long-press reordering and swipe removal to the base list adapter through one
 * ItemTouchHelper. Its callback edits the adapter's item list directly, notifies the RecyclerView,
 * then reports to the matching listener. The helper is attached when the adapter is attached to a
 * RecyclerView and released when it is detached. The callback reads the listeners on each gesture,
 * so setting or clearing one later takes effect at once.
 */
package com.lib.adapter.extension.dragSwipeDismiss

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.RecyclerViewAdapter

/**
 * 支持长按拖拽排序和侧滑删除的适配器；设置了对应监听（见 dragListener / swipeListener）才开启
 */
open class DragAndSwipeRecyclerViewAdapter<T>(context: Context, items: List<T>?) : RecyclerViewAdapter<T>(context, items) {

    var innerDragListener: ItemDragListener? = null
    var innerSwipeListener: ItemSwipeListener? = null

    /**
     * Read through the base class on every access, so it follows whatever list the base adapter
     * holds.
     */
    private val dataItems: MutableList<T>
        get() = items

    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val dragFlags = when {
                // Example: with no drag listener a row cannot be dragged; with one, a
                // GridLayoutManager allows four directions and any other manager only up and down.
                innerDragListener == null -> 0
                // 网格可以向四个方向拖动
                recyclerView.layoutManager is GridLayoutManager ->
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                else -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
            val swipeFlags = if (innerSwipeListener == null) 0 else ItemTouchHelper.START or ItemTouchHelper.END
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
            // Example: in [A, B, C], moving 0 to 2 first removes A, giving [B, C], then inserts it
            // at 2, giving [B, C, A].
            dataItems.add(to, dataItems.removeAt(from))
            notifyItemMoved(from, to)
            innerDragListener?.onItemDrag(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.bindingAdapterPosition
            // A holder without an adapter position is ignored so that no wrong row is removed.
            if (position == RecyclerView.NO_POSITION) return
            dataItems.removeAt(position)
            notifyItemRemoved(position)
            innerSwipeListener?.onItemSwipe(position, direction)
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        touchHelper.attachToRecyclerView(null)
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
