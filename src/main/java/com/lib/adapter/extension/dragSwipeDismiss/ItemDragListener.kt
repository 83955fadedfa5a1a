package com.lib.adapter.extension.dragSwipeDismiss

/**
 * 拖拽：数据已从 from 移到 target
 */
interface ItemDragListener {

    fun onItemDrag(from: Int, target: Int)
}
