/*
 * Runs a pre-practice screen for one score. initialization reads a PracticeRecentBean from the
 * bundle, fills the observable menu fields, and downloads the score files on the IO dispatcher.
 * After the JSON score is parsed into mScoreJsonBean, canWarmupMode sets warmupModeAvailable, and
 * getFruitByMode then requests fruit counts whose response fills the fruit texts and fruitNumBean.
 * The click handlers pass score, fruitNumBean and the downloaded paths to other activities, so
 * they depend on that chain having finished. switchScore and getRecent replace score from the
 * server and rerun parts of the chain, while LiveDataBus carries state to observers outside this
 * class.
 */
package com.zalsafen.aipiano.module.adventure.vm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.adventure.bean.FruitNumBean
import com.zalsafen.aipiano.module.dialog.DialogPreSelectRule
import com.zalsafen.aipiano.module.dialog.DialogScoreOutline
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.module.helper.AIDownloadHelper
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.room.EvaluationActivity
import com.zalsafen.aipiano.module.room.RecognitionModeActivity
import com.zalsafen.aipiano.module.room.WarmUpModeActivity
import com.zalsafen.aipiano.module.room.tools.WarmUpTool
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.InteractionClassActivity
import com.zalsafen.aipiano.ui.PlayVideoActivity
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.aliyun.bean.CustomItemBean
import com.lanvavel.aliyun.bean.ScoreBean
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.CoachCache
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import org.json.JSONObject
import java.io.FileInputStream

class PreSelectViewModel : BaseViewModel() {
    val practiceDuration = ObservableField<String>("30分29秒")//练习时长
    /**
     * readingScoreFruitTxt, warmUpFruitTxt and evaluationFruitTxt are set only in getFruitByMode,
     * and all three fall back to "0" when that request fails.
     */
    val readingScoreFruitTxt = ObservableField<String>("0")//识谱果实
    val warmUpFruitTxt = ObservableField<String>("0")//热身果实
    val evaluationFruitTxt = ObservableField<String>("0")//评测果实

    /**
     * Holds the evaluation score as text when it is above zero (87.5 shows as "87.5"); otherwise
     * it holds a string resource.
     */
    val highestTxt = ObservableField<String>("0")   //最高得分
    val scoreName = ObservableField<String>("未知")//曲谱名称
    val showSimpleVideo = ObservableField<Boolean>(false)
    val showSummaryScore = ObservableField<Boolean>(false)
    val showScoreSign = ObservableField<Boolean>(false)
    /**
     * True when readingFruit is 1, and also set true when readingLevel is 1.
     */
    val isReadingFruit = ObservableField<Boolean>(false)
    val isTestScore = ObservableField<Boolean>(false) // 评测是否已有得分
    /**
     * A missing "3" key yields null, which is not equal to 0, so the flag stays false.
     */
    val isHighestScore = ObservableField<Boolean>(false) // 评测果实数是否为 0
    /**
     * Assigned only from the fetchFruit response; clickReading and clickEvaluation copy it into
     * static fields on the target activity.
     */
    private lateinit var fruitNumBean: FruitNumBean


    /**
     * Parsed from the downloaded JSON in justScoreSegments and null until then; warm-up checks and
     * updateFruit return early while it is null.
     */
    var mScoreJsonBean: ScoreBean? = null

    /**
     * Set by switchScore and never cleared here, so every later clickBack posts the current score
     * id.
     */
    private var isChangeScore = false   //标记是否切换过曲谱


    /**
     * Result of downloadOnlyPianoFiles; clickWarmUp reads its svgLandPath and jsonPath.
     */
    var pianoFileBean: AIDownloadHelper.LocalScoreBean? = null


