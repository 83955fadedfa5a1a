/*
 * Backs the home screen by fetching score dictionaries, filtered search results, the latest
 * practice record, unread achievements, user info and the deer home config, parsing each JSON body
 * with gson. Each result is either kept in a field, passed to a callback, written to
 * AuthPreferences or posted on LiveDataBus under a string key for the screen to observe. Request
 * parameters are added to netUtil just before the matching get or post, so each add and its
 * request belong together. Click handlers check login through AuthPreferences and then open
 * activities. The deer offline package is downloaded, checked by MD5 and unzipped, and its index
 * path is saved in Prefs, where toDeer reads it back.
 */
package com.zalsafen.aipiano.module.home.vm

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.home.LandHomeActivity
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.DialogNewAchievement
import com.zalsafen.aipiano.module.hanon.HaNonFruitHomeActivity
import com.zalsafen.aipiano.module.home.HomeConfigureBean
import com.zalsafen.aipiano.module.home.bean.AchievementBean
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.home.bean.DeerOfflineBean
import com.zalsafen.aipiano.module.home.bean.FilterMenu
import com.zalsafen.aipiano.module.home.bean.ScoreLevelBean
import com.zalsafen.aipiano.module.practice.PracticeRecordActivity
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.search.SearchActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.DownloadUtil
import com.zalsafen.aipiano.utils.Unzip
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.storage.StorageType
import com.lanvavel.util.storage.StorageUtil
import com.lanvavel.util.string.MD5
import com.lanvavel.widget.KplToast
import java.io.File
import okhttp3.Call

class HomeViewModel : BaseViewModel() {
    var config: HomeConfigureBean? = null
    /**
     * Set by getLatelyPractice and read by toScoreDetail; while it is null, toScoreDetail does
     * nothing.
     */
    private var latelyPractice: CollectionBean? = null
    private var testBanner =
        listOf(
            "https://img.zcool.cn/community/01b72057a7e0790000018c1bf4fce0.png",
            "https://img.zcool.cn/community/016a2256fb63006ac7257948f83349.jpg",
            "https://img.zcool.cn/community/01233056fb62fe32f875a9447400e1.jpg",
            "https://img.zcool.cn/community/01700557a7f42f0000018c1bd6eb23.jpg"
        )
    /**
     * Holds the last config parsed by getDeerHomeConfig, which also posts it on the bus.
     */
    private var deerConfig: DeerHomeConfig? = null
    /**
     * getAllScoreDict reads typeName and getSearchResult reads searchTypeName from these entries
     * by fixed index 0 to 3, so reordering the list changes which dictionary and which search
     * value each filter uses.
     */
    val filterMenus = arrayListOf(
        FilterMenu("时期", "score_period", "period"),
        FilterMenu("等级", "score_level", "grades"),
        FilterMenu("体裁", "score_type", "classification"),
        FilterMenu("专项练习", "score_special", "special")
    )

    fun getHomeConfigure() {
    }

    /**
     * Sends type as a parameter and passes the parsed ScoreLevelBean to callback. Only onSuccess
     * is overridden here, so callback runs only on a successful response.
     */
    fun getScoreDict(type: String, callback: (scoreLevelBean: ScoreLevelBean) -> Unit) {
        netUtil.addParam("type", type)
        netUtil.get("https://api.piano-app.example/piano/dict/list", object : NetCallback<String>() {
            override fun onSuccess(s: String, call: Long) {
                var scoreLevelBean = gson.fromJson(s, ScoreLevelBean::class.java)
                callback(scoreLevelBean)
            }
        })
    }

    /**
     * Starts four separate requests; each callback writes only its own menu's sonClassification,
     * so whichever reply arrives first does not matter.
     */
    fun getAllScoreDict() {
        getScoreDict(filterMenus[0].typeName) {
            filterMenus[0].sonClassification = it
        }

        getScoreDict(filterMenus[1].typeName) {
            filterMenus[1].sonClassification = it
        }
        getScoreDict(filterMenus[2].typeName) {
            filterMenus[2].sonClassification = it
        }
        getScoreDict(filterMenus[3].typeName) {
            filterMenus[3].sonClassification = it
        }

    }

    fun getSearchResult(
        levels: Array<String>,
        classification: String,
        period: String,
        special: String,
        pageNum: Int,
        pageSize: Int
    ) {
        // period, levels, classification and special go under the search keys of filterMenus 0, 1,
        // 2 and 3; levels is sent as the whole array, and author is always sent empty.
        val pairs = HashMap<String, Any>()
        pairs[filterMenus[0].searchTypeName] = period
        pairs[filterMenus[1].searchTypeName] = levels
        pairs[filterMenus[2].searchTypeName] = classification
        pairs[filterMenus[3].searchTypeName] = special
        pairs["author"] = ""
        pairs["pageNum"] = pageNum
        pairs["pageSize"] = pageSize

        netUtil.addParams(pairs)

        netUtil.post("https://api.piano-app.example/piano/score/searchScore", object : NetCallback<String>() {
            override fun onSuccess(s: String?, call: Long) {
                val collectionBean = gson.fromJson(s, CollectionBean::class.java)
                // Observers of "RefreshHomeFilterResult" get the parsed page; nothing is kept in
                // this view model.
                LiveDataBus.with("RefreshHomeFilterResult").postValue(collectionBean)
            }

            override fun onError(error: String?) {
                super.onError(error)
            }

            // Sends transport failures through onError, so both kinds of failure follow one path.
            override fun onFailure(call: Call?, e: Exception) {
                onError(e.message)
            }
        })
    }

