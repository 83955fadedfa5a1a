/*
 * Turns a score URL into local files and then opens a practice, PK or challenge screen that reads
 * them. AIEngine.engineStart loads the score, and AIEngine.getUc() then supplies the metadata
 * JSON, the portrait and landscape SVG and the MIDI bytes. saveFile writes each of these into a
 * per-type folder under the app's external Downloads directory and returns the path. The
 * screen-opening entry points do this work on Dispatchers.IO behind a loading dialog, then switch
 * to the main thread to build an Intent whose extras carry the paths and the practice bean. The
 * read-room and challenge routes finish through loadSkin, which fetches the classroom skin into
 * the shared roomSkin field and starts the target with request code 1001.
 */
package com.zalsafen.aipiano.module.helper

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.module.adventure.ChallengeEvaluationActivity
import com.zalsafen.aipiano.module.adventure.PreSelectActivity
import com.zalsafen.aipiano.module.adventure.bean.StoreyScoreBean
import com.zalsafen.aipiano.module.pk.MatchHallActivity
import com.zalsafen.aipiano.ui.pianoRoom.BasePianoActivity
import com.zalsafen.aipiano.ui.pianoRoom.ReadActivity
import com.zalsafen.aipiano.ui.pianoRoom.SoundDetectionActivity
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.aliyun.bean.CustomItemBean
import com.lanvavel.common.CoachCache
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.system.NetworkUtil
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import org.json.JSONObject

object AIDownloadHelper {
    /**
     * Skin last parsed by loadSkin or preLoadSkin; it stays null until one of them parses a
     * response, and loadSkin attaches it to the Intent as the "KlassRoomSkin" extra.
     */
    private var roomSkin: KlassRoomSkin? = null

    /**
     * Absolute paths of the four files that saveFile wrote for one score.
     */
    data class LocalScoreBean(
        val jsonPath: String,
        val svgPath: String,
        val svgLandPath: String,
        val midPath: String,
    )

    /**
     * Runs on the caller's thread with no network check or dialog, and throws NullPointerException
     * if any saveFile call returned null.
     */
    fun downloadOnlyPianoFiles(fileUrl: String,scoreID: Int):LocalScoreBean{
        AIEngine.engineStart(fileUrl)
        /**
         * The last argument picks the file name, so for scoreID 42 the two SVGs become
         * svg/svg_42.svg (0) and svg/svglandscape_42.svg (1).
         */
        val jsonPath= saveFile(AIEngine.getUc().metaJSON.toByteArray(),"json",scoreID, 0)
        val svgPath = saveFile(AIEngine.getUc().scoreInPortrait.toByteArray(),"svg",scoreID, 0)
        val svgLandPath = saveFile(AIEngine.getUc().scoreInLandscape.toByteArray(),"svg",scoreID, 1)
        val midPath= saveFile(AIEngine.getUc().midi,"mid",scoreID, 0)
        return LocalScoreBean(jsonPath!!,svgPath!!,svgLandPath!!,midPath!!)
    }

    fun downloadPianoFiles(
        context: FragmentActivity,
        fileUrl: String,
        scoreID: Int,
        bean: PracticeRecentBean,
        jumpToneCalibration: Boolean = false,
        cls: Class<*> = ReadActivity::class.java
    ) {
        // When offline it returns at once, without showing a dialog and without any callback.
        if (!NetworkUtil.isNetAvailable(context)){
            return
        }
        KplLoadingDialog.showLoadingDialog(context, "", 1, false)
        MainScope().launch(Dispatchers.IO) {
            AIEngine.engineStart(fileUrl)
            // Each file is read from AIEngine.getUc() after engineStart, so these reads must stay
            // below that call within the same coroutine.
            val jsonPath= saveFile(AIEngine.getUc().metaJSON.toByteArray(),"json",scoreID, 0)
            val svgPath = saveFile(AIEngine.getUc().scoreInPortrait.toByteArray(),"svg",scoreID, 0)
            val svgLandPath = saveFile(AIEngine.getUc().scoreInLandscape.toByteArray(),"svg",scoreID, 1)
            val midPath= saveFile(AIEngine.getUc().midi,"mid",scoreID, 0)
            // The dialog and the activity start need the main thread, and paths that came back
            // null are still passed on to gotoReadRoom.
            withContext(Dispatchers.Main){
                KplLoadingDialog.hideLoadingDialog()
                gotoReadRoom(context, jsonPath,svgPath,svgLandPath,midPath,scoreID,bean,jumpToneCalibration,cls)
            }
        }
    }


