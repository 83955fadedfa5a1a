/*
 * FruitMallViewModel sends HTTP requests through the inherited netUtil and hands parsed results to
 * screens by posting them on LiveDataBus channels, not by returning them. Parameters are added to
 * netUtil just before each get or post, so each call depends on netUtil sending those parameters
 * with the next request. getMyPressUpListByType and nextPressUpType call each other to walk a list
 * of types one request at a time, and they share one result map. That map is posted on
 * "RefreshMyPressUpData" after the last reply. getPressUpListByType and submitPressUp show a
 * loading dialog before the request and hide it in both callbacks.
 */
package com.zalsafen.aipiano.landscape.fruit.vm

import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateBean
import com.zalsafen.aipiano.landscape.fruit.bean.DressUpType
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.widget.KplToast
import okhttp3.Call

class FruitMallViewModel : BaseViewModel() {

    fun getDeerHomeConfig() {

        // Only a logged-in user's id is added as the userId parameter.
        if (AuthPreferences.isLogin()) {
            netUtil.addParam(
                    "userId",
                    AuthPreferences.getUserId())
        } else {
            netUtil.addParam("", "")
        }
        netUtil.get(
                "https://api.sample-host.example/sample/app/deer/home",
                object : NetCallback<String>() {
                    // There is no onFailure override here, so a failed request posts nothing on
                    // the "DeerHomeConfig" channel.
                    override fun onSuccess(t: String, ts: Long) {
                        val bean: DeerHomeConfig
                        bean = gson.fromJson(t,
                                DeerHomeConfig::class.java)
                        LiveDataBus.with("DeerHomeConfig")
                                .postValue(bean)
                    }

                })
    }

    /**
     * 获取我穿戴的装饰列表
     */
    fun getMyPressUpListByType(
            types: ArrayList<DressUpType>,
            result:HashMap<DressUpType,List<DecorateBean.DecorateItemBean>>
    ) {
        // Only the head of types is requested. types must be non-empty, because types[0] throws on
        // an empty list. For types [A, B], A is requested and stored, then removed, then B is
        // requested and stored, then removed, and the map is posted once types is empty.
        val map: MutableMap<String, Any> = HashMap()
        map["pageNum"] = 1
        map["pageSize"] = 2000
        map["pxlStatus"] = "1"
        // The type is sent as the enum ordinal, so reordering the DressUpType constants changes
        // the value the server receives.
        map["type"] = types[0].ordinal
        netUtil.addParams(map)
        netUtil.post(
                "https://api.sample-host.example/sample/deer/ornament/list",
                object : NetCallback<String>() {
                    override fun onFailure(call: Call?, e: Exception?) {
                        // A failed request leaves no entry for this type in result, but the chain
                        // still moves on to the next type.
                        nextPressUpType(types, result)
                    }

                    override fun onSuccess(t: String, ts: Long) {
                        val bean = gson.fromJson(t, DecorateBean::class.java)
                        // If types holds the same value twice, the later reply overwrites the
                        // earlier entry.
                        result[types[0]] = bean.list
                        nextPressUpType(types, result)
                    }
                })
    }

    /**
     * Drops the type just answered, then asks for the next one, or posts result once the last has
     * come back, whether or not its request succeeded.
     */
    private fun nextPressUpType(
            types: ArrayList<DressUpType>,
            result:HashMap<DressUpType,List<DecorateBean.DecorateItemBean>>
    ) {
        // This removes the head from the caller's own list, so that list is empty by the time
        // result is posted.
        types.removeAt(0)
        if (types.isEmpty()) {
            LiveDataBus.with("RefreshMyPressUpData")
                    .postValue(result)
        } else {
            getMyPressUpListByType(types,result)
        }
    }

    /**
     * 获取服饰列表
     */
    fun getPressUpListByType(type: Int, action: String) {
        // The dialog is hidden in both callbacks, so it stays up only while the request is
        // pending.
        KplLoadingDialog.showVNormal(context)
        val map: MutableMap<String, Any> = HashMap()
        map["pageNum"] = 1
        map["pageSize"] = 2000
        map["pxlStatus"] = "1"
        map["type"] = type
        netUtil.addParams(map)
        netUtil.post(
                "https://api.sample-host.example/sample/deer/ornament/shop/list",
                object : NetCallback<String>() {
                    override fun onFailure(call: Call?, e: Exception?) {
                        KplLoadingDialog.hideLoadingDialog()
                    }

                    override fun onSuccess(t: String, ts: Long) {
                        KplLoadingDialog.hideLoadingDialog()
                        val bean: DecorateBean
                        bean = gson.fromJson(t, DecorateBean::class.java)
                        // The bean goes out on the channel named by action, so the caller decides
                        // which observers receive this list.
                        LiveDataBus.with(action).postValue(bean)
                    }
                })
    }


    /**
     * 提交穿戴的装饰,空数组不提交
     */
    fun submitPressUp(ornamentIds: IntArray, typeIds: IntArray) {
        KplLoadingDialog.showVNormal(context)
        val map: MutableMap<String, Any> = HashMap()
        map["flag"] = 1
        // An empty array is left out of the request entirely rather than sent as an empty value.
        if (ornamentIds.isNotEmpty())
            map["ornamentIds"] = ornamentIds
        if (typeIds.isNotEmpty())
            map["typeIds"] = typeIds
        netUtil.addParams(map)
        netUtil.post(
                "https://api.sample-host.example/sample/deer/ornament/submit",
                object : NetCallback<String>() {
                    override fun onFailure(call: Call?, e: Exception?) {
                        KplLoadingDialog.hideLoadingDialog()
                        KplToast.postError("失败")
                    }

                    override fun onSuccess(t: String, ts: Long) {
                        KplLoadingDialog.hideLoadingDialog()
                        // Both outcomes go through KplToast.postError; only the text differs.
                        KplToast.postError("成功")
                    }
                })
    }
}