    /**
     * Same hand and range checks as clickWarmUp, but only flags the mode as unavailable. The flag
     * is set back to true at the start of each check.
     */
    private fun canWarmupMode() {
        val scoreBean = mScoreJsonBean ?: return
        warmupModeAvailable = true
        // 至少有一个左手和右手音符才开启热手
        val hasLeftHand = scoreBean.notes.any { it.hand == 1 }
        // hand 0 is counted as right hand and hand 1 as left hand, matching clickWarmUp.
        val hasRightHand = scoreBean.notes.any { it.hand == 0 }
        if (!hasLeftHand || !hasRightHand) {
            warmupModeAvailable = false
            LiveDataBus.with("NotifyWarmupModeNotAvailable").postValue(1)
            return
        }
        // 随机选一个小节，确保该小节包含右手音符
        var (startNodeId, endNodeId) = WarmUpTool.randomOneChapter(scoreBean)
        // The loop exits only when checkIncludesRightHand returns true for the chosen start and
        // end ids.
        while (true) {
            val containsRightHand =
                WarmUpTool.checkIncludesRightHand(scoreBean.notes, startNodeId, endNodeId)
            if (containsRightHand) {
                break
            } else {
                // 重新随机一个小节
                val chapterPair = WarmUpTool.randomOneChapter(scoreBean)
                startNodeId = chapterPair.first
                endNodeId = chapterPair.second
            }
        }
        LogUtil.e(getTAG(), "随机一小节：start=$startNodeId end=$endNodeId")
        // A -1 start or end id from randomOneChapter also turns warm-up off and notifies
        // observers.
        if (startNodeId != -1 && endNodeId != -1) {
            // 可以热身
        } else {
            warmupModeAvailable = false
            LiveDataBus.with("NotifyWarmupModeNotAvailable").postValue(1)
        }
    }

    fun clickBack(view: View) {
        // The id is posted only if switchScore has run, so the previous screen refreshes for the
        // score now shown.
        if (isChangeScore) {
            LiveDataBus.with("RefreshH5ScoreDetail").postValue(score.score.id)
        }
        finish()
    }

    fun clickReading(view: View) {
        // fruitNumBean is lateinit and is set only in getFruitByMode, so taps before the fruit
        // response has arrived are ignored.
        if (!this::fruitNumBean.isInitialized) return
        RecognitionModeActivity.fruitNumBean = fruitNumBean
        // Passes the file path, id, the whole PracticeRecentBean and RecognitionModeActivity as
        // the class argument.
        AIDownloadHelper.downloadPianoFiles(
            getContext() as FragmentActivity,
            score.score.aiFilePath,
            score.score.id,
            score,
            false,
            RecognitionModeActivity::class.java
        )


    }


    /**
     * Mirrors clickReading with EvaluationActivity, and likewise does nothing until fruitNumBean
     * has arrived.
     */
    fun clickEvaluation(view: View) {
        if (!this::fruitNumBean.isInitialized) return
        EvaluationActivity.fruitNumBean = fruitNumBean
        AIDownloadHelper.downloadPianoFiles(
            getContext() as FragmentActivity,
            score.score.aiFilePath,
            score.score.id,
            score,
            false,
            EvaluationActivity::class.java
        )
    }

    /**
     * Repeats the hand and chapter checks from canWarmupMode, but shows a toast when a hand is
     * missing and, for a valid chapter, opens warm-up instead of setting a flag.
     */
    fun clickWarmUp(view: View) {
        val scoreBean = mScoreJsonBean ?: return
        val hasLeftHand = scoreBean.notes.any { it.hand == 1 }
        val hasRightHand = scoreBean.notes.any { it.hand == 0 }
        if (!hasLeftHand || !hasRightHand) {
            KplToast.postError(getString(R.string.pre_select_tip3)!!)
            return
        }
        var (startNodeId, endNodeId) = WarmUpTool.randomOneChapter(scoreBean)
        while (true) {
            val containsRightHand =
                WarmUpTool.checkIncludesRightHand(scoreBean.notes, startNodeId, endNodeId)
            if (containsRightHand) {
                break
            } else {
                val chapterPair = WarmUpTool.randomOneChapter(scoreBean)
                startNodeId = chapterPair.first
                endNodeId = chapterPair.second
            }
        }
        LogUtil.e(getTAG(), "随机一小节：start=$startNodeId end=$endNodeId")
        if (startNodeId != -1 && endNodeId != -1) {
            val customItemBean = CustomItemBean()
            customItemBean.name = score.score.name
            customItemBean.startNodeId = startNodeId
            customItemBean.endNodeId = endNodeId

            // The chosen node range travels through CoachCache, while the intent carries only the
            // paths and score id; if pianoFileBean is null, both path extras are null.
            CoachCache.setSpecalInfo(customItemBean)
            val intent = Intent(getContext(), WarmUpModeActivity::class.java)
            intent.putExtra("svgLandPath", pianoFileBean?.svgLandPath)
            intent.putExtra("scoreId", score.score.id)
            intent.putExtra("jsonPath", pianoFileBean?.jsonPath)
            // The intent goes to loadSkin rather than straight to startActivity.
            AIDownloadHelper.loadSkin(getContext() as FragmentActivity, intent)
        }

    }

