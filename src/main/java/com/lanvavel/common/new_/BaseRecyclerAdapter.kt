/*
 * Backs a RecyclerView with a read-only list that is replaced as a whole on every change and
 * followed by notifyDataSetChanged. Rows are inflated from layoutId(), or from
 * getMoreLayoutId(viewType) when moreLayout is set. The context is captured when the adapter
 * attaches to a RecyclerView, and it also serves as context2, so the ResourcesAction helpers work
 * only after attachment.
 */
package com.lanvavel.common.new_

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import com.lanvavel.uikit.BaseRecyclerViewHolder

abstract class BaseRecyclerAdapter<T>(datas: List<T>) :
    RecyclerView.Adapter<BaseRecyclerViewHolder>(), ResourcesAction {

    /**
     * Outside code can only read the list; changes go through addData, resetData or refreshData,
     * which assign a new list and notify.
     */
    var datas: List<T> = datas
        protected set

    val TAG = this::class.java.simpleName

    /**
     * Set only in onAttachedToRecyclerView; reading context or context2 before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context
    open val data: List<T>
        get() = datas
    /** items is a further name callers use for datas. */
    val items: List<T>
        get() = datas

    abstract fun layoutId(): Int

    @JvmField
    var itemClickListener: AdapterView.OnItemClickListener? = null
    fun setItemClickListener(listener: AdapterView.OnItemClickListener?) { itemClickListener = listener }
    /**
     * When true, onCreateViewHolder asks getMoreLayoutId for each view type instead of using
     * layoutId().
     */
    open var moreLayout = false

    override fun getItemCount(): Int {
        return datas.size
    }

    open fun getItemData(i: Int): T {
        return datas[i]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder: BaseRecyclerViewHolder
        val itemView: View
        if (!moreLayout) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // passed only so layout params resolve.
            itemView = LayoutInflater.from(parent.context).inflate(layoutId(), parent, false)
            holder = BaseRecyclerViewHolder(itemView)
        } else {
            itemView =
                LayoutInflater.from(parent.context).inflate(getMoreLayoutId(viewType), parent, false)
            holder = BaseRecyclerViewHolder(itemView)
        }
        return holder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mContext = recyclerView.context
    }

    /**
     * Consulted only when moreLayout is true; unless overridden, it returns -1.
     */
    open fun getMoreLayoutId(viewType: Int): Int {
        return -1
    }

    val context: Context
        get() = mContext

    override val context2: Context
        get() = mContext

    open fun addData(datas: ArrayList<T>) {
        // The plus operator builds a new list: three items plus two gives a five-item list, and
        // every visible row is rebound.
        this.datas = this.datas + datas
        notifyDataSetChanged()
    }

    open fun addData(value: List<T>) {
        this.datas = this.datas + value
        notifyDataSetChanged()
    }

    open fun resetData(datas: List<T>) {
        this.datas = datas
        notifyDataSetChanged()
    }

    open fun refreshData(datas: ArrayList<T>) {
        this.datas = datas
        notifyDataSetChanged()
    }

}
