/*
 * Loads practice collections, recent practice, the user's uploads and score details from the
 * backend, and can batch-delete uploads. Results go out on LiveDataBus channels keyed by strings,
 * so screens observe those keys instead of getting return values. Each method fills a parameter
 * map and hands it to addParams before issuing the POST or GET. The success callback parses the
 * JSON body with Gson. Only getCustomScoreDetail acts on the result directly: it hides its loading
 * dialog and opens the detail screen.
 */
package com.zalsafen.aipiano.module.practice.vm

import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.custom_score.CustomScoreDetailActivity
import com.zalsafen.aipiano.module.custom_score.bean.CustomScoreList
import com.zalsafen.aipiano.module.custom_score.bean.CustomScoreRecord
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.H5Record
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.widget.KplToast
import okhttp3.Call

class CollectionPracticeViewModel : BaseViewModel() {
    //批量删除乐谱
    fun delScores(ids:IntArray) {
        val map = HashMap<String, Any>()
        map["scoreIds"] = ids
        // The parameters are registered on the helper before the request, because post itself
        // takes only the URL and the callback.
        netUtil.addParams(map)
        netUtil.post(
            "https://api.service.example/app/score/user/delete/batch",
            object : NetCallback<String>() {

                override fun onSuccess(t: String, ts: Long) {
                    KplToast.postError("删除成功")
                }

                override fun onFailure(call: Call?, e: Exception?) {
                    // The rows already left the list, so it is reloaded to show them again.
                    LiveDataBus.with("ReLoadMyUpload").postValue(1)
                }
            })
    }


    fun getCollection(pageNum: Int, pageSize: Int) {
        val map = HashMap<String, Any>()
        // Paging values are sent here as strings, while getLatelyPractice sends them as Ints.
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = pageSize.toString()
        netUtil.addParams(map)
        netUtil.post(
            "https://api.service.example/app/practice/collections",
            object : NetCallback<String>() {

                override fun onSuccess(t: String, ts: Long) {
                    // The body is parsed into a CollectionBean and published on
                    // "RefreshCollection" for whichever screen observes that key.
                    val bean = gson.fromJson(t, CollectionBean::class.java)
                    LiveDataBus.with("RefreshCollection").postValue(bean)
                }
            })
    }

    //获取自主上传详情
    fun getCustomScoreDetail(id: Int) {
        // The dialog is shown before the request, and each of the callbacks below hides it,
        // whether the request succeeds or fails.
        KplLoadingDialog.showVNormal(context)
        val map = HashMap<String, Any>()
        // The map stays empty because the id travels in the URL path.
        netUtil.addParams(map)
        netUtil.get(
            "https://api.service.example/app/score/user/list/detail/${id}",
            object : NetCallback<String>() {

                override fun onSuccess(t: String, ts: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    val bean = gson.fromJson(t, CustomScoreRecord::class.java)
                    // context!! throws if the context is null by the time the response arrives.
                    CustomScoreDetailActivity.start(context!!, bean)
                }

                override fun onFailure(call: Call?, e: Exception?) {
                    KplLoadingDialog.hideLoadingDialog()
                }
            })
    }
    //最近练习
    fun getLatelyPractice(pageNum: Int, pageSize: Int) {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        // This request goes through NetUtil.getInstance() inside apply, so addParams and post both
        // act on that instance.
        NetUtil.getInstance().apply {
            addParams(map)
            post(
                "https://api.service.example/app/practice/scores",
                object : NetCallback<String>() {

                    override fun onSuccess(t: String?, ts: Long) {
                        // The body has the same CollectionBean shape as getCollection but is
                        // published on "RefreshMyHistory".
                        val bean = gson.fromJson(t, CollectionBean::class.java)
                        LiveDataBus.with("RefreshMyHistory").postValue(bean)
                    }
                })
        }
    }

    fun getMyUpload(pageNum: Int, pageSize: Int) {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = pageSize.toString()
        netUtil.addParams(map)
        netUtil.post(
            "https://api.service.example/app/score/user/list",
            object : NetCallback<String>() {

                override fun onSuccess(t: String, ts: Long) {
                    val l = gson.fromJson(t, CustomScoreList::class.java)
                    // Only the records list is published, not the surrounding paging object.
                    LiveDataBus.with("RefreshMyUpload").postValue(l.records)
                }

                override fun onFailure(call: Call?, e: Exception?) {
                    // An empty list is published on failure, so the observer still receives a
                    // value and can show an empty state.
                    LiveDataBus.with("RefreshMyUpload").postValue(arrayListOf<CustomScoreRecord>())
                }
            })
    }

    fun getScoreDetail(id:Int){
        val map = HashMap<String, Any>()
        // For this GET, scoreId goes through the parameter map, whereas the detail request above
        // puts its id in the path.
        map["scoreId"] = id
        netUtil.addParams(map)
        netUtil.get("https://api.service.example/app/score/detail",object : NetCallback<String>(){
            override fun onSuccess(t: String, ts: Long) {
                val bean = gson.fromJson(t, H5Record::class.java)
                LiveDataBus.with("RefreshScoreDetail").postValue(bean)
            }

        })
    }
}
