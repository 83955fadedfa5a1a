/*
 * Runs the same keyword searches for books and scores as SearchPresenter, but takes the page
 * number from the caller and publishes results through LiveData instead of a view interface. Each
 * response body is parsed whole into bookData or scoreData. Failures from both searches go to the
 * shared errorTip, so its value alone does not show which search failed. Paging state stays with
 * the caller.
 */
package com.zalsafen.aipiano.ui.score.search

import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.zalnerio.base.viewmodel.BaseViewModel
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.NullStringToEmptyAdapterFactory
import okhttp3.Call

class SearchViewModel: BaseViewModel() {

    /**
     * Public; set true when a request is sent and false in each callback.
     */
    var isLoading = false

    var gson = GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory()) //保证后台给空时可以在bean中自动变为空字符串
        .serializeNulls()
        .create()

    val scoreData = MutableLiveData<ScoreListBean>()
    val bookData = MutableLiveData<BookListBean>()
    val errorTip = MutableLiveData<String>()

    private val netUtil = NetUtil.getInstance()

    private var searchText = ""

    /**
     * pageNum is sent unchanged, and pageSize is fixed at 12 per page.
     */
    fun getBookHistory(text: String, bookPageNum: Int) {

        searchText = text
        isLoading = true
        val params =  HashMap<String, Any>()
        params["keyword"] = text
        params["pageNum"] = bookPageNum
        params["pageSize"] = 12

        netUtil.addParams(params)
        netUtil.post("https://api.pianoscore.example/pianoscore/book/searchBook", object : NetCallback<String>(){
            override fun onError(error: String) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                // setValue delivers at once but must run on the main thread; postValue in the
                // other error paths may run on any thread and delivers later on the main thread.
                errorTip.value = error
            }

            override fun onFailure(call: Call, e: Exception) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                // e.message can be null, so observers may receive a null tip.
                errorTip.postValue(e.message)
            }

            override fun onSuccess(s: String?, ts: Long) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                // The dialog is hidden before publishing, so observers run with it already closed.
                bookData.value = gson.fromJson(s, BookListBean::class.java)
            }

        })
    }

    fun getScoreHistory(text: String, scorePageNum: Int) {
        searchText = text
        isLoading = true
        val params =  HashMap<String, Any>()
        params["keyword"] = text
        params["pageNum"] = scorePageNum
        params["pageSize"] = 12

        netUtil.addParams(params)
        netUtil.post("https://api.pianoscore.example/pianoscore/score/searchScore", object : NetCallback<String>(){
            override fun onError(error: String) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                // Both score error paths use postValue.
                errorTip.postValue(error)
            }

            override fun onFailure(call: Call, e: Exception) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                errorTip.postValue(e.message)
            }

            override fun onSuccess(s: String?, ts: Long) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                // setValue here, so observers see the bean right away on the main thread.
                scoreData.value = gson.fromJson(s, ScoreListBean::class.java)
            }

        })
    }
}