    /**
     * Saves only the metadata JSON and the landscape SVG, then posts a practice-creation request
     * covering the whole score. It opens MatchHallActivity only after that request succeeds.
     */
    fun gotoPk(context: FragmentActivity, fileUrl: String, scoreID: Int,bean: PracticeRecentBean) {
        if (!NetworkUtil.isNetAvailable(context)){
            return
        }
        KplLoadingDialog.showLoadingDialog(context, "", 1, false)
        MainScope().launch(Dispatchers.IO) {
            AIEngine.engineStart(fileUrl)
            val jsonPath= saveFile(AIEngine.getUc().metaJSON.toByteArray(),"json",scoreID, 0)
            val svgLandPath = saveFile(AIEngine.getUc().scoreInLandscape.toByteArray(),"svg",scoreID, 1)
            withContext(Dispatchers.Main){
                // Parsing happens on the main thread, and an empty notes list throws at the index
                // below.
                val model = BasePianoActivity.parseScoreModel(jsonPath)
                val map = hashMapOf<String,Any>()
                val firstNote = model.notes[0]
                val lastNote = model.notes[model.notes.size-1]
                // Tempo comes from the first measure when measureListNew exists; 60 is used when
                // it is absent or below 10, so a tempo of 5 is sent as 60.
                var bpm = 60
                if (model.measureListNew != null) {
                    bpm = model.measureListNew[0].tempo
                }
                if (bpm<10) {
                    bpm = 60
                }

                // The practice range spans from the segment of the first note to the segment of
                // the last note.
                map["startNodeId"] = firstNote.segment
                map["endNodeId"] = lastNote.segment
                map["specialSpeed"] = bpm
                map["specialHandType"] = 3
                map["scoreId"] = scoreID
                map["previewPhotoUrl"] = ""
                map["name"] = ""
                NetUtil.getInstance().apply {
                    addParams(map)
                }.post("https://api.piano-app.example/app/special/practice/sys/create", object : NetCallback<String>() {
                    // This local bean shadows the method's parameter; the response is stored in
                    // CoachCache before the match hall opens.
                    override fun onSuccess(t: String, timestamp: Long) {
                        KplLoadingDialog.hideLoadingDialog()
                        LogUtil.e("--------->>", t)
                        val bean = Gson().fromJson(t, CustomItemBean::class.java)
                        CoachCache.setSpecalInfo(bean)

                val intent = Intent(context,MatchHallActivity::class.java)
                intent.putExtra("svgLandPath", svgLandPath)
                intent.putExtra("scoreId", scoreID)
                intent.putExtra("jsonPath", jsonPath)
                ActivityCompat.startActivityForResult(
                    context,
                    intent,
                    1001,
                    null
                )
                    }
                })




            }

        }
    }


    /**
     * @param transverse 是否横屏
     * @param chapter  章节名字
     */
    fun downloadPianoFiles(context: FragmentActivity, storeyScoreBean:StoreyScoreBean,transverse:Boolean,chapter:String?) {
        if (!NetworkUtil.isNetAvailable(context)){
            return
        }
        // The recent-practice record is fetched first, because the Intent below carries it as the
        // "practice" extra.
        val scoreId = storeyScoreBean.id
        NetUtil.getInstance().apply {
            addParam("scoreId", scoreId)
        }.get(
            "https://api.piano-app.example/app/practice/recent",
            object : NetCallback<String>() {
                override fun onSuccess(s: String, errorCode: Long) {
                    val bean: PracticeRecentBean = Gson().fromJson<PracticeRecentBean>(
                        s,
                        PracticeRecentBean::class.java
                    )
                    // The dialog appears only after the recent-practice response arrives, not
                    // while that request is pending.
                    KplLoadingDialog.showLoadingDialog(context, "", 1, false)
                    MainScope().launch(Dispatchers.IO) {
                        // This route saves no landscape SVG and uses the storey bean's aiFilePath
                        // in place of a passed URL.
                        AIEngine.engineStart(storeyScoreBean.aiFilePath)
                        val jsonPath= saveFile(AIEngine.getUc().metaJSON.toByteArray(),"json",scoreId, 0)
                        val svgPath = saveFile(AIEngine.getUc().scoreInPortrait.toByteArray(),"svg",scoreId, 0)
                        val midPath= saveFile(AIEngine.getUc().midi,"mid",scoreId, 0)
                        // The Intent is built on the IO thread; only the dialog and loadSkin run
                        // on the main thread.
                        val intent = Intent(context, ChallengeEvaluationActivity::class.java).apply {
                            putExtra("svgPath", svgPath)
                            putExtra("scoreId", scoreId)
                            putExtra("jsonPath", jsonPath)
                            putExtra("midPath", midPath)
                            putExtra("practice", bean)
                            putExtra("chapter", chapter)
                            putExtra("storeyId", storeyScoreBean.storeyId)
                            putExtra("mode", storeyScoreBean.mode)
                            putExtra("type", storeyScoreBean.type)
                        }
                        // ChallengeEvaluationActivity is started only after the skin request
                        // completes.
                        withContext(Dispatchers.Main){
                            KplLoadingDialog.hideLoadingDialog()
                            loadSkin(context,intent)
                        }
                    }
                }

                // Errors and failures are ignored here, so in those cases no dialog appears and no
                // screen opens.
                override fun onError(error: String) {
                }

                override fun onFailure(call: Call, e: Exception) {
                }
            }
        )
    }