    fun clickSimpleVideo(view: View) {
        // Visibility comes from showSimpleVideo; this check only blocks playback when isNoLogin is
        // true.
        if (!AuthPreferences.isNoLogin(getContext())) {
            PlayVideoActivity.start(
                getContext(),
                score.score.videoFilePath,
                PianoApplication.getTopContext().getString(R.string.demonstration)
            )
        }
    }

    fun clickScoreSign(view: View) {

        InteractionClassActivity.start(getContext(), score.diffUrl, null)
    }

    fun clickSummaryScore(view: View) {
        if (!AuthPreferences.isNoLogin(getContext())) {
            // Only a non-null gist is checked here, while displayMenuShow also requires it to be
            // non-empty before showing the entry.
            if (score.score.scoreEmphasisDifficultyVo?.gist != null) {
                DialogScoreOutline(getContext()!!, score.score.scoreEmphasisDifficultyVo?.gist!!).show()
            } else {
                KplToast.postInfo(PianoApplication.getTopContext().getString(R.string.not_outline_data))
            }
        }
    }

    fun clickCollected(view: View) {
        val params = HashMap<String, Any>()
        // isCollected false sends 1; true or null sends 0.
        params["collect"] = if (score.score.isCollected == false) 1 else 0
        params["scoreId"] = score.score.id
        netUtil.addParams(params)
        netUtil.post(
            "https://api.piano.example/api/score/collect",
            object : NetCallback<String>() {
                override fun onSuccess(t: String?, ts: Long) {
                    // The local flag is flipped only after the server reports success, and the
                    // toast text is chosen from the new value.
                    score.score.setCollected(!score.score.isCollected!!)
                    KplToast.postError(if (score.score.isCollected == true) getContext()!!.getString(R.string.pre_select_page_collected_tip1) else getContext()!!.getString(R.string.pre_select_page_collected_tip2))
                    LiveDataBus.with("RefreshCollected").postValue(score.score.isCollected)
                }
            }
        )
    }

    fun clickRuleGuide(view: View) {
        // Always builds exactly two rules, from ruleList keys 1 and 3, with an all-empty rule in
        // place of a missing key.
        val rules = ArrayList<HaNonChapterBean.Rule>()
        rules.add(
            if (score.score.ruleList.containsKey(1)) {
                HaNonChapterBean.Rule(
                    score.score.ruleList[1]!!.content,
                    score.score.ruleList[1]!!.title,
                    ""
                )
            } else {
                HaNonChapterBean.Rule(
                    "", "", ""
                )
            }
        )
        rules.add(
            if (score.score.ruleList.containsKey(3)) {
                HaNonChapterBean.Rule(score.score.ruleList[3]!!.content, score.score.ruleList[3]!!.title, "")
            } else {
                HaNonChapterBean.Rule("", "", "")
            }
        )
        DialogPreSelectRule(view.context, rules, 0).show()
    }

    /**
     * Set by initialization, switchScore and getRecent; only getRecent checks isInitialized before
     * use.
     */
    private lateinit var score: PracticeRecentBean

    /**
     * Reset to true and possibly cleared by canWarmupMode, then read by the fetchFruit response.
     */
    private var warmupModeAvailable = true

    fun initialization(bundle: Bundle?, context: Context) {
        // The context is set first because the later calls read it through getContext.
        setContext(context)
        // A bundle without "practice" returns here and leaves score uninitialized, so no config
        // fetch, menu update or download runs.
        score = (bundle?.getSerializable("practice") ?: return) as PracticeRecentBean
        score.setToneCalibration(0)
        getDeerHomeConfig()
        displayMenuShow()
        justScoreSegments(score.score.aiFilePath, score.score.id)

    }


