/*
 * Tracks paged loading of book records across a list of category types, accumulating records and
 * an expected total so callers can tell whether more books remain.
 */
package com.zalsafen.aipiano.ui.score.bean

class MoreBookStatusRecordBean {
    var pageNum = 0
    private var respectSize = 0
    var currentTypePosition = 0
    var isLastPage = false
    var dataRecords: ArrayList<BookListBean.RecordBean> = ArrayList()
    var typeList: List<StringList>? = null
    fun resetData(records: ArrayList<BookListBean.RecordBean>) {
        dataRecords.clear() // 先清除所有数据
        dataRecords.addAll(records)
    }

    fun addData(records: ArrayList<BookListBean.RecordBean>) {
        dataRecords.addAll(records)
    }

    /**
     * Moving to a new category resets pageNum to 0 while the expected total grows by that
     * category's size.
     */
    fun addRespectSize(size: Int) {
        pageNum = 0
        respectSize += size
    }

    fun currentTypeComplete() {
        if (typeList != null && typeList!!.isNotEmpty()) {
            currentTypePosition++
        }
    }

    fun calculateCategoryId(): Int {
        return if (typeList == null || typeList!!.isEmpty()) {
            -1
        } else typeList!![currentTypePosition].id
    }

    fun hasBooks(): Boolean {
        return dataRecords.isNotEmpty()
    }

    /**
     * With no types this is false; otherwise, for example, respectSize 30 against 20 loaded
     * records gives true.
     */
    fun hasMore(): Boolean {
        return if (typeList == null || typeList!!.isEmpty()) {
            false
        } else respectSize > dataRecords.size
    }
}