    /**
     * Builds the same path and practice extras as gotoReadRoom plus the storey fields, targets
     * PreSelectActivity, and skips the tone-calibration branch.
     */
    private fun gotoChallenge(context: FragmentActivity, jsonPath: String, svgPath: String, svgLandPath: String, midPath: String, scoreId: Int,bean: PracticeRecentBean,storeyScoreBean: StoreyScoreBean) {
        val intent = Intent().apply {
            val extras = Bundle().apply {
                putInt("scoreId", scoreId)
                putString("jsonPath", jsonPath)
                putString("svgPath", svgPath)
                putString("svgLandPath", svgLandPath)
                putString("midPath", midPath)
                if (bean.getRecentPractices() != null && bean.getRecentPractices().recentPractices.size > 0) {
                    // handType is the most recent practice's type unless that type is 0, in which
                    // case it is 2.
                    putInt("handType", if (bean.getRecentPractices().recentPractices[0].type != 0) bean.getRecentPractices().recentPractices[0].type else 2)
                    // phrase -1 and 0 are passed on as they are, other values are shifted down by one
                    if (bean.getRecentPractices().recentPractices[0].phrase == -1)
                        putInt("currentPhrase", -1)
                    else if (bean.getRecentPractices().recentPractices[0].phrase == 0) {
                        putInt("currentPhrase", 0)
                    } else {
                        // For example, a stored phrase of 3 becomes currentPhrase 2.
                        putInt("currentPhrase", bean.getRecentPractices().recentPractices[0].phrase - 1)
                    }
                } else {
                    // With no recent practices, the defaults are hand type 2 and phrase 0.
                    putInt("handType", 2)
                    putInt("currentPhrase",0)
                }
                putSerializable("practice", bean)
                putInt("storeyId", storeyScoreBean.storeyId)
                putInt("mode", storeyScoreBean.mode)
                putString("type", storeyScoreBean.type)
            }
            putExtras(extras)
            setClass(context, PreSelectActivity::class.java)
        }
        loadSkin(context,intent)
    }

    /**
     * Turns the saved paths and the most recent practice into extras, then chooses between the
     * tone check and the target class before loadSkin starts it.
     */
    private fun gotoReadRoom(context: FragmentActivity, jsonPath: String?, svgPath: String?,svgLandPath: String?,midPath: String?, scoreId: Int, bean: PracticeRecentBean, jumpToneCalibration: Boolean, cls: Class<*>) {
        val intent = Intent().apply {
            val extras = Bundle().apply {
                putInt("scoreId", scoreId)
                putString("jsonPath", jsonPath)
                putString("svgPath", svgPath)
                putString("svgLandPath", svgLandPath)
                putString("midPath", midPath)
                if (bean.getRecentPractices() != null && bean.getRecentPractices().recentPractices.size > 0) {
                    putInt("handType", if (bean.getRecentPractices().recentPractices[0].type != 0) bean.getRecentPractices().recentPractices[0].type else 2)
                    // phrase -1 and 0 are passed on as they are, other values are shifted down by one
                    if (bean.getRecentPractices().recentPractices[0].phrase == -1)
                        putInt("currentPhrase", -1)
                    else if (bean.getRecentPractices().recentPractices[0].phrase == 0) {
                        putInt("currentPhrase", 0)
                    } else {
                        putInt("currentPhrase", bean.getRecentPractices().recentPractices[0].phrase - 1)
                    }

                } else {
                    putInt("handType", 2)
                    putInt("currentPhrase", 0)
                }
                putSerializable("practice", bean)
            }
            putExtras(extras)
            // With toneCalibration 1 and no skip flag, SoundDetectionActivity opens first and
            // receives the real target class in the "cls" extra; otherwise cls opens directly.
            if (bean.toneCalibration == 1 && !jumpToneCalibration){
                putExtra("cls", cls)
                setClass(context, SoundDetectionActivity::class.java)
            }else{
                setClass(context, cls)
            }
        }
        loadSkin(context,intent)

    }

