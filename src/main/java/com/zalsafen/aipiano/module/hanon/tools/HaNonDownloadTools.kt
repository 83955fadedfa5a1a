/*
 * Turns each section of a Hanon chapter into local score files and keeps the resulting paths in
 * memory. downloadHanonChapter loads each section's AI file into AIEngine. It then writes the
 * engine's metadata JSON, portrait and landscape SVG and MIDI through AIDownloadHelper, and
 * records one LocalScoreBean per section. The list is shared singleton state: each call clears it,
 * and scores and isEmpty read it. saveFile writes raw bytes under the app's external downloads
 * folder, in a subfolder per type.
 */
package com.zalsafen.aipiano.module.hanon.tools

import android.content.Context
import android.os.Environment
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterSectionBean
import com.zalsafen.aipiano.module.helper.AIDownloadHelper
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine
import com.zalsafen.aipiano.utils.KplLoadingDialog
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HaNonDownloadTools {
    private val localList = arrayListOf<LocalScoreBean>()

    var currentChapterName = ""
        private set

    /**
     * Work runs on an IO coroutine and callback is invoked off the main thread; an empty map fails
     * at once without showing the dialog.
     */
    fun downloadHanonChapter(chapterId : Int,chapterName : String,scoreMap : Map<String, HaNonChapterSectionBean.ScoreMap> ,context : Context,callback: (Boolean) -> Unit){
        if (scoreMap.isEmpty()) {
            callback(false)
            return
        }
        KplLoadingDialog.showVNormal(context)
        currentChapterName = chapterName
        // Clearing first drops an earlier chapter's results even if this run then fails.
        localList.clear()
        MainScope().launch(Dispatchers.IO) {
            try {
                for (tag in scoreMap.keys){
                    val section = scoreMap[tag]!!
                    // The engine must be started on this section before its uc fields are read,
                    // since all four saves below take their content from it.
                    AIEngine.engineStart(section.aiFilePath)
                    val jsonPath = AIDownloadHelper.saveFile(AIEngine.uc.metaJSON.toByteArray(),"json",section.scoreId,0)
                    val svgPortraitPath = AIDownloadHelper.saveFile(AIEngine.uc.scoreInPortrait.toByteArray(),"svg",section.scoreId,0)
                    val svgLandscapePath = AIDownloadHelper.saveFile(AIEngine.uc.scoreInLandscape.toByteArray(),"svg",section.scoreId,1)
                    val midPath = AIDownloadHelper.saveFile(AIEngine.uc.midi,"mid",section.scoreId,0)

                    // A null saved path or a non-integer tag throws into the catch, leaving
                    // earlier sections in the list.
                    localList.add(LocalScoreBean(jsonPath!!,svgPortraitPath!!,svgLandscapePath!!,midPath!!,chapterId,section,tag.toInt()))
                }
                callback(true)
            }catch (e: java.lang.Exception){
                e.printStackTrace()
                callback(false)
            }
            // Runs after both success and failure, so the dialog is dismissed on the main thread
            // either way.
            withContext(Dispatchers.Main){
                KplLoadingDialog.hideLoadingDialog()
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the shared list.
     */
    val scores : List<LocalScoreBean> get() {
        return localList.toMutableList()
    }

    fun isEmpty() : Boolean{
        return localList.isEmpty()
    }

    fun saveFile(bytes: ByteArray?, type: String, scoreId: Int,oriention : Int): String? {
        val mContext = PianoApplication.getInstance().context
        // For example, type "svg" and scoreId 12 give .../svg/svg_12.svg for orientation 0 and
        // .../svg/svglandscape_12.svg otherwise.
        val path = (mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))!!.path + '/' + type
        try {
            val  output: FileOutputStream
            // Landscape files get a "landscape_" infix in their name
            val  url = if(oriention == 0) "/" + type +"_" + scoreId+ '.' + type else  "/" +type+ "landscape_" + scoreId + '.' + type
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val  f = File(path)
                if  (!f.exists()) {
                    f.mkdirs()
                }
                // Deleting an existing file first makes the write replace it.
                if  (File(path.toString() + url).exists()) {
                    File(path.toString() + url).delete()
                }
                output = FileOutputStream(path.toString() + url)
                output.use { it.write(bytes) }
            }
            return path+ url
        }
        catch  (e: Exception) {
            // Any failure while creating folders or writing yields null instead of a path.
            return null
        }
    }

    data class LocalScoreBean(val jsonPath : String,val svgPath : String,val svgLandPath : String,val midPath : String,
                              val chapterId : Int,val scoreMapBean: HaNonChapterSectionBean.ScoreMap,
                              val tag : Int)
}