    /**
     * 拉取配置活动信息
     */
    fun getDeerHomeConfig() {
        if (AuthPreferences.isLogin()) {
            netUtil.addParam("userId", AuthPreferences.getUserId())
        } else {
            // When not logged in, an empty key and value pair is added in place of userId.
            netUtil.addParam("", "")
        }
        netUtil.get(
            "https://api.piano.example/api/app/deer/home",
            object : NetCallback<String>() {
                // The parsed config is posted on "DeerHomeConfig"; no failure handler is given.
                override fun onSuccess(t: String, ts: Long) {
                    val deerHomeConfig =
                        gson.fromJson(t, DeerHomeConfig::class.java)
                    LiveDataBus.with("DeerHomeConfig").postValue(deerHomeConfig)
                }

            }
        )
    }

    /**
     * Video needs videoStatus 1 and a non-empty path, and the summary needs diffStatus 1 and a
     * non-empty gist; for example, videoStatus 1 with an empty path hides the video entry.
     */
    private fun displayMenuShow() {
        val scoreBean = score.score

        showSimpleVideo.set(scoreBean.videoStatus == 1 && !scoreBean.videoFilePath.isNullOrEmpty())
        showSummaryScore.set(scoreBean.diffStatus == 1 && !scoreBean.scoreEmphasisDifficultyVo?.gist.isNullOrEmpty())
        showScoreSign.set(!score.diffUrl.isNullOrEmpty())
        LiveDataBus.with("RefreshCollected").postValue(scoreBean.isCollected)
        scoreName.set(scoreBean.name)
        LiveDataBus.with("RefreshModeFinishState").postValue(scoreBean.finishStatus)
    }





