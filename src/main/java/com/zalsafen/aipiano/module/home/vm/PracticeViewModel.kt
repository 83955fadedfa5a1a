/*
 * Loads practice data (history, book lists, category types, score details, dictionaries and search
 * results) and publishes each parsed result on a LiveDataBus channel named by a string key instead
 * of returning it. Screens observe those keys. getPracticeTypeData keeps the category lists and
 * seriesId in memory, and getLevelPracticeData reads that seriesId, so the type request should
 * complete before levelled books are requested. Callbacks using setValue are bound by LiveData's
 * main-thread rule; those using postValue are not.
 */
package com.zalsafen.aipiano.module.home.vm

import com.google.gson.Gson
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBean
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.H5Record
import com.zalsafen.aipiano.ui.score.bean.BookListBean
import com.zalsafen.aipiano.ui.score.bean.BookTypeBean
import com.zalsafen.aipiano.ui.score.bean.RecentScoreBean
import com.zalsafen.aipiano.ui.score.bean.StringList
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.net.NetCallback

import okhttp3.Call

import org.json.JSONArray
import org.json.JSONException

class PracticeViewModel : BaseViewModel() {

    //历史记录列表
    fun getHistoryData() {
        // Asks for only the first page of five recent scores and publishes them to
        // "PracticeHistoryData".
        val params = HashMap<String, Any?>()
        params["pageNum"] = 1
        params["pageSize"] = 5
        getNetUtil().addParams(params)
        getNetUtil().post(
            "https://api.piano.example/api/practice/scores",
            object : NetCallback<String>() {
                override fun onSuccess(req: String?, ts: Long) {
                    val bean = gson.fromJson(req, RecentScoreBean::class.java)
                    LiveDataBus.with("PracticeHistoryData").setValue(bean)
                }
            })
    }

    //获得曲目列表
    fun getLevelPracticeData(catergoryId: Int) {
        // The series id sent here is the field, not a parameter: it stays 1 until
        // getPracticeTypeData has stored the server's value. A page size of 99 is meant to fetch
        // every book in one page.
        val params = HashMap<String, Any?>()
        params["catergoryId"] = catergoryId
        params["pageNum"] = 1
        params["pageSize"] = 99
        params["seriesId"] = seriesId
        getNetUtil().addParams(params)
        getNetUtil().post("https://api.piano.example/api/book/getBooks", object : NetCallback<String>() {
                override fun onSuccess(req: String?, ts: Long) {
                    val bean = Gson().fromJson<BookListBean>(req, BookListBean::class.java)
                    LiveDataBus.with("PracticeMaterialData").setValue(bean)
                }
            })
    }

    //获得无级别的曲目列表
    fun getNoLevelPracticeData(seriesId: Int) {
        // Differs from the levelled request only in taking seriesId from the caller and sending no
        // category. Both methods publish to "PracticeMaterialData", so observers cannot tell which
        // one answered.
        val params = HashMap<String, Any?>()
        params["pageNum"] = 1
        params["pageSize"] = 99
        params["seriesId"] = seriesId
        getNetUtil().addParams(params)
        getNetUtil().post("https://api.piano.example/api/book/getBooks", object : NetCallback<String>() {
                override fun onSuccess(req: String?, ts: Long) {
                    val bean = Gson().fromJson(req, BookListBean::class.java)
                    LiveDataBus.with("PracticeMaterialData").setValue(bean)
                }
            })
    }

    //曲目分类
    private val levelList = arrayListOf<StringList>()
    /**
     * Category caches filled by getPracticeTypeData. levelList merges the sub-lists of every type
     * that has one; noLevelList holds one id-and-name entry per type without a sub-list.
     */
    private val noLevelList = arrayListOf<StringList>()

    /**
     * Holds the id of the last type in the response that had a non-null sub-list; for types with
     * ids 5 and 7 that both have lists, it ends as 7.
     */
    private var seriesId: Int = 1