    /**
     * Does nothing unless logged in. Uses its own NetUtil.getInstance() rather than the inherited
     * netUtil, and asks for page 1 with size 1, so records holds at most the most recent practice.
     */
    fun getLatelyPractice() {
        if (!AuthPreferences.isLogin()) return
        val params = HashMap<String, Any>()
        params["pageNum"] = 1
        params["pageSize"] = 1
        val netUtil = NetUtil.getInstance()
        netUtil.addParams(params)
        netUtil.post("https://api.piano-app.example/piano/practice/scores", object : NetCallback<String>() {
            override fun onError(error: String?) {
                // A null error message shows no toast.
                error?.let { KplToast.postError(it) }
            }

            override fun onFailure(call: Call?, e: Exception) {
                onError(e.message)
            }

            override fun onSuccess(s: String, call: Long) {
                latelyPractice = gson.fromJson(s, CollectionBean::class.java)
                // Kept in latelyPractice so a later toScoreDetail can open it, and also posted to
                // "RefreshHomeSingleHistory".
                LiveDataBus.with("RefreshHomeSingleHistory").postValue(latelyPractice)
            }
        })
    }

    /**
     * Only logged-in users are queried; the dialog appears only for a non-null bean with size
     * above zero.
     */
    fun getNewAchievement() {
        if (!AuthPreferences.isLogin()) return
        netUtil.addParam("userId", AuthPreferences.getUserId())
        netUtil.post("https://api.piano-app.example/piano/achievement/unRead", object : NetCallback<String>() {
            override fun onSuccess(s: String?, call: Long) {
                val bean = gson.fromJson(s, AchievementBean::class.java)
                if (bean != null && bean.size > 0) {
                    // context!! throws if the view model has no context when the response arrives.
                    DialogNewAchievement(context!!, bean).show()
                }
            }
        })
    }

    /**
     * isNoLogin returning true ends the click here; otherwise the feedback page opens in
     * RankingActivity with the feedback string as its title.
     */
    fun toKefu(view: View) {
        if (AuthPreferences.isNoLogin(context)) {
            return
        }
        RankingActivity.start(
            view.context,
            "https://feedback.piano-app.example/feedback",
            view.context.getString(R.string.home_page_feedback)
        )
    }

    fun toHanon(view: View) {
        if (AuthPreferences.isNoLogin(context)) {
            return
        }
        view.context.startActivity(Intent(view.context, HaNonFruitHomeActivity::class.java))
    }

    /**
     * Unlike most handlers here, it opens the landscape home without a login check.
     */
    fun toLandHome(view: View) {
        startActivity2(Intent(context, LandHomeActivity::class.java))
    }

    fun toAchievement(view: View) {
        if (AuthPreferences.isNoLogin(context)) {
            return
        }
    }

    /**
     * Opens the detailUrl of records[0], the newest practice given the page size of 1 used by
     * getLatelyPractice; null latelyPractice, null records or an empty list do nothing.
     */
    fun toScoreDetail(view: View) {
        latelyPractice?.run {
            if (records != null && records.isNotEmpty()) {
                RankingActivity.start(view.context, records[0].detailUrl, null)
            }
        }
    }

    fun toSearch(view: View) {
        context?.startActivity(Intent(context, SearchActivity::class.java))
    }

    fun toHistory(view: View) {
        startActivity2(Intent(context, PracticeRecordActivity::class.java))
    }

    /**
     * Copies mobile, status, id and the raw JSON into AuthPreferences. status.toInt() throws if
     * the status text is not a whole number.
     */
    fun refreshUser() {
        netUtil.addParam("", "")
        netUtil.post("https://api.piano-app.example/piano/user/info", object : NetCallback<String>() {
            override fun onSuccess(s: String?, call: Long) {
                val userInfo = gson.fromJson(s, UserInfo::class.java)
                AuthPreferences.saveUserTel(userInfo.mobile)
                AuthPreferences.saveUserStatus(userInfo.status.toInt())
                AuthPreferences.saveUserId(userInfo.id)
                AuthPreferences.saveUserJson(s)
            }
        })
    }

    fun toDeer(view: View) {
        if (AuthPreferences.isNoLogin(context)) {
            return
        }

        // Prefer the downloaded offline package, fall back to the bundled asset
        var htmlPath = Prefs.getString("DEER_OFFLINE_HTML", "")
        var deerUrl = "file:///android_asset/deer/ui/html/index.html?navigation=0"
        // A saved path whose file has since been deleted falls back to the bundled asset, so a
        // cleared cache never opens a missing page.
        if (htmlPath.isNotEmpty() && File(htmlPath).exists()) {
            deerUrl = "file://$htmlPath?navigation=0"
        }
        RankingActivity.start(view.context, deerUrl, null, 1)
    }

