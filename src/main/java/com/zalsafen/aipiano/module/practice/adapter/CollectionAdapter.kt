/*
 * Shows Record items as score cards with cover, name, author and period, collection count and play
 * count, and lets one row at a time play its audio preview. playPosition marks that row: a tap on
 * the play icon sets it, refreshes the old and new rows, then playMp3 plays a cached file or
 * downloads it first, and reportPlayCount posts the play. Player completion or error, a failed
 * download and destroy() all put playPosition back to -1 and refresh that row so its animation
 * stops. stop() and start() pause and resume through the shared paused flag, and destroy() also
 * detaches the player listener.
 */
package com.zalsafen.aipiano.module.practice.adapter

import android.media.AudioManager
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.opensource.svgaplayer.SVGAImageView
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.utils.TxtUtil
import com.zalsafen.aipiano.module.utils.audio.AudioPlayer
import com.zalsafen.aipiano.module.utils.audio.OnPlayListener
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.RoundImageView
import com.zalsafen.aipiano.utils.DownloadUtil
import com.zalsafen.aipiano.utils.KPLAnimateUtil
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import java.io.File
import java.util.HashMap

open class CollectionAdapter(datas: List<Record>) : BaseRecyclerAdapter<Record>(datas) {
    /**
     * When set, this replaces the default row tap; it is called with a null parent, the tapped
     * view, the layout position and -1 as the id.
     */
    var interceptJump: AdapterView.OnItemClickListener? = null

    /**
     * Lambda form of interceptJump for Kotlin callers.
     */
    fun setInterceptJump(listener: (AdapterView<*>?, View, Int, Long) -> Unit) {
        interceptJump = AdapterView.OnItemClickListener(listener)
    }
    /**
     * Adapter position of the row whose audio is loading or playing, or -1 for none;
     * onBindViewHolder shows the playing animation only on this row.
     */
    var playPosition = -1

    // True between stop() or destroy() and the next start() or play tap, so a finished download
    // does not play.
    private var paused = false

    /**
     * Created with an empty source; playMp3 sets the real data source before each start.
     */
    protected val audioPlayer = AudioPlayer(PianoApplication.getInstance(), "", object: OnPlayListener {
        override fun onPlaying(curPosition: Long) {
        }

        override fun onPrepared() {
            LogUtil.e(TAG, "开始播放")
        }

        override fun onCompletion() {
            LogUtil.e(TAG, "播放完毕")
            // The old position is copied before the reset so the refresh targets the row that was
            // playing, and its rebind sees -1 and shows the idle icon.
            val position = playPosition
            playPosition = -1
            notifyItemChanged(position)

        }

        override fun onInterrupt() {
            LogUtil.e(TAG, "播放被打断")
        }

        override fun onError(error: String) {
            KplToast.postError("播放失败：$error")
            LogUtil.e(TAG, "播放失败：$error")
            val position = playPosition
            playPosition = -1
            notifyItemChanged(position)
        }

    })

