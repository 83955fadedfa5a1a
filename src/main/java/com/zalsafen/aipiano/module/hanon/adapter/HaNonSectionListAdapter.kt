package com.zalsafen.aipiano.module.hanon.adapter

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterSectionBean
import com.zalsafen.aipiano.module.hanon.tools.HaNonDownloadTools
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseRecyclerAdapter
import com.lanvavel.uikit.BaseRecyclerViewHolder
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast

/**
 * The sections of one Hanon chapter as cards. Tapping an open card loads the section's scores
 * (HaNonDownloadTools) and then posts "ReportingSectionClick" with the section id; a card still to
 * unlock asks for the unlock (fruit cost), a paid card asks non-VIP users to buy VIP. Each card can
 * play the section's demo audio.
 */
class HaNonSectionListAdapter(value: HaNonChapterSectionBean) :
    BaseRecyclerAdapter<HaNonChapterSectionBean.HaNonChapterSectionBeanItem>(value) {

    private var bgId = R.drawable.hanon_section_list_item_gradient_bg1
    private var onUnlockClick: ((cost: Int, id: Int) -> Unit)? = null
    private var onVipClick: (() -> Unit)? = null

    private var player: MediaPlayer? = null
    // Id of the section whose demo audio is playing, -1 when none.
    private var playingId = -1

    override fun layoutId(): Int = R.layout.item_hanon_section_list

    fun setBgId(id: Int) {
        bgId = id
        notifyDataSetChanged()
    }

    fun setOnUnlockClickListener(listener: (cost: Int, id: Int) -> Unit) {
        onUnlockClick = listener
    }

    fun setOnVipClickListener(listener: () -> Unit) {
        onVipClick = listener
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val item = datas[position]
        val view = holder.itemView
        view.setBackgroundResource(bgId)
        view.findViewById<TextView>(R.id.tvSectionName).text = item.name
        view.findViewById<TextView>(R.id.tvSectionDesc).text = item.desc
        view.findViewById<TextView>(R.id.tvSectionProgress).text =
            view.context.getString(R.string.hanon_section_progress, item.finishedNum)
        view.findViewById<TextView>(R.id.tvSectionFruit).text = "x${item.fruitNum}"
        view.findViewById<ImageView>(R.id.ivSectionDone).visibility =
            if (item.checked == 1) View.VISIBLE else View.GONE
        val ivImage = view.findViewById<ImageView>(R.id.ivSectionImage)
        if (!TextUtils.isEmpty(item.image)) {
            KplImageLoader.getInstance().load(item.image).into(ivImage)
        }

        val locked = item.unlockButtonStatus == 1
        val needVip = item.free == 0 && !AuthPreferences.isVip()
        val llUnlock = view.findViewById<View>(R.id.llSectionUnlock)
        llUnlock.visibility = if (locked) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvSectionUnlockCost).text = "${item.unlockCost}"
        view.findViewById<View>(R.id.ivSectionVip).visibility = if (!locked && needVip) View.VISIBLE else View.GONE
        llUnlock.click { askUnlock(item) }

        val ivAudio = view.findViewById<ImageView>(R.id.ivSectionAudio)
        ivAudio.visibility = if (TextUtils.isEmpty(item.audio)) View.GONE else View.VISIBLE
        ivAudio.isSelected = playingId == item.id
        ivAudio.click { toggleAudio(item) }

        view.click {
            when {
                locked -> askUnlock(item)
                needVip -> onVipClick?.invoke()
                else -> openSection(item)
            }
        }
    }

    private fun askUnlock(item: HaNonChapterSectionBean.HaNonChapterSectionBeanItem) {
        // unlockStatus 0: the section cannot be unlocked yet (earlier sections unfinished).
        if (item.unlockStatus == 1) onUnlockClick?.invoke(item.unlockCost, item.id)
        else KplToast.postInfo(context.getString(R.string.hanon_section_cannot_unlock))
    }

    /**
     * Loads the section's scores and, once they are on disk, reports the click so the page opens
     * the practice.
     */
    private fun openSection(item: HaNonChapterSectionBean.HaNonChapterSectionBeanItem) {
        stop()
        HaNonDownloadTools.downloadHanonChapter(item.id, item.name, item.scoreMap, context) { ok ->
            if (ok && !HaNonDownloadTools.isEmpty()) {
                LiveDataBus.with<Int>("ReportingSectionClick").postValue(item.id)
            } else {
                KplToast.postError(context.getString(R.string.hanon_section_load_failed))
            }
        }
    }

    private fun toggleAudio(item: HaNonChapterSectionBean.HaNonChapterSectionBeanItem) {
        val same = playingId == item.id
        stop()
        if (same) return
        try {
            val mp = player ?: MediaPlayer().also { player = it }
            mp.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            mp.setDataSource(item.audio)
            mp.setOnPreparedListener { it.start() }
            mp.setOnCompletionListener { stop() }
            mp.prepareAsync()
            playingId = item.id
        } catch (e: Exception) {
            LogUtil.e(TAG, "play section audio failed: ${e.message}")
            playingId = item.id
            stop()
        }
        notifyDataSetChanged()
    }

    /**
     * Stops the demo audio; the player is kept for the next one.
     */
    fun stop() {
        if (playingId == -1) return
        playingId = -1
        try {
            player?.reset()
        } catch (e: Exception) {
            LogUtil.e(TAG, "stop section audio failed: ${e.message}")
        }
        notifyDataSetChanged()
    }

    /**
     * Frees the player; call when the page goes away.
     */
    fun destroy() {
        playingId = -1
        player?.release()
        player = null
    }
}
