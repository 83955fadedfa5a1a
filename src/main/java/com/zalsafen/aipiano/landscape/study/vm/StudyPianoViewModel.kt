/*
 * Sends score and practice requests and hands the parsed results to screens through LiveDataBus
 * channels rather than exposing LiveData fields. Each method adds its parameters to the network
 * helper and then calls get or post. The callback parses the JSON response with gson and publishes
 * it under a fixed channel name. filterMenus ties each filter to a dictionary type, which is used
 * for loading options, and a request key, which is used in searches. Only the two search methods
 * show the loading dialog, and each hides it again on success and on failure.
 */
package com.zalsafen.aipiano.landscape.study.vm

import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.home.bean.FilterMenu
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBean
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import okhttp3.Call

class StudyPianoViewModel : BaseViewModel() {

    /**
     * The entry order matters. Indexes 0 to 3 are hard-wired to period, levels, classification and
     * special in getSearchResult, and also in getAllScoreDict.
     */
    val filterMenus = arrayListOf(
        FilterMenu("时期", "score_period", "period"),
        FilterMenu("等级", "score_level", "grades"),
        FilterMenu("体裁", "score_type", "classification"),
        FilterMenu("专项练习", "score_special", "special"))

    /**
     * Starts four separate requests. Each callback fills its menu's sonClassification whenever
     * that response arrives, in any order, and nothing signals when all four are done.
     */
    fun getAllScoreDict() {
        getScoreDict(filterMenus[0].typeName) { filterMenus[0].sonClassification = it }
        getScoreDict(filterMenus[1].typeName) { filterMenus[1].sonClassification = it }
        getScoreDict(filterMenus[2].typeName) { filterMenus[2].sonClassification = it }
        getScoreDict(filterMenus[3].typeName) { filterMenus[3].sonClassification = it }
    }

    /**
     * The callback does not override onFailure, so the callback runs only on success.
     */
    fun getScoreDict(type: String, callback: (ScoreLevelBean) -> Unit) {
        netUtil.addParam("type", type)
        netUtil.get("https://api.pianoapp.example/pianoapp/dict/list", object : NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {
                val res = gson.fromJson(t, ScoreLevelBean::class.java)
                callback(res)
            }
        })
    }

    fun getSearchByKeyword(text: String, scorePageNum: Int) {
        KplLoadingDialog.showVNormal(context)
        val bodys = HashMap<String, Any>()
        bodys["keyword"] = text
        bodys["pageNum"] = scorePageNum
        // The page size is fixed at 500 regardless of the caller.
        bodys["pageSize"] = 500
        netUtil.addParams(bodys)
        netUtil.post("https://api.pianoapp.example/pianoapp/score/searchScore", object : NetCallback<String>() {
            override fun onFailure(call: Call, e: Exception) {
                KplLoadingDialog.hideLoadingDialog()
            }
            override fun onSuccess(s: String, ts: Long) {
                KplLoadingDialog.hideLoadingDialog()
                val bean = gson.fromJson(s, CollectionBean::class.java)
                // setValue, unlike the postValue used elsewhere, must run on the main thread.
                // Keyword results share "RefreshMyHistory" with getLatelyPractice, so observers
                // cannot tell the two sources apart.
                LiveDataBus.with("RefreshMyHistory").setValue(bean)
            }
        })
    }

    fun getSearchResult(
        levels: Array<String>, classification: String, period: String,
        special: String, pageNum: Int, pageSize: Int
    ) {
        KplLoadingDialog.showVNormal(context)
        val bodys = HashMap<String, Any>()
        // Each value is stored under its menu's searchTypeName. levels goes in as an array, while
        // the other filters are single strings.
        bodys[filterMenus[0].searchTypeName] = period
        bodys[filterMenus[1].searchTypeName] = levels
        bodys[filterMenus[2].searchTypeName] = classification
        bodys[filterMenus[3].searchTypeName] = special
        // author is always sent empty.
        bodys["author"] = ""
        bodys["pageNum"] = pageNum
        bodys["pageSize"] = pageSize
        netUtil.addParams(bodys)
        netUtil.post("https://api.pianoapp.example/pianoapp/score/searchScore", object : NetCallback<String>() {
            override fun onError(error: String?) {
                super.onError(error)
                KplLoadingDialog.hideLoadingDialog()
            }

            override fun onFailure(call: Call?, e: Exception) {
                // Failures are sent to onError, so the dialog is hidden in one place for both
                // paths.
                onError(e.message)
            }

            override fun onSuccess(s: String?, ts: Long) {
                KplLoadingDialog.hideLoadingDialog()
                val bean = gson.fromJson(s, CollectionBean::class.java)
                // StudyListContentFragment observes this channel and either replaces or appends
                // its list depending on its own page number.
                LiveDataBus.with("RefreshHomeFilterResult").postValue(bean)
            }
        })
    }

    fun getCollection(pageNum: Int, pageSize: Int) {

        val bodys = HashMap<String, Any>()
        // The paging values are sent as strings here, while the other methods send them as
        // numbers.
        bodys["pageNum"] = pageNum.toString()
        bodys["pageSize"] = pageSize.toString()
        netUtil.addParams(bodys)
        netUtil.post("https://api.pianoapp.example/pianoapp/practice/collections", object : NetCallback<String>() {

            override fun onSuccess(t: String, ts: Long) {

                val bean = gson.fromJson(t, CollectionBean::class.java)
                LiveDataBus.with("RefreshCollection").postValue(bean)
            }
        })
    }

    fun getLatelyPractice(pageNum: Int, pageSize: Int) {

        val bodys = HashMap<String, Any>()
        bodys["pageNum"] = pageNum
        bodys["pageSize"] = pageSize
        // Uses NetUtil.getInstance() directly instead of the netUtil field.
        NetUtil.getInstance().run {
            addParams(bodys)
            post("https://api.pianoapp.example/pianoapp/practice/scores", object : NetCallback<String>() {
                override fun onSuccess(t: String?, ts: Long) {
                    val bean = gson.fromJson(t, CollectionBean::class.java)
                    LiveDataBus.with("RefreshMyHistory").postValue(bean)
                }
            })
        }
    }

    fun getDeerHomeConfig() {

        // userId is added only for a logged-in user.
        if (AuthPreferences.isLogin()) {
            netUtil.addParam("userId", AuthPreferences.getUserId())
        } else {
            netUtil.addParam("", "")
        }
        netUtil.get("https://api.pianoapp.example/pianoapp/app/deer/home", object : NetCallback<String>() {
            override fun onSuccess(
                    t: String, ts: Long) {
                val config = gson.fromJson(t, DeerHomeConfig::class.java)
                LiveDataBus.with("DeerHomeConfig").postValue(config)
            }
        })
    }
}
