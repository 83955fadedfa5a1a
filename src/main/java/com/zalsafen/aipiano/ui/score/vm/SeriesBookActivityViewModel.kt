/*
 * Fetches one page of books filtered by category and series id and publishes the parsed
 * BookListBean to books, or the error text to errorTip.
 */
package com.zalsafen.aipiano.ui.score.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zalnerio.base.viewmodel.BaseViewModel
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import okhttp3.Call

class SeriesBookActivityViewModel : BaseViewModel() {
    val books = MutableLiveData<BookListBean>()
    val errorTip = MutableLiveData<String>()

    private val netUtil = NetUtil.getInstance()

    fun getBookList(pageNum: Int, pageSize: Int, catergoryId: Int, seriesId: Int) {
        // The map keys are sent exactly as written, so they must match the names the getBooks
        // endpoint reads; the caller owns paging.
        val params = hashMapOf<String, Any?>(
            "catergoryId" to catergoryId,
            "pageNum" to pageNum,
            "pageSize" to pageSize,
            "seriesId" to seriesId
        )
        netUtil.addParams(params)
        netUtil.post("https://api.pianoscore.example/pianoscore/book/getBooks", object : NetCallback<String>() {
            override fun onError(error: String?) {
                // Both error paths write errorTip with setValue, which has to run on the main
                // thread.
                errorTip.value = error
            }

            override fun onFailure(call: Call?, e: Exception?) {
                errorTip.value = e?.message
            }

            override fun onSuccess(t: String?, ts: Long) {
                // A new plain Gson is built per response, with no custom adapters registered.
                books.value = Gson().fromJson(t, BookListBean::class.java)
            }
        })
    }
}