    fun getDeerHomeConfig() {
        // Sends userId only for logged-in users; the result is stored in deerConfig and posted to
        // "DeerHomeConfig".
        if (AuthPreferences.isLogin()) {
            netUtil.addParam("userId", AuthPreferences.getUserId())
        } else {
            netUtil.addParam("", "")
        }
        netUtil.get("https://api.piano-app.example/piano/app/deer/home", object : NetCallback<String>() {
            override fun onSuccess(s: String, call: Long) {
                deerConfig = gson.fromJson(s, DeerHomeConfig::class.java)
                LiveDataBus.with("DeerHomeConfig").postValue(deerConfig)
            }
        })
    }

    /**
     * Only starts the request once write-storage permission is granted; otherwise it asks for it
     * and calls itself again. The flow is: fetch the latest link, skip when the saved MD5 and
     * index file still match, otherwise download, verify the MD5, unzip, and save both Prefs keys.
     */
    fun getDeerGameOfflinePack() {
        if (context?.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            netUtil.addParam("appName", "deer-app")
            netUtil.get("https://api.piano-app.example/package-provider/getLatestPackageLink", object : NetCallback<String>() {
                override fun onFailure(call: Call?, e: Exception?) {
                    super.onFailure(call, e)
                    LogUtil.e(TAG, "离线包获取失败：" + e!!.message)
                }

                override fun onSuccess(s: String, call: Long) {
                    LogUtil.e(TAG, "获取到离线包下载地址 " + s)
                    // A body reading the literal "null" means there is no package, so it returns
                    // before parsing.
                    if ("null" == s) return
                    var deerOfflineBean = gson.fromJson(s, DeerOfflineBean::class.java)
                    var deerOfflineMd5 = Prefs.getString("DEER_OFFLINE_MD5", "")
                    // Skip the download when the cached package matches the remote md5
                    if (deerOfflineBean.fileMd5 == deerOfflineMd5) {
                        // A matching MD5 alone is not enough; the saved index file must still
                        // exist, or the package is downloaded again.
                        val deerOfflineHtml = Prefs.getString("DEER_OFFLINE_HTML", "")
                        if (deerOfflineHtml.isNotEmpty()) {
                            val file = File(deerOfflineHtml)
                            if (file.exists()) {
                                LogUtil.e(TAG, "已经有本地缓存，md5匹配一致")
                                return
                            }
                        }
                    }

                    val path = StorageUtil.getWritePath(
                        "",
                        StorageType.TYPE_DEER_OFFLINE
                    )
                    // Removes whatever sits at the target path before the download writes there.
                    File(path).delete()
                    DownloadUtil.get().download(deerOfflineBean.fileUrl, path,
                        object : DownloadUtil.OnDownloadListener {
                            override fun onDownloading(progress: Int) {
                            }

                            // Clears both keys, so toDeer falls back to the bundled asset and the
                            // next call downloads again, because the empty MD5 no longer matches.
                            override fun onDownloadFailed() {
                                LogUtil.e(TAG, "下载小鹿离线包失败: $s")
                                Prefs.putString("DEER_OFFLINE_MD5", "")
                                Prefs.putString("DEER_OFFLINE_HTML", "")
                            }

                            // Hashes the downloaded file and compares it with fileMd5; on a
                            // mismatch it returns without touching Prefs.
                            override fun onDownloadSuccess(filePath: String) {
                                val localMd5 = MD5.getStreamMD5(filePath)
                                LogUtil.e(
                                    TAG,
                                    "下载小鹿离线包成功: localMd5=$localMd5   remoteMD5=${deerOfflineBean.fileMd5}"
                                )
                                if (localMd5 != deerOfflineBean.fileMd5) {
                                    LogUtil.e(TAG, "离线包损坏，与远端md5不一样")
                                    return
                                }
                                try {
                                    LogUtil.e(TAG, "开始解压。。。")
                                    // Both keys are written only after unzip returns, so an
                                    // exception leaves the previous Prefs values in place. The
                                    // index path is the returned folder plus "/index.html".
                                    var newPath = Unzip.unzip(filePath, path)
                                    LogUtil.e(TAG, "$newPath/index.html")
                                    Prefs.putString("DEER_OFFLINE_MD5", deerOfflineBean.fileMd5)
                                    Prefs.putString("DEER_OFFLINE_HTML", "$newPath/index.html")
                                } catch (e: Exception) {
                                    LogUtil.e(TAG, "解压zip时异常：" + e.message)
                                }
                            }
                        })
                }
            })

        } else {
            // The cast throws ClassCastException if context is not an Activity. When the user
            // grants the request, the method runs again and this time takes the download branch.
            RxPermissions(context as Activity)
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe {
                    //权限申请完成回调
                    if (it) {
                        getDeerGameOfflinePack()
                    }
                }
        }
    }
}