    /**
     * Marks the adapter paused so a download still in flight will not start playback, then stops
     * any current clip and clears its row.
     */
    fun destroy() {
        paused = true
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
            val position = playPosition
            playPosition = -1
            notifyItemChanged(position)

        }
        // From here on, completion and error callbacks no longer reset playPosition or refresh
        // rows.
        audioPlayer.setOnPlayListener(null)
    }

    // 播放本地mp3
    protected fun playMp3(url: String, view: View) {
        paused = false
        // Cached clips live in the app's external Downloads folder under mp3, named by
        // DownloadUtil from the URL, so the same URL hits the same file next time.
        val path = view.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
            .getPath() + "/mp3"
        val file: File = File(path)
        file.mkdir()
        val name: String = DownloadUtil.get().getNameFromUrl(url)
        val download = File(file, name)
        // A cached file plays at once; otherwise it is downloaded into the same folder behind a
        // loading dialog.
        if (download.exists() && download.isFile()) {
            LogUtil.e(javaClass.getSimpleName(), "MP3存在 直接播放 Path=" + download.getAbsolutePath())
            // Stopping first ends whatever clip was playing for the previously selected row.
            audioPlayer.stop()
            audioPlayer.setDataSource(download.getAbsolutePath())
            audioPlayer.start(AudioManager.STREAM_MUSIC)

        } else {
            KplLoadingDialog.showVNormal(view.getContext())
            DownloadUtil.get()
                .download(url, file.getAbsolutePath(), object : DownloadUtil.OnDownloadListener {
                    override fun onDownloadFailed() {
                        KplLoadingDialog.hideLoadingDialog()
                        KplToast.postError("加载失败，请检查文件是否合法")
                        // A failed download clears the playing row so its animation stops.
                        val position = playPosition
                        playPosition = -1
                        notifyItemChanged(position)
                    }

                    override fun onDownloadSuccess(filePath: String) {
                        KplLoadingDialog.hideLoadingDialog()
                        LogUtil.e(
                            javaClass.getSimpleName(),
                            "onDownloadSuccess filePath=$filePath"
                        )
                        audioPlayer.stop()
                        audioPlayer.setDataSource(filePath)
                        // The source is still set when paused, so a later start() can resume this
                        // clip for the row that is still marked.
                        if (paused) {
                            return
                        }
                        audioPlayer.start(AudioManager.STREAM_MUSIC)

                    }

                    override fun onDownloading(progress: Int) {
                    }
                })
        }
    }

    /**
     * Posts an empty parameter map to the operate endpoint with the score id and 2; the response
     * is ignored.
     */
    protected fun reportPlayCount(id: Int) {
        val instance = NetUtil.getInstance()
        instance.addParams(HashMap<String, Any>())
        instance.post(
            "https://api.piano.example/app/score/operate/" + id + "/2",
            object : NetCallback<String?>() {
                override fun onSuccess(response: String?, msgCode: Long) {
                }
            })
    }

    /**
     * Clears the playing row without notifying the adapter, so a row already bound keeps its
     * animation until it is rebound.
     */
    fun resetPlay() {
        playPosition = -1
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
    }

    /**
     * Resumes only while a row is marked; it reads the current position before start() and seeks
     * back to it afterwards so playback continues from where it stopped.
     */
    fun start() {
        paused = false
        if (playPosition != -1) {
            val currentPosition: Int = audioPlayer.currentPosition
            audioPlayer.start()

            audioPlayer.seekTo(currentPosition)
        }

    }

    /**
     * playPosition is kept so start() can resume the same row, and paused stops a pending download
     * from playing when it finishes.
     */
    fun stop() {
        paused = true
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_home_music_material
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val data = datas[position]
        KplImageLoader.getInstance().load(data.aiImage)
            .into(holder.containerView.findViewById<RoundImageView>(R.id.ivRoundCover))
        holder.containerView.findViewById<TextView>(R.id.tvScoreName).setText(data.name)

        // An empty period adds nothing and an empty author becomes a placeholder, giving text like
        // "author | period".
        var s: String = ""
        if (!TextUtils.isEmpty(data.period)) {
            s = " | " + data.period
        }
        var author = data.author
        if (TextUtils.isEmpty(author)) {
            author = "佚名"
        }

        holder.containerView.findViewById<TextView>(R.id.tvAuthor).setText(author + s)
        val tvCollection = holder.containerView.findViewById<TextView>(R.id.tvCollection)
        tvCollection.setText(TxtUtil.numberToK(data.collectionCount))

        holder.containerView.findViewById<TextView>(R.id.tvPlayCount)
            .setText(TxtUtil.numberToK(data.viewCount))

        // The yellow icon marks a score the user has collected.
        val drawable = ContextCompat.getDrawable(
            holder.itemView.context,
            if (data.collected) R.mipmap.home_guess_like_sc_icon_yellow else R.mipmap.home_guess_like_sc_icon
        )

        // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are
        // sized to its intrinsic width and height.
        drawable!!.setBounds(
            0, 0, drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight()
        )

        tvCollection.setCompoundDrawables(drawable, null, null, null)
        val viewPlayMp3 = holder.containerView.findViewById<ImageView>(R.id.viewPlayMp3)
        // Rows with no audio URL hide the play icon, so playMp3 is never reached for them.
        viewPlayMp3.setVisibility(if (TextUtils.isEmpty(data.audio)) View.GONE else View.VISIBLE)
        val llTagContainer = holder.containerView.findViewById<LinearLayout>(R.id.llTagContainer)
        // Recycled rows may still hold old tag views, so the container is emptied on every bind.
        llTagContainer.removeAllViews()


        // The playing row swaps the icon for the looping animation; every other row restores the
        // idle icon and stops and hides the animation, which recycled rows need.
        if (position == playPosition) {
            holder.containerView.findViewById<ImageView>(R.id.viewPlayMp3).setBackground(null)

            holder.containerView.findViewById<SVGAImageView>(R.id.svgaPlayIng)
                .setVisibility(View.VISIBLE)
            KPLAnimateUtil.playAnim(
                holder.itemView.context,
                "score_mp3_playing.svga",
                holder.containerView.findViewById<SVGAImageView>(R.id.svgaPlayIng)
            )
        } else {
            holder.containerView.findViewById<ImageView>(R.id.viewPlayMp3)
                .setImageResource(R.mipmap.score_mp3_pause_icon)
            holder.containerView.findViewById<SVGAImageView>(R.id.svgaPlayIng)
                .stopAnimation(true)
            holder.containerView.findViewById<SVGAImageView>(R.id.svgaPlayIng)
                .setVisibility(View.GONE)

        }
        // Tapping the animation stops the clip only if this row is marked and audio is actually
        // playing; during a download the tap does nothing.
        click(holder.containerView.findViewById<SVGAImageView>(R.id.svgaPlayIng)) {
            if ((playPosition == holder.getLayoutPosition()) && audioPlayer.isPlaying) {
                audioPlayer.stop()
                playPosition = -1
                notifyItemChanged(holder.getAdapterPosition())
            }
        }

        // A tap on the row that is already marked is ignored; otherwise the previous row is
        // refreshed to idle and this one to playing before the clip loads.
        click(viewPlayMp3) { view ->
            if (playPosition == holder.getLayoutPosition()) {
                return@click
            }
            val last = playPosition
            playPosition = holder.getLayoutPosition()

            if (last!=  -1) {
                notifyItemChanged(last)
            }
            notifyItemChanged(playPosition)
            // The Record is read at the holder's position at tap time, not the bind-time position,
            // since the holder may have moved.
            val datas = this.datas[holder.getLayoutPosition()]
            datas.let {
                playMp3(it.audio, view)
                reportPlayCount(it.id)

            }

        }

        // Without interceptJump, a row tap opens RankingActivity with the record's detailUrl.
        click(holder.itemView) {
            interceptJump?.let { listener ->
                listener.onItemClick(null, it, holder.getLayoutPosition(), -1L)
            }?:run{
                RankingActivity.start(
                    it.getContext(), datas[holder.getLayoutPosition()]!!.detailUrl,null
                )
            }


        }
    }
}
