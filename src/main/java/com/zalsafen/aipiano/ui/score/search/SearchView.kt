/*
 * Callbacks through which SearchPresenter delivers each book or score search page with the
 * server's current page number, or an error message.
 */
package com.zalsafen.aipiano.ui.score.search

import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean

interface SearchView {
    fun onBookSearchResult(list: ArrayList<BookListBean.RecordBean>?, current: Int)

    fun onBookSearchResultError(msg: String)

    fun onScoreSearchResult(records: ArrayList<ScoreListBean.RecordBean>?, current: Int)

    fun onScoreSearchResultError(msg: String)
}
