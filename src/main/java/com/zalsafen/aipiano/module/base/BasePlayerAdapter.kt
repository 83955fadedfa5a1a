/*
 * A RecyclerView adapter base that plays each item's MP3 through one shared AudioPlayer. Files are
 * cached in a "mp3" folder under the app's external downloads directory and downloaded on first
 * use. playPosition marks the row being played, with -1 meaning none. Completion and destroy reset
 * playPosition and redraw that row. Every successful start also posts a play count on the IO
 * dispatcher.
 */
package com.zalsafen.aipiano.module.base

import android.media.AudioManager
import android.os.Environment
import android.view.View
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.utils.audio.AudioPlayer
import com.zalsafen.aipiano.module.utils.audio.OnPlayListener
import com.zalsafen.aipiano.utils.DownloadUtil
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BasePlayerAdapter<T>(data: List<T>) : BaseRecyclerAdapter<T>(data) {

    /**
     * One player serves every row, so starting a new clip replaces the old one, and its callbacks
     * update playPosition on this adapter.
     */
    protected val audioPlayer =
        AudioPlayer(PianoApplication.getInstance(), "", object : OnPlayListener {
            override fun onPrepared() {
                LogUtil.e(TAG, "开始播放")
            }

            override fun onCompletion() {
                LogUtil.e(TAG, "播放完毕")
                // Copy playPosition before clearing it so the finished row is still redrawn. For
                // example, if row 3 ends, notifyItemChanged(3) runs with playPosition already -1.
                val position = playPosition
                playPosition = -1
                notifyItemChanged(position)
            }

            override fun onError(error: String) {
               KplToast.postError("播放失败：$error")
                LogUtil.e(TAG, "播放失败：$error")
            }

            override fun onInterrupt() {
                LogUtil.e(TAG, "播放被打断")
            }

            override fun onPlaying(curPosition: Long) {
            }
        })

    var playPosition: Int = -1

    /**
     * 资源销毁
     */
    fun destroy() {
        // Playback is stopped before the listener is detached.
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
            val position = playPosition
            playPosition = -1
            notifyItemChanged(position)
        }
        audioPlayer.setOnPlayListener(null)
    }

    /**
     * 播放音频文件
     */
    fun playMp3(url: String, view: View, id: Int) {

        // The !! assumes the external downloads directory is available.
        val rootFile = view.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val mp3Dir = File("${rootFile!!.path}/mp3")
        // mkdir creates only the last folder level and does nothing if it already exists.
        mp3Dir.mkdir()
        // The cache key is the name taken from the URL, so two URLs with the same name share one
        // file.
        val fileName = DownloadUtil.get().getNameFromUrl(url)
        val mp3File = File(mp3Dir, fileName)
        if (mp3File.exists() && mp3File.isFile) {
            LogUtil.e(javaClass.simpleName, "MP3存在 直接播放 Path=" + mp3File.absolutePath)
            // Stop first so the previous clip ends before the new source is set.
            audioPlayer.stop()
            audioPlayer.setDataSource(mp3File.absolutePath)
            audioPlayer.start(AudioManager.STREAM_MUSIC)
            //上报播放数量
            reportPlayCount(id)
        } else {
            // The loading dialog is hidden in both the success and the failure callback.
            KplLoadingDialog.showVNormal(view.context)
            DownloadUtil.get()
                .download(url, mp3Dir.absolutePath, object : DownloadUtil.OnDownloadListener {
                    override fun onDownloading(progress: Int) {

                    }

                    override fun onDownloadSuccess(filePath: String) {
                        KplLoadingDialog.hideLoadingDialog()
                        LogUtil.e(javaClass.simpleName, "onDownloadSuccess filePath=$filePath")
                        audioPlayer.stop()
                        audioPlayer.setDataSource(filePath)
                        audioPlayer.start(AudioManager.STREAM_MUSIC)
                        //上报播放数量
                        reportPlayCount(id)
                    }

                    override fun onDownloadFailed() {
                        KplLoadingDialog.hideLoadingDialog()
                        KplToast.postError("加载失败，请检查文件是否合法")
                    }
                })
        }
    }

    /**
     * 上报播放数量 score/operate/{score_id}/{operate}
     */
    protected fun reportPlayCount(id: Int) {
        // The result of post is ignored, and this coroutine is not tied to the adapter's lifetime.
        MainScope().launch(Dispatchers.IO) {
            val netUtil = NetUtil.getInstance()
            val map = HashMap<String,String>()
            netUtil.addParams(map)
            netUtil.post("https://api.scoreapp.example/app/score/operate/$id/2")
        }
    }

    /**
     * 结束播放
     */
    fun resetPlay() {
        // The row is not redrawn here, unlike onCompletion and destroy.
        playPosition = -1
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()

        }
    }

    /**
     * Resumes only while a row is marked. The position is read before start so playback can seek
     * back to it.
     */
    fun start() {
        if (playPosition != -1) {
            val pos = audioPlayer.currentPosition
            audioPlayer.start()
            audioPlayer.seekTo(pos)
        }
    }

    /**
     * playPosition is kept, so start can resume the same row.
     */
    fun stop() {
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
    }

}