    /**
     * The activity is started once the skin request completes, whether or not it succeeds. A null context starts
     * nothing, while a null intent throws once a context is present.
     */
    fun loadSkin(context: FragmentActivity?, intent: Intent?){
        // The skin request sends an empty parameter map, so the response does not depend on the
        // score.
        NetUtil.getInstance().apply {
            addParams(hashMapOf<String, Any>())
        }.get(
            "https://api.piano-app.example/app/deer/ornament/skin/style",
            object : NetCallback<String>() {
                override fun onSuccess(t: String, errorCode: Long) {
                    // An empty body or the literal text "null" starts the activity without the
                    // skin extra, and roomSkin keeps whatever value it held before.
                    if (!TextUtils.isEmpty(t)&& "null"!=t){
                        try {
                            val jsObj=JSONObject(t)
                            val extInfo=jsObj.optString("extInfo")
                            // The skin is read from the "extInfo" string inside the response
                            // object, so the JSON is parsed twice.
                            roomSkin=Gson().fromJson(extInfo,KlassRoomSkin::class.java)
                        } catch (e: Exception) {
                            // On a parse error the activity still starts, and the return keeps the
                            // success branch from starting it a second time.
                            startTarget(context, intent)
                            return
                        }
                        context?.apply {
                            // A null context skips this block, so the double bang only throws when
                            // a context is present.
                            intent!!.putExtra("KlassRoomSkin", roomSkin)
                            ActivityCompat.startActivityForResult(
                                this@apply,
                                intent,
                                1001,
                                null
                            )
                        }

                    }else{
                        context?.apply {
                            ActivityCompat.startActivityForResult(
                                this@apply,
                                intent!!,
                                1001,
                                null
                            )
                        }
                    }
                }

                // A failed request starts the activity the same way as an unreadable response,
                // without the skin extra.
                override fun onFailure(call: Call, e: Exception) {
                    startTarget(context, intent)
                }
            }
        )

    }

    /**
     * Shared by the error paths; like the other start calls it does nothing for a null context and
     * throws for a null intent.
     */
    private fun startTarget(context: FragmentActivity?, intent: Intent?) {
        context?.apply {
            ActivityCompat.startActivityForResult(this@apply, intent!!, 1001, null)
        }
    }

    /**
     * Fills roomSkin without starting anything; a later successful loadSkin overwrites the value.
     */
    fun preLoadSkin(){
        NetUtil.getInstance().apply {
            addParams(hashMapOf<String, Any>())
        }.get(
            "https://api.piano-app.example/app/deer/ornament/skin/style",
            object : NetCallback<String>() {
                override fun onSuccess(t: String, errorCode: Long) {
                    if (!TextUtils.isEmpty(t)&& "null"!=t){
                        val jsObj=JSONObject(t)
                        val extInfo=jsObj.optString("extInfo")
                        roomSkin=Gson().fromJson(extInfo,KlassRoomSkin::class.java)
                    }
                }
            }
        )
    }

    /**
     * Builds <Downloads>/<type>/<type>_<scoreId>.<type>, or <type>landscape_<scoreId>.<type> when
     * oriention is not 0; for example "mid", 7, 0 gives mid/mid_7.mid.
     */
    fun saveFile(bytes: ByteArray?, type: String,scoreId: Int,oriention: Int): String? {
        // This lookup sits outside the try, so a null directory throws to the caller instead of
        // returning null.
        val savePath = PianoApplication.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
            .path+"/"+type
        var filePath: String? =null
        try {
            val filename =  if (oriention==0) {
                "/"+ type + "_" + scoreId + "." + type
            }else{
                "/"+ type +"landscape"+ "_" + scoreId  + "." + type
            }

            // Nothing is written unless external storage is mounted.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val dir = File(savePath)
                if (!dir.exists()) {
                    dir.mkdirs() //不存在则创建
                }
                val file = File(savePath + filename)
                if (file.exists()) {
                    // Any earlier file for the same score and type is removed first, so each call
                    // replaces it.
                    file.delete() //存在则删除文件，覆盖
                }
                // use closes the stream even if write throws; a null bytes array throws here and
                // is caught below.
                FileOutputStream(savePath + filename).use { stream ->
                    stream.write(bytes)
                }
            }
            // This runs only when no exception was thrown; if one was, filePath stays null and
            // null is returned.
            filePath = savePath + filename
        } catch (ex: Exception) {
        }
        return filePath
    }

}