    /**
     * 仅仅下载曲谱文件
     */
    private fun justScoreSegments(path: String, id: Int) {

        // Runs on the IO dispatcher, so mScoreJsonBean and pianoFileBean are written off the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            pianoFileBean = AIDownloadHelper.downloadOnlyPianoFiles(path, id)
            LogUtil.e(getTAG(), "downloadOnlyPianoFiles-->$pianoFileBean")
            // The whole JSON file is read in one pass, and this text feeds both the Gson bean and
            // the JSONObject read below.
            val input = FileInputStream(pianoFileBean!!.jsonPath)
            // available() is taken as the full file length and read into one buffer.
            val length = input.available()
            val bytes = ByteArray(length)
            input.read(bytes)
            input.close()
            val text = String(bytes)
            mScoreJsonBean = gson.fromJson(text, ScoreBean::class.java)

            val jsonObject = JSONObject(text)
            // Each key of the measureList object becomes MeasureBean(key, 0, 0, 0); keys "1" and
            // "2" give two measures, and a key that is not a number makes toInt throw.
            if (jsonObject.has("measureList")) {
                val data = jsonObject.getJSONObject("measureList")
                val iterator = data.keys()
                val measureListNew = ArrayList<ScoreBean.MeasureBean>()
                while (iterator.hasNext()) {
                    val key = iterator.next().toString()
                    val keyIndex = key.toInt()
                    val measure = ScoreBean.MeasureBean(keyIndex, 0, 0, 0)
                    measureListNew.add(measure)
                }
                mScoreJsonBean?.setMeasureListNew(measureListNew)
            }
            canWarmupMode()
            // noteNum sent to the server is the segment count, not the note count. This request
            // fires after canWarmupMode() runs, so its response reads the settled
            // warmupModeAvailable.
            getFruitByMode(mScoreJsonBean!!.segmentList.size, id)
            // Closes the loading dialog that switchScore opens; this is the only place the success
            // path closes it.
            withContext(Dispatchers.Main) {
                KplLoadingDialog.hideLoadingDialog()
            }
        }

    }


    /**
     * Marks the score as changed, shows the loading dialog and waits 1000 ms before requesting the
     * new score; on success it redoes the menu and download steps of initialization but not the
     * config fetch.
     */
    fun switchScore(scoreId: Int) {
        isChangeScore = true
        viewModelScope.launch(Dispatchers.Main) {
            KplLoadingDialog.showVNormal(getContext())
            delay(1000)
            netUtil.addParam("scoreId", scoreId)
            netUtil.get("https://api.piano.example/api/practice/recent", object : NetCallback<String>() {
                override fun onSuccess(t: String, ts: Long) {
                    score = Gson().fromJson(t, PracticeRecentBean::class.java)
                    score.setToneCalibration(0)
                    displayMenuShow()
                    justScoreSegments(score.score.aiFilePath, score.score.id)
                }

                override fun onFailure(call: Call?, e: Exception?) {
                    // On failure the dialog is closed here, because justScoreSegments never runs.
                    KplLoadingDialog.hideLoadingDialog()
                }

            })
        }
    }

    /**
     * Refreshes only score and the menu; files, mScoreJsonBean and fruit counts stay as they were.
     */
    fun getRecent() {
        // 检查 score 是否已初始化，避免在未初始化时访问导致崩溃
        if (!this::score.isInitialized) return
        netUtil.addParam("scoreId", score.score.id)
        netUtil.get("https://api.piano.example/api/practice/recent", object : NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {
                score = Gson().fromJson(t, PracticeRecentBean::class.java)
                score.setToneCalibration(0)
                displayMenuShow()
            }

        })
    }

    /**
     * Reuses the segment count of the already parsed score, so it does nothing until
     * justScoreSegments has finished.
     */
    fun updateFruit() {
        val scoreBean = mScoreJsonBean ?: return
        getFruitByMode(scoreBean.segmentList.size, score.score.id)

    }

    /**
     * fruitNum keys map to modes: "1" reading, "3" evaluation, "5" warm-up. Example: with score 0,
     * readingFruit 0, readingLevel 0 and {"1":2,"3":0,"5":1}, the result is reading "x2",
     * isHighestScore true, the tip8 text for evaluation, and warm-up "x1" (or "x0" if
     * unavailable).
     */
    fun getFruitByMode(noteNum: Int, scoreId: Int) {


        val params = HashMap<String, Any>()
        params["noteNum"] = noteNum
        params["scoreId"] = scoreId
        netUtil.addParams(params)
        netUtil.post("https://api.piano.example/api/practice/fetchFruit", object : NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {
                // This local shadows the field and is stored into it only after highestTxt is set.
                val fruitNumBean = gson.fromJson(t, FruitNumBean::class.java)
                if (fruitNumBean.evaluationScore > 0f) {
                    isTestScore.set(true)
                    highestTxt.set(fruitNumBean.evaluationScore.toString())
                } else {
                    isTestScore.set(false)
                    highestTxt.set(getString(R.string.pre_select_tip4))

                }
                this@PreSelectViewModel.fruitNumBean = fruitNumBean
                isReadingFruit.set(fruitNumBean.readingFruit == 1)
                if (isReadingFruit.get() == true) {
                    readingScoreFruitTxt.set(getString(R.string.pre_select_tip5))
                } else {
                    if (fruitNumBean.readingLevel == 1) {
                        isReadingFruit.set(true)
                        readingScoreFruitTxt.set(getString(R.string.pre_select_tip6))
                    } else {
                        readingScoreFruitTxt.set(if (fruitNumBean.fruitNum.containsKey("1")) "x" + fruitNumBean.fruitNum["1"] else "0")
                    }
                }
                isHighestScore.set(fruitNumBean.fruitNum["3"] == 0)
                // A score of 100 or more is checked before the zero-fruit case, so it takes
                // precedence.
                if (fruitNumBean.evaluationScore >= 100) {
                    evaluationFruitTxt.set(getString(R.string.pre_select_tip7))
                } else if (isHighestScore.get() == true) {
                    evaluationFruitTxt.set(getString(R.string.pre_select_tip8))
                } else {
                    evaluationFruitTxt.set(
                        if (fruitNumBean.fruitNum.containsKey("3")) "x" + fruitNumBean.fruitNum["3"] else "0"
                    )
                }

                if (warmupModeAvailable) {
                    warmUpFruitTxt.set(
                        if (fruitNumBean.fruitNum.containsKey("5")) "x" + fruitNumBean.fruitNum["5"] else "0"
                    )
                } else {
                    warmUpFruitTxt.set("x0")
                }
            }

            // A failure leaves fruitNumBean as it was, so if no request has succeeded yet, reading
            // and evaluation taps stay inert.
            override fun onFailure(call: Call?, e: Exception?) {
                readingScoreFruitTxt.set("0")
                evaluationFruitTxt.set("0")
                warmUpFruitTxt.set("0")
            }
        })
    }

    fun clickRanking(view: View) {
        // Opens the ranking page from the rankingUrl of the current score.
        RankingActivity.start(view.context, score.score.rankingUrl)
    }
}
