/*
 * Shows a preview of one score record and lets the user listen to its audio or start a PK session
 * with it. A record arrives on the LiveDataBus key "RefreshPKSearchPreview"; it sets the cover
 * image and the audio button, and it is stored in `record` for the click handlers. Tapping the
 * audio button downloads the file or reuses a cached copy, then plays it and reports a play count.
 * The start button checks login, then VIP or free status, then `GotoRoomHelper`, then fetches
 * recent practice data before handing off to `AIDownloadHelper.gotoPk`. `onStop` and `onStart`
 * share the `playMp3` flag to pause playback and resume it once.
 */
package com.zalsafen.aipiano.landscape.pk.fragment

import android.media.AudioManager
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct
import com.zalsafen.aipiano.landscape.dialog.OnBuyVipListener
import com.zalsafen.aipiano.landscape.utils.GotoRoomHelper
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper
import com.zalsafen.aipiano.module.helper.AIDownloadHelper
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.utils.audio.AudioPlayer
import com.zalsafen.aipiano.module.utils.audio.OnPlayListener
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentPkPreviewBinding
import com.zalsafen.aipiano.utils.DownloadUtil
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import java.io.File

class PkPreviewFragment : BaseFragment<FragmentPkPreviewBinding>() {

    /**
     * Set by onStop only when audio was playing, and cleared by onStart when it resumes, so each
     * stop causes at most one resume.
     */
    private var playMp3 = false
    /**
     * Null until the first bus event arrives; until then the audio click handler does nothing.
     */
    internal var record: Record? = null

    /**
     * Adds scoreId to the shared NetUtil instance and issues a GET. The whole response body is
     * parsed as a PracticeRecentBean and passed to the callback. Only onSuccess is overridden
     * here, so the callback runs only on success.
     */
    internal fun getRecent(scoreId: Int, callback: (PracticeRecentBean) -> Unit) {
        val netUtil = NetUtil.getInstance()
        netUtil.addParam("scoreId", scoreId)
        netUtil.get("https://api.pianoapp.example/pianoapp/practice/recent", object : NetCallback<String>() {
            override fun onSuccess(response: String, req: Long) {
                val bean = Gson().fromJson(response, PracticeRecentBean::class.java)
                callback.invoke(bean)
            }
        })
    }

    /**
     * Built with an empty source; downloadAndPlay sets the real path before every start.
     * Completion resets the UI through stopPlayState, while an error only shows a toast and logs,
     * leaving the playing animation visible.
     */
    var audioPlayer = AudioPlayer(PianoApplication.getInstance(), "", object : OnPlayListener {
        override fun onCompletion() {
            LogUtil.e(TAG, "播放完毕")
            stopPlayState()
        }

        override fun onError(error: String) {
            KplToast.postError("播放失败：$error")
            LogUtil.e(TAG, "播放失败：$error")
        }

        override fun onInterrupt() {
            LogUtil.e(TAG, "播放被打断")
        }

        override fun onPrepared() {
            LogUtil.e(TAG, "开始播放")
        }

        override fun onPlaying(curPosition: Long) {}
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateView(R.layout.fragment_pk_preview)
    }

    override fun onStart() {
        super.onStart()
        // Resumes only playback that onStop interrupted, not playback the user stopped.
        if (playMp3) {
            playMp3 = false
            audioPlayer.start(AudioManager.STREAM_MUSIC)
        }
    }

    override fun onStop() {
        super.onStop()
        if (audioPlayer.isPlaying) {
            playMp3 = true
            audioPlayer.stop()
        }
    }

    /**
     * Stops the player and swaps the playing animation back to the play button. It runs on
     * completion, on download failure and when the animation is tapped.
     */
    private fun stopPlayState() {
        audioPlayer.stop()
        binding.viewPlayMp3.visibility = View.VISIBLE

        binding.svgaPlayIng.stopAnimation(true)
        binding.svgaPlayIng.visibility = View.GONE
    }

    fun checkSelfPermission(permission: String): Int {
        return ContextCompat.checkSelfPermission(requireContext(), permission)
    }


    /**
     * Caches audio under the app's external Downloads directory in an "mp3" folder, named by
     * DownloadUtil.getNameFromUrl. The same URL therefore maps to the same file on later taps, and
     * an existing file skips the download. mkdir's result is ignored, which is harmless when the
     * folder already exists.
     */
    protected fun downloadAndPlay(url: String, view: View) {
        val file = File(
            view.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path + "/mp3"
        )
        file.mkdir()
        val fileName = DownloadUtil.get().getNameFromUrl(url)
        val mp3 = File(file, fileName)
        if (mp3.exists() && mp3.isFile()) {
            LogUtil.e(
                PkPreviewFragment::class.java.getSimpleName(),
                "MP3存在 直接播放 Path=" + mp3.getAbsolutePath()
            )
            // Stops any current track before the data source is replaced.
            audioPlayer.stop()
            audioPlayer.setDataSource(mp3.getAbsolutePath())
            audioPlayer.start(AudioManager.STREAM_MUSIC)
        } else {
            // The loading dialog is hidden in both download callbacks, so success and failure each
            // dismiss it.
            KplLoadingDialog.showVNormal(view.context)
            DownloadUtil.get().download(url, file.absolutePath, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(path: String) {
                    KplLoadingDialog.hideLoadingDialog()
                    LogUtil.e(
                        javaClass.getSimpleName(),
                        "onDownloadSuccess filePath=$path"
                    )
                    audioPlayer.stop()
                    audioPlayer.setDataSource(path)
                    audioPlayer.start(AudioManager.STREAM_MUSIC)
                }

                override fun onDownloadFailed() {
                    KplLoadingDialog.hideLoadingDialog()
                    KplToast.postError("加载失败，请检查文件是否合法")
                    stopPlayState()
                }

                override fun onDownloading(progress: Int) {
                }
            })
        }
    }

