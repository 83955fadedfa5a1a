/*
 * Adapter that copies the given list into its own mutable list and renders every entry with one
 * layout and one binder lambda, both set through itemLayout. The layout id doubles as the view
 * type, so onCreateViewHolder inflates it directly. itemLayout has to be called before rows are
 * created, because a view type of 0 is not a layout id that can be inflated.
 */
package com.lib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.holder.RecyclerViewHolder

/**
 * RecyclerView 通用适配器：数据列表 + 行布局 + 绑定函数，不需要为每个列表写子类
 */
open class RecyclerViewAdapter<T>(val context: Context, items: List<T>?) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * 适配器持有的数据，修改后需调用 notify 系列方法
     */
    val items: MutableList<T> = ArrayList(items ?: emptyList())

    @LayoutRes
    private var itemLayoutId = 0
    private var itemBinder: (RecyclerViewHolder.(item: T, position: Int) -> Unit)? = null

    /**
     * 设置行布局及其数据绑定
     */
    fun itemLayout(@LayoutRes layoutId: Int, bind: RecyclerViewHolder.(item: T, position: Int) -> Unit): RecyclerViewAdapter<T> {
        itemLayoutId = layoutId
        itemBinder = bind
        return this
    }

    // 行布局 id 即 viewType，onCreateViewHolder 直接据此加载布局
    override fun getItemViewType(position: Int): Int = itemLayoutId

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // applies its layout params.
        val view = LayoutInflater.from(context).inflate(viewType, parent, false)
        return RecyclerViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // The binder runs with the holder as receiver; with no binder set, rows are inflated but
        // left unbound.
        itemBinder?.invoke(holder, items[position], position)
    }
}
