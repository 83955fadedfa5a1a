/*
 * Shows a preview of one practice score that arrives as a Record on a LiveDataBus channel named by
 * mPreviewKey, and lets the user play its audio sample or start practising. Each posted Record
 * goes through bindRecord, which stops any playing audio and refreshes the cover, counters,
 * favourite icon and badges. The start button checks login and VIP state, then fetches the latest
 * practice data and hands the score file to AIDownloadHelper. Audio is cached under the app's
 * external downloads folder and played through one shared AudioPlayer. The onStop and onStart pair
 * pauses and restarts playback through the playMp3 flag.
 */
package com.zalsafen.aipiano.landscape.study.fragment

import android.media.AudioManager
import android.graphics.Matrix
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct
import com.zalsafen.aipiano.landscape.dialog.OnBuyVipListener
import com.zalsafen.aipiano.landscape.utils.GotoRoomHelper
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper
import com.zalsafen.aipiano.module.adventure.PreSelectActivity
import com.zalsafen.aipiano.module.helper.AIDownloadHelper
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.utils.TxtUtil
import com.zalsafen.aipiano.module.utils.audio.AudioPlayer
import com.zalsafen.aipiano.module.utils.audio.OnPlayListener
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentStudyPreviewBinding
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
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast
import java.io.File
import java.util.HashMap

class StudyPreviewFragment : BaseFragment<FragmentStudyPreviewBinding>() {
    /**
     * Must be assigned before onViewCreated runs, because it is read there to pick the LiveDataBus
     * channel; otherwise the lateinit access throws.
     */
    lateinit var mPreviewKey: String
    var record: Record? = null