    /**
     * Posts with an empty parameter map to the score operate endpoint, with the record id and a
     * fixed 2 in the path. The response is ignored.
     */
    protected fun staticalPlayCount(id: Int) {
        val instance = NetUtil.getInstance()
        instance.addParams(HashMap<String, Any>())
        instance.post("https://api.pianoapp.example/pianoapp/score/operate/" + id + "/2", object : NetCallback<String>() {
            public override fun onSuccess(payload: String?, timestamp: Long) {
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the fragment as lifecycle owner, so events are delivered only while it is
        // active.
        LiveDataBus.with<Record>("RefreshPKSearchPreview")
            .observe(this) {
                binding.clContent.visibility = View.VISIBLE
                record = it
                // Stops audio and clears the animation from the previous record so its sound does
                // not carry over to the new cover.
                audioPlayer.stop()
                binding.svgaPlayIng.clear()
                binding.svgaPlayIng.visibility = View.GONE
                KplImageLoader.getInstance().load(it.aiImage)
                    .into(binding.ivScoreCover)

                // An empty audio field hides the play button, so no download is attempted for that
                // record.
                binding.viewPlayMp3.visibility = if (TextUtils.isEmpty(it.audio)) View.GONE else View.VISIBLE
            }

        binding.btnStart.click {
            if (!AuthPreferences.isLogin()) {
                LiveDataBus.with("NotifyNeedLogin").setValue(1)
                return@click
            }
            // A record with free == 0 needs VIP. When record is null, record?.free is null, null
            // == 0 is false, and the dialog is skipped.
            if (!AuthPreferences.isVip()
                && record?.free == 0
            ) {
                DialogVipProduct(requireContext(), object : OnBuyVipListener() {
                    override fun onBuySuccess() {
                        // After a purchase only the stored status changes. The click has already
                        // returned, so the user must tap start again.
                        AuthPreferences.saveUserStatus(1)
                    }
                }).show()
                return@click
            }
            GotoRoomHelper.checkCanEnterPlay(requireActivity()) {
                // The loading dialog is hidden inside the callback, so it stays up until the
                // recent data arrives.
                getRecent(record!!.id) {
                    //取消loading弹窗
                    KplLoadingDialog.hideLoadingDialog()
                    // An empty aiFilePath means there is no file to pass to gotoPk, so a toast is
                    // shown instead.
                    if (TextUtils.isEmpty(it.score.aiFilePath)) {
                        KplToast.postError("该曲目无法弹奏")
                    } else {
                        AIDownloadHelper.gotoPk(
                            context = requireActivity(),
                            fileUrl = it.score.aiFilePath,
                            scoreID = it.score.id,
                            bean = it
                        )
                    }
                }
            }
        }

        binding.viewPlayMp3.click {
            record?.apply {
                binding.viewPlayMp3.visibility = View.GONE
                binding.svgaPlayIng.visibility = View.VISIBLE
                KPLAnimateUtil.playAnim(
                    requireContext(),
                    "score_mp3_playing.svga",
                    binding.svgaPlayIng
                )
                val url = this.audio
                downloadAndPlay(url, binding.viewPlayMp3)
                /**
                 * Reports a play on every tap, including cached replays.
                 */
                staticalPlayCount(id)
            }
        }

        binding.svgaPlayIng.click {
            stopPlayState()
        }

    }

    /**
     * Maps each DeerHomeConfig field onto the matching decoration slot of the svgaDeer view.
     */
    fun loadDeerDecorate(it: DeerHomeConfig) {
        SmallDeerHelper.loadDeerDecorate(
            context = requireContext(),
            svgaView = binding.svgaDeer,
            hat = it.headdress,
            necklace = it.pendant,
            tops = it.clothes,
            trousers = it.pants,
            shoes = it.shoes,
            wing = it.back
        )
    }
}
