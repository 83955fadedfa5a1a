package com.lib.adapter.extension.dragSwipeDismiss

/**
 * 侧滑删除：position 处的数据已移除，direction 为 ItemTouchHelper.START/END
 */
interface ItemSwipeListener {

    fun onItemSwipe(position: Int, direction: Int)
}