    fun getPracticeTypeData(type: Int) {
        // A non-empty cache is published without a network call. An empty cache, or a type other
        // than 1 or 2, always refetches. After a fetch, type 1 publishes levelList and every other
        // type publishes noLevelList.
        if (type == 1 && levelList.isNotEmpty()) {
            LiveDataBus.with("PracticeMaterialTypeData").setValue(levelList)
            return
        }
        if (type == 2 && noLevelList.isNotEmpty()) {
            LiveDataBus.with("PracticeMaterialTypeData").setValue(noLevelList)
            return
        }
        getNetUtil().addParam("", "")
        getNetUtil().get(
                "https://api.piano.example/api/book/getbookTypes",
                object : NetCallback<String>() {
                    override fun onSuccess(req: String?, ts: Long) {
                        try {
                            val jsonArray = JSONArray(req)
                            // Both caches are cleared before refilling so a refetch does not
                            // append duplicates.
                            levelList.clear()
                            noLevelList.clear()
                            for (i in 0 until jsonArray.length()) {
                                val sequenceSimpleInfo = gson.fromJson(
                                    jsonArray.get(i).toString(),
                                    BookTypeBean::class.java
                                )
                                val list = sequenceSimpleInfo.list
                                // An empty but non-null list still counts as levelled: it updates
                                // seriesId while adding no entries.
                                list?.also {
                                    seriesId = sequenceSimpleInfo.id
                                    levelList.addAll(list)
                                } ?: kotlin.run {
                                    noLevelList.add(
                                        StringList(
                                            sequenceSimpleInfo.id,
                                            sequenceSimpleInfo.name
                                        )
                                    )
                                }
                            }
                            LiveDataBus.with("PracticeMaterialTypeData")
                                .setValue(if (type == 1) levelList else noLevelList)
                        } catch (e: JSONException) {
                            // A body that is not a JSON array fails inside the JSONArray
                            // constructor, before the caches are cleared, so the old caches remain
                            // and nothing is published.
                            e.printStackTrace()
                        }
                    }
                })
    }

    fun getScoreDetail(id: Int) {
        val params = hashMapOf<String, Any>()
        params["scoreId"] = id
        getNetUtil().addParams(params)
        getNetUtil().get(
            "https://api.piano.example/api/score/detail",
            object : NetCallback<String>() {
                override fun onSuccess(req: String, ts: Long) {
                    val bean = gson.fromJson(req, H5Record::class.java)
                    LiveDataBus.with("RefreshScoreDetail").postValue(bean)
                }
            })
    }

    fun getScoreDict(type: String, observerKey: String) {
        // The caller chooses the bus key, so several dictionary types can be loaded at the same
        // time for different observers.
        getNetUtil().addParam("type", type)
        getNetUtil().get(
                "https://api.piano.example/api/dict/list",
                object : NetCallback<String>() {
                    override fun onSuccess(req: String, ts: Long) {
                        val bean = gson.fromJson(req, ScoreLevelBean::class.java)
                        LiveDataBus.with(observerKey).postValue(bean)
                    }
                })
    }

    fun getSearchResult(
        grade: Array<String>,
        classification: String,
        musicalStyle: String,
        author: String,
        period: String,
        pageNum: Int,
        pageSize: Int
    ) {
        val params = hashMapOf<String, Any?>()
        params["grades"] = grade
        params["classification"] = classification
        params["musicalStyle"] = musicalStyle
        params["author"] = author
        params["period"] = period
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        // The loading dialog is shown before the request and hidden on success or on error.
        // onFailure goes through onError, so a failed request hides the dialog through the same
        // path.
        KplLoadingDialog.showVNormal(context)
        getNetUtil().addParams(params)
        getNetUtil().post(
            "https://api.piano.example/api/score/searchScore",
            object : NetCallback<String>() {
                override fun onError(error: String?) {
                    super.onError(error)
                    KplLoadingDialog.hideLoadingDialog()
                }

                override fun onFailure(call: Call?, e: Exception) {
                    onError(e.message)
                }

                override fun onSuccess(req: String?, ts: Long) {
                    // The dialog is hidden before parsing, so a parse exception cannot leave it on
                    // screen.
                    KplLoadingDialog.hideLoadingDialog()
                    val bean = gson.fromJson(req, CollectionBean::class.java)
                    LiveDataBus.with("PracticeTabRefreshScores").postValue(bean)
                }
            })
    }

}