    private val scoreMatrix = Matrix()
    /**
     * Width pair the matrix was last built for; it starts at 0, and a real key always has
     * viewWidth above 0, so the first valid layout always builds the matrix.
     */
    private var lastScoreKey = 0L
    private val scoreMatrixListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateScoreMatrix()
    }

    /**
     * Stops and hides any running playback first, so audio from a previously shown record does not
     * keep playing over the new one.
     */
    private fun bindRecord(record: Record) {
        binding.clContent.visibility = View.VISIBLE
        this.record = record
        audioPlayer.stop()
        binding.svgaPlayIng.clear()
        binding.svgaPlayIng.visibility = View.GONE

        KplImageLoader.getInstance().load(record.aiImage).into(binding.ivScoreCover)
        binding.tvPlayCount.text = TxtUtil.numberToK(record.viewCount)
        binding.tvCollectedCount.text = TxtUtil.numberToK(record.collectionCount)
        binding.viewPlayMp3.visibility = if (TextUtils.isEmpty(record.audio)) View.GONE else View.VISIBLE
        val drawable =
            ContextCompat.getDrawable(requireContext(), if (record.collected) R.mipmap.study_piano_preview_collected_on else R.mipmap.study_piano_preview_collected_un)
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // icon would not show at its natural size.
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        binding.tvCollectedCount.setCompoundDrawables(drawable, null, null, null)

        // Each of the three badges is shown only when its key maps to 1; a missing key counts as
        // 0, and an empty map hides all three.
        if (record.finishStatus.isNotEmpty()) {
            binding.iv1.visibility = if (record.finishStatus.getOrDefault("5", 0) == 1) View.VISIBLE else View.GONE
            binding.iv2.visibility = if (record.finishStatus.getOrDefault("1", 0) == 1) View.VISIBLE else View.GONE
            binding.iv3.visibility = if (record.finishStatus.getOrDefault("3", 0) == 1) View.VISIBLE else View.GONE
        } else {
            binding.iv1.visibility = View.GONE
            binding.iv2.visibility = View.GONE
            binding.iv3.visibility = View.GONE
        }
    }

    /**
     * Scales the cover uniformly so the image width fills the view width, leaving the height to
     * follow.
     */
    private fun updateScoreMatrix() {
        val ivScoreCover = binding.ivScoreCover
        val drawable = ivScoreCover.drawable ?: return
        val viewWidth = ivScoreCover.width
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        if (viewWidth <= 0 || intrinsicWidth <= 0 || intrinsicHeight <= 0) return

        // Packs view width into the high bits and image width into the low bits; for example, a
        // 1080 view and an 800 image give 1080 × 1048576 + 800 = 1132462880.
        val key = (viewWidth.toLong() shl 20) or intrinsicWidth.toLong()
        // Global layout fires often, so the matrix is rebuilt only when one of the two widths has
        // changed.
        if (key == lastScoreKey) return
        lastScoreKey = key

        // For example, a 1080 px view and a 540 px image give a scale of 2.0 on both axes.
        val scale = viewWidth.toFloat() / intrinsicWidth.toFloat()
        scoreMatrix.reset()
        scoreMatrix.setScale(scale, scale)
        ivScoreCover.imageMatrix = scoreMatrix
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LiveDataBus.with<Record>(mPreviewKey).observe(viewLifecycleOwner, Observer<Record> {
            bindRecord(it)
        })

        // Login is checked first, then VIP status against record.free; only a logged-in user who
        // is a VIP, or whose record is not marked free == 0, reaches the room check.
        binding.btnStart.click {
            if (!AuthPreferences.isLogin()) {
                // Posts 1 on the NotifyNeedLogin channel; some observer of that channel is
                // expected to handle the login prompt.
                LiveDataBus.with("NotifyNeedLogin").value = 1
                return@click
            }
            if (!AuthPreferences.isVip() && record?.free == 0) {
                DialogVipProduct(requireContext(), object : OnBuyVipListener() {
                    override fun onBuySuccess() {
                        // After a purchase the stored user status is set to 1; the user has to tap
                        // start again to continue.
                        AuthPreferences.saveUserStatus(1)
                    }
                }).show()
            } else {
                GotoRoomHelper.checkCanEnterPlay(requireActivity()) {
                    record!!.let {
                        getRecent(it.id) { record ->
                            KplLoadingDialog.hideLoadingDialog()
                            if (!TextUtils.isEmpty(record.score.aiFilePath)) {
                                AIDownloadHelper.downloadPianoFiles(
                                    requireActivity(),
                                    fileUrl = record.score.aiFilePath,
                                    scoreID = record.score.id,
                                    bean = record,
                                    cls = PreSelectActivity::class.java,
                                )
                            }
                        }
                    }
                }
            }
        }

        binding.viewPlayMp3.click {
            // Swaps the play button for the playing animation, starts the audio and reports one
            // play for this record id.
            record?.let {
                binding.viewPlayMp3.visibility = View.GONE
                binding.svgaPlayIng.visibility = View.VISIBLE
                KPLAnimateUtil.playAnim(requireContext(), "score_mp3_playing.svga", binding.svgaPlayIng)
                //开始播放
                downloadAndPlayMp3(it.audio, binding.viewPlayMp3)
                //上报播放数据
                reportPlayCount(it.id)
            }
        }

        binding.svgaPlayIng.click {
            stopPlayState()
        }

        // Any stored language value other than 0 switches the start button to the alternate
        // background.
        if (Prefs.getInt("LANGUAGE_SYSTEM", 0) != 0) {
            // 非默认语言时换按钮背景
            binding.btnStart.setBackgroundResource(R.mipmap.study_piano_preview_btn_bg)
        }

        // Registered here and removed in onDestroyView; it re-runs updateScoreMatrix after layout,
        // once the view width and the loaded image are known.
        binding.ivScoreCover.viewTreeObserver.addOnGlobalLayoutListener(scoreMatrixListener)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, so binding is still read while the view exists.
        binding.ivScoreCover.viewTreeObserver.removeOnGlobalLayoutListener(scoreMatrixListener)
        super.onDestroyView()
    }

    /**
     * Built once with the application context and an empty source; downloadAndPlayMp3 sets the
     * real file path before each start.
     */
    var audioPlayer: AudioPlayer = AudioPlayer(
        PianoApplication.getInstance(),
        "", object : OnPlayListener {
            override fun onPrepared() {
                LogUtil.e(TAG, "开始播放")
            }

            override fun onCompletion() {
                LogUtil.e(TAG, "播放完毕")
                // Natural end of playback returns the UI to the play button.
                stopPlayState()
            }

            override fun onPlaying(curPosition: Long) {
            }


            override fun onError(error: String) {
                KplToast.postError("播放失败：${error}")
                LogUtil.e(TAG, "播放失败：${error}")
            }

            override fun onInterrupt() {
                LogUtil.e(TAG, "播放被打断")
            }

        }
    )

    /**
     * Sends scoreId as a query parameter and parses the response body into PracticeRecentBean with
     * Gson; the callback runs only on success.
     */
    internal fun getRecent(scoreId: Int, callback: (PracticeRecentBean) -> Unit) {
        NetUtil.getInstance().apply {
            addParam("scoreId", scoreId)
        }.get("https://api.app.example/app/practice/recent", object : NetCallback<String>() {
            override fun onSuccess(result: String, ts: Long) {
                val data = Gson().fromJson(result, PracticeRecentBean::class.java)
                callback(data)
            }
        })
    }

    /**
     * Shared by the playing animation's tap, playback completion and download failure to restore
     * the idle play button.
     */
    private fun stopPlayState() {
        audioPlayer.stop()
        binding.viewPlayMp3.visibility = View.VISIBLE
        binding.svgaPlayIng.stopAnimation(true)   // 停止播放并清理资源
        binding.svgaPlayIng.visibility = View.GONE
    }

    fun checkSelfPermission(permission: String): Int {
        return ContextCompat.checkSelfPermission(requireContext(), permission)
    }

    /**
     * Caches by the file name taken from the URL inside a "mp3" folder under the app's external
     * downloads directory, so a second play of the same URL skips the network.
     */
    protected fun downloadAndPlayMp3(url: String, view: View) {
        val outPutFile =
            view.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val filePath = outPutFile!!.path + "/" + "mp3"
        val file = File(filePath)
        // mkdir's result is ignored; it also returns false when the folder already exists.
        file.mkdir()
        val fileName: String = DownloadUtil.get().getNameFromUrl(url)
        val mp3File = File(file, fileName)
        if (mp3File.exists() && mp3File.isFile) {
            LogUtil.e(
                javaClass.simpleName,
                "MP3存在 直接播放 Path=${mp3File.absolutePath}"
            )
            // Stops before switching the data source, so the same player can be reused across
            // plays.
            audioPlayer.stop()
            audioPlayer.setDataSource(mp3File.absolutePath)
            audioPlayer.start(AudioManager.STREAM_MUSIC)
        } else {
            KplLoadingDialog.showVNormal(view.context)
            DownloadUtil.get()
                .download(url, file.absolutePath, object : DownloadUtil.OnDownloadListener {
                    override fun onDownloadSuccess(filePath: String) {
                        KplLoadingDialog.hideLoadingDialog()
                        LogUtil.e(
                            javaClass.simpleName,
                            "onDownloadSuccess filePath=${filePath}"
                        )
                        audioPlayer.stop()
                        audioPlayer.setDataSource(filePath)
                        audioPlayer.start(AudioManager.STREAM_MUSIC)
                    }

                    override fun onDownloading(progress: Int) {
                    }

                    override fun onDownloadFailed() {
                        KplLoadingDialog.hideLoadingDialog()
                        KplToast.postError("加载失败，请检查文件是否合法")
                        // Posts to the view so the UI reset runs on the main thread.
                        view.post { stopPlayState() }
                    }
                })
        }
    }

    /**
     * Sends an empty parameter map and ignores the response.
     */
    protected fun reportPlayCount(id: Int) {
        NetUtil.getInstance().apply {
            addParams(HashMap<String, Any>())
        }.post(
            "https://api.app.example/app/score/operate/${id}/2",
            object : NetCallback<String>() {
                override fun onSuccess(result: String?, ts: Long) {
                }
            }
        )
    }

    /**
     * Forwards the six outfit slots from the config to SmallDeerHelper to dress the deer animation
     * view.
     */
    fun loadDeerDecorate(it: DeerHomeConfig) {
        SmallDeerHelper.loadDeerDecorate(
            requireContext(),
            binding.svgaDeer,
            it.headdress,
            it.pendant,
            it.clothes,
            it.pants,
            it.shoes,
            it.back,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateView(R.layout.fragment_study_preview)
    }

    /**
     * Set only when onStop interrupts active playback, so onStart restarts audio only in that
     * case.
     */
    private var playMp3 = false
    override fun onStart() {
        super.onStart()
        if (playMp3) {
            playMp3 = false
            // Restarts the same player without setting a new data source.
            audioPlayer.start(AudioManager.STREAM_MUSIC)
        }
    }

    override fun onStop() {
        super.onStop()
        if (audioPlayer.isPlaying()) {
            playMp3 = true
            audioPlayer.stop()
        }
    }

}
