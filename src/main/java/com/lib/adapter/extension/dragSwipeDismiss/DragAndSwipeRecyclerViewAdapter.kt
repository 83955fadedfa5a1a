/*
 * Provides chainable adapter extensions. Each one wraps a lambda in an ItemDragListener or
 * ItemSwipeListener and stores it on the adapter, replacing any listener set before.
 */
package com.lib.adapter.extension.dragSwipeDismiss

/**
 * 拖拽监听
 */
fun <T, Adapter : DragAndSwipeRecyclerViewAdapter<T>> Adapter.dragListener(block: (from: Int, to: Int) -> Unit): Adapter {
    this.innerDragListener = object : ItemDragListener {
        override fun onItemDrag(from :Int, target :Int) {
            block(from, target)
        }
    }
    // Returning the receiver with its own type lets calls chain, as in adapter.dragListener
    // {...}.swipeListener {...}.
    return  this
}

/**
 * 侧滑监听
 */
fun <T, Adapter : DragAndSwipeRecyclerViewAdapter<T>> Adapter.swipeListener(block: (position :Int, direction :Int) -> Unit): Adapter {
    this.innerSwipeListener = object : ItemSwipeListener {
        override fun onItemSwipe(position :Int, direction :Int) {
            block(position, direction)
        }
    }
    return  this
}
