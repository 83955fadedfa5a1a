/*
 * Runs paged keyword searches for books and for scores against two endpoints and hands each parsed
 * page to the attached SearchView. Each search keeps its own page counter, but both share one
 * stored keyword. Calling the no-argument overloads fetches the next page for the last keyword.
 * Every callback clears isLoading, hides the shared loading dialog and calls the view, so
 * searchView has to be set before any response arrives.
 */
package com.zalsafen.aipiano.ui.score.search

import com.google.gson.GsonBuilder
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.NullStringToEmptyAdapterFactory
import okhttp3.Call

class SearchPresenter {


    /**
     * Dereferenced with !! in every callback, so it must be non-null whenever a response arrives.
     */
    var searchView: SearchView? = null
    private var isLoading = false

    var gson = GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory()) //保证后台给空时可以在bean中自动变为空字符串
        .serializeNulls()
        .create()

    private val netUtil = NetUtil.getInstance()

    /**
     * Counters start at 0 and are incremented before each request, so the first request after a
     * reload sends pageNum 1.
     */
    private var searchText = ""
    private var bookPageNum = 0
    private var scorePageNum = 0

    /**
     * Continues the last keyword without a reset: after getBookHistory("bach", true) sent page 1,
     * this call sends page 2 for "bach".
     */
    fun getBookHistory(){
        getBookHistory(searchText, false)
    }

    fun getScoreHistory(){
        getScoreHistory(searchText, false)
    }

    fun getBookHistory(text: String, reload: Boolean) {
        if (reload) {
            bookPageNum = 0
        }
        searchText = text
        isLoading = true
        // The counter advances when the request is sent, not when it succeeds, so the next call
        // always asks for the following page.
        bookPageNum++
        val params =  HashMap<String, Any>()
        params["keyword"] = text
        params["pageNum"] = bookPageNum
        params["pageSize"] = 12

        netUtil.addParams(params)
        netUtil.post("https://api.pianoscore.example/pianoscore/book/searchBook", object : NetCallback<String>(){
            override fun onError(error: String) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                searchView!!.onBookSearchResultError(error)
            }

            override fun onFailure(call: Call, e: Exception) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                searchView!!.onBookSearchResultError(e.toString())
            }

            override fun onSuccess(s: String?, ts: Long) {
                isLoading = false
                // The whole response body becomes one BookListBean; the view gets its list
                // together with the server's current page.
                val bean: BookListBean = gson.fromJson(s, BookListBean::class.java)
                bean.list

                searchView!!.onBookSearchResult(bean.list,bean.current)
                KplLoadingDialog.hideLoadingDialog()

            }

        })
    }

    /**
     * Mirrors getBookHistory, but uses scorePageNum and the bean's records field.
     */
    fun getScoreHistory(text: String, reload: Boolean) {
        if (reload) {
            scorePageNum = 0
        }
        searchText = text
        isLoading = true
        scorePageNum++
        val params =  HashMap<String, Any>()
        params["keyword"] = text
        params["pageNum"] = scorePageNum
        params["pageSize"] = 12

        netUtil.addParams(params)
        netUtil.post("https://api.pianoscore.example/pianoscore/score/searchScore", object : NetCallback<String>(){
            override fun onError(error: String) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                searchView!!.onScoreSearchResultError(error)
            }

            override fun onFailure(call: Call, e: Exception) {
                isLoading = false
                KplLoadingDialog.hideLoadingDialog()
                searchView!!.onScoreSearchResultError(e.toString())
            }

            override fun onSuccess(s: String?, ts: Long) {
                isLoading = false
                val bean = gson.fromJson(s, ScoreListBean::class.java)
                searchView!!.onScoreSearchResult(bean.records, bean.current)
                KplLoadingDialog.hideLoadingDialog()
            }

        })
    }
}
