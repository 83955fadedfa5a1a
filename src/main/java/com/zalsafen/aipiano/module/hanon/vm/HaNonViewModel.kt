/*
 * Runs one practice session against the server and fetches the home data and skin for the screen.
 * createPractice stores the server's practice id in practiceId and starts a coroutine that reports
 * elapsed time every ten seconds. Each report resets lastTime, so every later duration counts only
 * seconds since the last accepted report. finishPractice, sendPracticeFinish and onCleared cancel
 * that job through stopPracticeDurationReport. uploadMp3 converts a WAV recording to MP3 with
 * FFmpeg, uploads it to OSS, and then calls sendPracticeFinish and updataReplayUrl. Results reach
 * callers through callbacks, fruitCount and LiveDataBus.
 */
package com.zalsafen.aipiano.module.hanon.vm

import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.arthenica.mobileffmpeg.FFmpeg
import com.google.gson.Gson
import com.zalsafen.aipiano.aliyun.Config
import com.zalsafen.aipiano.aliyun.OssClientUtil
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean
import com.zalsafen.aipiano.module.helper.KlassRoomSkin
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.CoachCache
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.system.SysInfoUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.arthenica.mobileffmpeg.Config as FFmpegConfig

class HaNonViewModel : BaseViewModel() {
    /**
     * Set from the create response and read by every later report, finish and upload call; it
     * stays null until createPractice succeeds.
     */
    var practiceId: String? = null
    /**
     * Epoch millis from which the next duration is counted; set when the report loop starts and
     * after each successful duration report.
     */
    var lastTime = 0L

    /**
     * The repeating duration-report coroutine; null when no report loop is running.
     */
    private var job: Job? = null
    /**
     * Interval between duration reports in milliseconds; sendPracticeDuration receives it divided
     * by 1000, so each report carries 10 seconds.
     */
    val delay: Long = 10 * 1000

    /**
     * 获取我的青果数据
     */
    val fruitCount: ObservableField<String> = ObservableField("0")

    /**
     * setContext runs before the two requests so the shared net helper has a context when they are
     * sent.
     */
    fun init(context: Context) {
        setContext(context)
        getDeerHomeConfig()
        loadSkin()
    }

