/*
 * Fetches adventure maps, their storeys and stage gifts over HTTP and parses the JSON with Gson
 * into beans. Map and storey lists are not returned to the caller. They are published on named
 * LiveDataBus channels, and a boolean chooses between the initial channel and the refresh channel,
 * so a screen must observe the channel that matches the call it made. The gift methods take a
 * Context and show a DialogStageGiftReward directly. reviewStageGift runs its completion callback
 * on both success and failure, and on success it does so before any dialog appears. Parameters are
 * set on the NetUtil instance just before each request.
 */
package com.zalsafen.aipiano.module.home.vm

import android.content.Context
import com.google.gson.Gson
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogStageGiftReward
import com.zalsafen.aipiano.module.dialog.DialogGoToChallenge
import com.zalsafen.aipiano.module.home.bean.AdventureMapBean
import com.zalsafen.aipiano.module.home.bean.Reward
import com.zalsafen.aipiano.module.home.bean.StageGiftBean
import com.zalsafen.aipiano.module.home.bean.StageGiftBeanItem
import com.zalsafen.aipiano.module.home.bean.StoreyBean
import com.zalsafen.aipiano.module.home.bean.StoreyBeanItem
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil
import okhttp3.Call
import java.util.HashMap

class AdventureViewModel : BaseViewModel() {


    /**
     * Shows DialogGoToChallenge for the storey straight away, with no request made first.
     */
    fun checkCanOpen(context: Context, storey: StoreyBeanItem) {

        val dialog =
            DialogGoToChallenge(context, storey, true)
        dialog.show()
    }


    /**
     * isRefresh picks the bus channel, so listeners on "AdventureMaps" never receive refresh
     * results.
     */
    fun getAdventureMaps(isRefresh: Boolean = false) {
        val netUtil = NetUtil.getInstance()
        netUtil.addParam("", "")
        netUtil.get("https://api.piano-app.example/piano/stage/listForUser",
            object : NetCallback<String>() {
                override fun onSuccess(data: String, dataLength: Long) {
                    // The parsed bean goes to exactly one channel, chosen by isRefresh.
                    val bean = getGson().fromJson(data, AdventureMapBean::class.java)
                    if (isRefresh) {
                        LiveDataBus.with("RefreshAdventureMaps").setValue(bean)
                    } else {
                        LiveDataBus.with("AdventureMaps").setValue(bean)
                    }

                }
            })
    }

    /**
     * Sends mapId as the stageId parameter. As in getAdventureMaps, the refresh flag picks
     * "RefreshMapLevels" over "MapLevels", so each observer only sees its own kind of result.
     */
    fun getLevelsByMap(mapId: Int, refresh: Boolean = false) {
        val netUtil = NetUtil.getInstance()
        netUtil.addParam("stageId", mapId)
        netUtil.get("https://api.piano-app.example/piano/storey/listForUser",
            object : NetCallback<String>() {
                override fun onSuccess(data: String, dataLength: Long) {
                    // Parses with a new Gson instead of getGson(), and the StoreyBean is published
                    // with postValue.
                    val bean = Gson().fromJson(data, StoreyBean::class.java)
                    if (!refresh) {
                        LiveDataBus.with("MapLevels").postValue(bean)
                    } else {
                        LiveDataBus.with("RefreshMapLevels").postValue(bean)
                    }
                }

            })

    }


    /**
     * Requests the gifts for a stage and shows them in a dialog only when at least one comes back.
     */
    fun getStoreyGift(
        context: Context,
        stageId: Int,
    ) {
        val netUtil = NetUtil.getInstance()
        netUtil.addParam("stageId", stageId)
        netUtil.get(
            "https://api.piano-app.example/piano/storey/gift",
            object : NetCallback<String>() {
                override fun onSuccess(data: String, dataLength: Long) {
                    // The loading dialog is hidden in both the success and failure callbacks.
                    KplLoadingDialog.hideLoadingDialog()

                    LogUtil.e(getTAG(), "当前地图的宝箱数据：$data")

                    val beans = getGson().fromJson(data, StageGiftBean::class.java)
                    // A null parse or an empty list skips the dialog; for example, size 0 shows
                    // nothing.
                    if (beans != null && beans.size > 0) {
                        DialogStageGiftReward(context, beans).show()
                    }

                }

                override fun onFailure(call: Call?, e: Exception?) {
                    super.onFailure(call, e)
                    KplLoadingDialog.hideLoadingDialog()

                }

            })
    }

    /**
     * Claims the reward by POSTing to a URL that ends in reward.rewardId, with an empty parameter
     * map.
     */
    fun reviewStageGift(
        stageId: Int,
        reward: Reward,
        context: Context,
        completed: () -> Unit
    ) {
        getNetUtil().addParams(HashMap<String, Any>())

        getNetUtil().post(
            "https://api.piano-app.example/piano/stage/gift/receive/${reward.rewardId}",
            object : NetCallback<String>() {
                override fun onSuccess(data: String?, dataLength: Long) {
                    // completed runs first. Then a one-item StageGiftBean built from the reward's
                    // ruleDesc and rewardPic is shown, so the dialog shows the local reward and
                    // not the response body.
                    completed.invoke()

                    val list = StageGiftBean()
                    val bean = StageGiftBeanItem(reward.ruleDesc, reward.rewardPic)
                    list.add(bean)
                    DialogStageGiftReward(context, list).show()
                }

                override fun onFailure(call: Call?, e: Exception?) {
                    // On failure completed still runs, so the caller's follow-up happens either
                    // way, but no dialog is shown.
                    completed.invoke()


                }

            })
    }


}