    /**
     * 创建练习
     */
    fun createPractice(scoreId: Int, specialSpeed: Int, sectionScoreId: Int) {
        try {
            // Clears the clock and stops any loop from an earlier practice, so two report loops
            // never run at once.
            lastTime = 0
            job?.cancel()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Values are staged on the shared net helper by addParams, which must come before post.
        val params = hashMapOf<String, Any?>()
        params["scoreId"] = scoreId.toString()
        params["phrase"] = "-1"
        params["type"] = "3"
        params["step"] = "6"
        params["specialSpeed"] = specialSpeed
        params["sectionScoreId"] = sectionScoreId
        getNetUtil().addParams(params)
        getNetUtil().post("https://api.piano-practice.example/piano/practice/create", object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                // Stored even when null; in that case no report loop starts.
                practiceId = t
                if (t == null) return
                // Runs on the IO dispatcher inside viewModelScope, so it also ends when the
                // ViewModel is cleared.
                job = viewModelScope.launch(Dispatchers.IO) {
                    lastTime = System.currentTimeMillis()
                    delay(delay)
                    // Sends one report per interval until the job is cancelled; cancellation takes
                    // effect at the delay call.
                    while (1 == 1) {
                        sendPracticeDuration(delay / 1000)
                        delay(delay)
                    }
                }
            }
        })
    }

    fun fetchPracticePercent(evaluationFraction: String) {
        val params = hashMapOf<String, Any>()
        // Whole seconds since lastTime, truncated; for example lastTime 1000 and now 8500 gives
        // 7500 / 1000 = "7".
        params["duration"] = ((System.currentTimeMillis() - lastTime) / 1000).toInt().toString()
        params["practiceId"] = "$practiceId"
        params["finished"] = "1"
        params["finishedNormal"] = "1"
        // Every literal "NaN" in the fraction text becomes "0.0", so "[NaN,0.5]" is sent as
        // "[0.0,0.5]".
        params["evaluationFraction"] = evaluationFraction.replace(Regex("NaN"), "0.0")

        getNetUtil().addParams(params)
        getNetUtil().post("https://api.piano-practice.example/piano/practice/fetchPracticePercent", object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {

            }
        })
    }

    /**
     * Submits a finish with only note counts and empty evaluation fields; the callback receives
     * the parsed finishVO.
     */
    fun finishPractice(errorNoteNum: Int, noteNum: Int, callback: (msg: PracticeFinishBean.FinishVO) -> Unit) {
        // Stops the report loop first so no duration report is sent after the finish request.
        stopPracticeDurationReport()
        val params = hashMapOf<String, Any?>()
        // Sent as a Long of whole seconds, while sendPracticeFinish sends the same value as a
        // string.
        params["duration"] = (System.currentTimeMillis() - lastTime) / 1000
        params["errorNoteNum"] = errorNoteNum
        params["practiceId"] = practiceId.toString()
        params["noteNum"] = noteNum
        params["finished"] = 0
        params["finishedNormal"] = 1
        params["specialStepNew"] = "1"
        params["evaluationDimension"] = ""
        params["evaluationFraction"] = ""
        params["practiceSituation"] = ""
        params["practiceSituation"] = ""
        params["replayUrl"] = ""
        params["missedNotes"] = ""
        params["specialValid"] = ""
        params["selectionArea"] = "[]"
        params["unskilledArea"] = ""


        getNetUtil().addParams(params)
        getNetUtil().post("https://api.piano-practice.example/piano/practice/finish", object : NetCallback<String>() {
            // The body is parsed with Gson; the callback runs only on success.
            override fun onSuccess(t: String, ts: Long) {
                val data = gson.fromJson(t, PracticeFinishBean::class.java)
                callback.invoke(data.finishVO)
            }
        })
    }

    /**
     * 获取青果数量
     */
    fun getDeerHomeConfig() {
        // Reads the user id from AuthPreferences each time it is called.
        getNetUtil().addParam("userId", AuthPreferences.getUserId())
        getNetUtil().get("https://api.piano-practice.example/piano/app/deer/home", object : NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {
                val bean = gson.fromJson(t, DeerHomeConfig::class.java)
                // The fruit value is shown as text through the ObservableField, and the whole bean
                // is also broadcast to listeners of "DeerHomeConfig".
                fruitCount.set(bean.fruit.toString())
                LiveDataBus.with<DeerHomeConfig>("DeerHomeConfig").postValue(bean)
            }
        })
    }

    /**
     * 获取皮肤
     */
    fun loadSkin() {
        // Uses NetUtil.getInstance directly instead of getNetUtil, with an empty parameter map.
        val netUtil = NetUtil.getInstance()
        val params = hashMapOf<String, Any?>()
        netUtil.addParams(params)
        netUtil.get("https://api.piano-practice.example/piano/deer/ornament/skin/style", object : NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {
                // Skips an empty body and the literal text "null", so nothing is posted when no
                // skin is returned.
                if (!TextUtils.isEmpty(t) && t != "null") {
                    // Only the extInfo field holds the skin JSON; optString gives "" when the
                    // field is missing.
                    val ext = JSONObject(t).optString("extInfo")
                    val bean = Gson().fromJson<KlassRoomSkin>(ext, KlassRoomSkin::class.java)
                    LiveDataBus.with<KlassRoomSkin>("RefreshRoomSkin").postValue(bean)
                }
            }

        })
    }

    /**
     * Stops the report loop when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        stopPracticeDurationReport()
    }

    /**
     * 上报练习时长
     */
    fun sendPracticeDuration(time: Long) {
        // practiceId is asserted non-null here, so this must only run after createPractice has
        // stored an id.
        val params = HashMap<String, Any>()
        params["practiceId"] = practiceId!!
        params["duration"] = time
        getNetUtil().addParams(params)
        getNetUtil().post("https://api.piano-practice.example/piano/practice/duration", object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                // Only a successful report moves the clock forward; after a failed one the next
                // finish also counts the unreported seconds.
                lastTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * 完成评测
     */
    fun sendPracticeFinish(
        evaluationDimension: String,
        evaluationFraction: String,
        finished: Int,
        finishedNormal: Int,
        practiceSituation: String,
        replayUrl: String,
        missedNotes: String,
        unskilledArea: String,
        selectionArea: String,
        errorNoteNum: Int,
        noteNum: Int,
        callback: (msg: PracticeFinishBean.FinishVO) -> Unit
    ) {
        // Stops the report loop before the final submission, as finishPractice does.
        stopPracticeDurationReport()
        var evaluationDimension = evaluationDimension.replace(Regex("NaN"), "0.0")
        var evaluationFraction = evaluationFraction.replace(Regex("NaN"), "0.0")
        // Shortens each field name to one letter before sending; the tp_note_rythm_error_info
        // replacement comes after tp_note_error_info, so the shorter match does not break it.
        var practiceSituation = practiceSituation.replace("sp_note_start_time", "a")
            .replace("tp_note_error_info", "b")
            .replace("tp_note_tempo", "c")
            .replace("tp_note_start_time", "d")
            .replace("tp_note_pitch", "e")
            .replace("sp_note_pitch", "f")
            .replace("tp_note_rythm_error_info", "g")
            .replace("tp_note_index", "h")
            .replace("sp_note_index", "i")
            .replace("sp_note_end_time", "j")
            .replace("tp_note_end_time", "k")
        val params = HashMap<String, Any>()
        // Same truncated seconds-since-lastTime rule as fetchPracticePercent.
        params["duration"] = ((System.currentTimeMillis() - lastTime) / 1000).toInt().toString()
        params["practiceId"] = "$practiceId"
        params["evaluationDimension"] = "$evaluationDimension"
        params["evaluationFraction"] = "$evaluationFraction"
        params["finished"] = "$finished"
        params["finishedNormal"] = "$finishedNormal"
        params["practiceSituation"] = "$practiceSituation"
        params["replayUrl"] = "$replayUrl"
        params["missedNotes"] = "$missedNotes"
        params["selectionArea"] = "$selectionArea"
        params["errorNoteNum"] = errorNoteNum
        params["noteNum"] = noteNum
        // An empty area is sent as "[]" rather than as an empty string.
        if (unskilledArea.isEmpty()) {
            params["unskilledArea"] = "[]"
        } else {
            params["unskilledArea"] = "$unskilledArea"
        }
        getNetUtil().addParams(params)
        getNetUtil().post("https://api.piano-practice.example/piano/practice/finish", object : NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {
                val data = gson.fromJson(t, PracticeFinishBean::class.java)
                callback.invoke(data.finishVO)
            }
        })
    }

    /**
     * 停止测评时长上报
     */
    fun stopPracticeDurationReport() {
        // Safe to call repeatedly; with no job it only sets the field to null.
        try {
            job?.cancel()
            job = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the replay path and practice id as query values; the response is ignored.
     */
    fun updataReplayUrl(replayUrl: String?, practiceId: String?) {
        val params = HashMap<String, Any?>()
        params["practiceId"] = practiceId
        params["replayUrl"] = replayUrl
        getNetUtil().addParams(params)
        getNetUtil().get("https://api.piano-practice.example/piano/practice/acquireUrl", object : NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {}
        })
    }

    /**
     * wav 转 mp3，上传后提交测评结果
     */
    fun uploadMp3(
        fromPath: String, toPath: String, errorNoteNum: Int, noteNum: Int,
        evaluationDimension: String, evaluationFraction: String,
        finished: Int, finishedNormal: Int,
        practiceSituation: String, missedNotes: String,
        unskilledArea: String, selectionArea: String,
        callback: (msg: PracticeFinishBean.FinishVO, url: String) -> Unit
    ) {

        // All file, FFmpeg and upload work runs on the IO dispatcher, so callbacks from this block
        // run on that thread.
        viewModelScope.launch(Dispatchers.IO) {

            var file = File(fromPath)
            val mp3File = File(toPath)

            if (!file.exists() || file.length() <= 0L) {
                LogUtil.e(
                    TAG,
                    "wav 转换 mp3 failed，可能未落盘，重试中..."
                )
                var loop = 0 // 重试
                // Polls up to 20 times with 100 ms waits, about 2 seconds, for the WAV file to
                // exist and be non-empty.
                while (loop < 20 && (!file.exists() || file.length() <= 0L)) { // 重试
                    delay(100)
                    loop++
                }
            }

            // Checked again after the wait; a file that is still missing or empty goes to the
            // failure branch below.
            if (file.exists() && file.length() > 0L) {
                val dir = mp3File.parentFile
                if (dir != null && !dir.exists()) {
                    dir.mkdirs()
                }
                // Any old MP3 is deleted before conversion, and -y also lets FFmpeg overwrite it.
                if (mp3File.exists()) {
                    mp3File.delete()
                }
                // Encodes with libmp3lame at VBR quality 2; the paths are quoted so spaces in them
                // still work.
                val cmd = "-y -i \"$fromPath\" -codec:a libmp3lame -qscale:a 2 \"$toPath\""
                val res = FFmpeg.execute(cmd)
                // A non-zero FFmpeg return code is a failed conversion; the last FFmpeg output is
                // logged for diagnosis.
                if (res != 0) {
                    val ffmpegOutput = FFmpegConfig.getLastCommandOutput()
                    LogUtil.e(
                        TAG,
                        "wav 转换 mp3 failed: code=$res, cmd=$cmd, ffmpegOutput=$ffmpegOutput"
                    )
                    // Reports the failure with the same FinishVO(0, -5, 0) value and an empty URL
                    // that the other failure paths in this method use.
                    callback.invoke(PracticeFinishBean.FinishVO(0, -5, 0), "")
                    return@launch
                }
                LogUtil.e(TAG, "wav 转换 mp3 success")
            } else {
                LogUtil.e(
                    TAG,
                    "wav 转换 mp3 failed: source file invalid, path=$fromPath, exists=${file.exists()}, size=${file.length()}"
                )
                callback.invoke(PracticeFinishBean.FinishVO(0, -5, 0), "")
                return@launch
            }
            // From here on, file refers to the MP3, which is deleted after a successful upload.
            file = mp3File

            // Object path under the user's phone number; the leading slash is removed for the OSS
            // key but kept in the replayUrl sent to the server.
            val fileUri = "/app/pangxiaolu/voice/android/${AuthPreferences.getUserTel()}/${file.name}"

            // syncUploadFile blocks this IO coroutine until the upload returns true or false.
            if (OssClientUtil.syncUploadFile(
                    PutObjectRequest(Config.bucket(), fileUri.removePrefix("/"), toPath),
                    "app/pangxiaolu/voice/android", 2
                )
            ) {
                // The callback receives the finish result together with a score-record page URL
                // built from practiceId.
                sendPracticeFinish(
                    evaluationDimension,
                    evaluationFraction,
                    finished,
                    finishedNormal,
                    practiceSituation,
                    fileUri,
                    missedNotes,
                    unskilledArea,
                    selectionArea,
                    errorNoteNum,
                    noteNum
                ) { finishVO -> callback.invoke(finishVO, "https://h5.piano-practice.example/scoreRecord/$practiceId") }
                // Sent right after the finish request without waiting for its response.
                updataReplayUrl(fileUri, practiceId)
                // Deletes only the MP3; the source WAV is left in place.
                file.delete()
            } else {
                // A failed upload skips the finish submission and reports the same failure value.
                callback.invoke(PracticeFinishBean.FinishVO(0, -5, 0), "")
            }
        }
    }

    fun uploadPCMFile(ossFilePath: String, scoreId: Int) {
        // Nothing is uploaded unless CoachCache allows PCM upload.
        if (!CoachCache.isUploadPcm()) {
            //如果不上传pcm，return
            return
        }
        try {
            viewModelScope.launch(Dispatchers.IO) {
                val file = File(ossFilePath)

                // Name is practiceId, stored MOBILE value, scoreId and phone model joined by
                // underscores, and it is prefixed to the file name in the object key.
                val simpleName: String = practiceId.toString() + "_" + Prefs.getString(
                    "MOBILE",
                    "111"
                ) + "_" + scoreId + "_" + SysInfoUtil.getPhoneName()
                // The generated name is saved in Prefs before the upload starts.
                Prefs.putString("PCM_UPLOAD_PATN", simpleName)
                val path = "app/pangxiaolu/voice/android/pcm/"
                // The upload result is ignored, and the local PCM file is not deleted.
                OssClientUtil.syncUploadFile(
                    PutObjectRequest(Config.bucket(), "$path$simpleName" + "_" + file.name, ossFilePath),
                    path,
                    2
                )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
