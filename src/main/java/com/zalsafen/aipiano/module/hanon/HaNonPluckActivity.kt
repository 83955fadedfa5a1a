/*
 * Runs one practice of a section's scores, one tab per score, from count-in to graded result.
 * onCreate reads the extras and builds the tabs, initData defers the first switchTab, and
 * switchTab starts an engine on IO, then loadScore turns the SVG and JSON into one walk section
 * per bar, the tempo and the beat circles. startPluck counts one bar in and beginPlaying starts
 * the recorder, engine.flight(), the progress bar and the beat loop, while recordOfByte feeds
 * samples to the inlet only while playState is 0. nextSectionWalkLine (professional) or
 * nextFunModeBeat (fun) calls finishPluck when it runs out, which lands the engine on a background
 * thread; onPractiseGraded then colours the notes, uploads the recording and shows the result. The
 * flags recording and flying let stopPlaying end only what is running; playState is volatile
 * because the recorder thread reads it.
 */
package com.zalsafen.aipiano.module.hanon

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.telrivia.x.engine.Callback
import com.telrivia.x.engine.Engine
import com.telrivia.x.engine.Graded
import com.telrivia.x.engine.JudgedNote
import com.telrivia.x.engine.ScoreCard
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.dialog.DialogFingerprintRule
import com.zalsafen.aipiano.module.dialog.DialogHaNonPluckExit
import com.zalsafen.aipiano.module.dialog.DialogHaNonPluckResult
import com.zalsafen.aipiano.module.dialog.DialogUnlockScore
import com.zalsafen.aipiano.module.hanon.adapter.ModeCardAdapter
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.module.hanon.bean.ModeCardBean
import com.zalsafen.aipiano.module.hanon.bean.PracticeFinishBean
import com.zalsafen.aipiano.module.hanon.bean.SectionPositionBean
import com.zalsafen.aipiano.module.hanon.bean.TopBarBean
import com.zalsafen.aipiano.module.hanon.manager.PracticeModeManager
import com.zalsafen.aipiano.module.hanon.tools.HaNonDownloadTools
import com.zalsafen.aipiano.module.hanon.tools.SvgTools
import com.zalsafen.aipiano.module.hanon.utils.HaNonAudioUtils
import com.zalsafen.aipiano.module.hanon.view.CoordinateMapper
import com.zalsafen.aipiano.module.hanon.view.FallingNote
import com.zalsafen.aipiano.module.hanon.view.HandType
import com.zalsafen.aipiano.module.hanon.view.KeyState
import com.zalsafen.aipiano.module.hanon.view.KeyboardLightEffectManager
import com.zalsafen.aipiano.module.hanon.vm.HaNonViewModel
import com.zalsafen.aipiano.module.helper.KlassRoomSkin
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityHanonPluckBinding
import com.zalsafen.aipiano.pxl.databinding.DialogModeSelectionBinding
import com.zalsafen.aipiano.utils.KPLAudioUtil
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.NumberToText
import com.zalsafen.aipiano.utils.SoundPlayUtils
import com.zalsafen.aipiano.utils.click
import com.zalsafen.aipiano.utils.record.FileUtil
import com.zalsafen.aipiano.utils.record.RecordStreamListener
import com.zalsafen.aipiano.ui.pianoRoom.view.AIEngine
import com.lanvavel.aliyun.bean.ScoreBean
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetConstants
import com.lanvavel.net.NetUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Hanon play page. The section's scores (one per mode tab, loaded by HaNonDownloadTools) are
 * practised one at a time: professional mode shows the portrait score with a line walking bar by
 * bar at the practice tempo, fun mode shows falling notes over a keyboard. The microphone feeds
 * the engine (mode 1, whole score); at the end the judged notes are coloured on the score, the
 * recording is uploaded and the result dialog shows the server's verdict.
 */
class HaNonPluckActivity : BaseActivityKt<ActivityHanonPluckBinding>(), RecordStreamListener {

    companion object {
        /**
         * The toInt() is needed because a literal with the top bit set is a Long in Kotlin;
         * 0x66FFFFFF fits an Int and needs none.
         */
        private const val BEAT_CIRCLE_ON = 0xFFFFA80B.toInt()
        private const val BEAT_CIRCLE_OFF = 0x66FFFFFF
        private const val WRONG_NOTE_COLOR = 0xFFFF4D4F.toInt()
        /**
         * showModeToast removes and reposts the hide, so the toast vanishes this long after the
         * latest call.
         */
        private const val MODE_TOAST_MS = 2000L

        /**
         * Opens the page for the scores HaNonDownloadTools holds, without a section id (so no
         * unlock button).
         */
        fun start(context: Context, ruleList: List<HaNonChapterBean.Rule>?, hideSelectMode: Boolean) {
            val intent = Intent(context, HaNonPluckActivity::class.java)
            // Extras carry no generic lists, so the rules go as a JSON string and onCreate parses
            // them back; a null list is written as "null" and read back as null.
            intent.putExtra("ruleList", Gson().toJson(ruleList))
            // No extra_section_id is put, so onCreate reads -1 and initView keeps the unlock
            // button hidden.
            intent.putExtra("extra_hide_select_mode", hideSelectMode)
            context.startActivity(intent)
        }
    }

    private val vm: HaNonViewModel by ViewModelLazy(
        HaNonViewModel::class, HaNonPluckStoreProvider(this), HaNonPluckFactoryProvider(this)
    )
    /**
     * Each lazy list or tool is built on first use; onCreate iterates scores, so the score list is
     * filled there.
     */
    private val scores by lazy(HaNonPluckScoreList)
    private val jsonTools by lazy(HaNonPluckJsonTools)
    private val audioRecorder by lazy(HaNonPluckAudioRecorder)
    private val recordDir by lazy(HaNonPluckFilePath)
    private val svgTools = SvgTools()

    /**
     * Filled from the extras in onCreate; sectionId stays -1 when none was given, and an
     * unlockButtonStatus of 1 asks for the unlock button.
     */
    private var ruleList: List<HaNonChapterBean.Rule>? = null
    private var sectionId = -1
    private var unlockButtonStatus = 0
    private var unlockCost = 0
    private var hideSelectMode = false

    /** One tab per score of the section; tabBarIndex is the one being practised. */
    val topBarBeans = ArrayList<TopBarBean>()
    /**
     * Indexes both scores and topBarBeans, which onCreate builds one to one.
     */
    var tabBarIndex = 0

    /**
     * Created in initView; null until then, hence the safe calls.
     */
    var modeManager: PracticeModeManager? = null

    /** 0 playing, 1 paused behind a dialog, 2 stopped. Read on the recording thread too. */
    @Volatile
    private var playState = 2

    /** 1 while the walk line has jumped to a new score line, else 0. */
    var mLineBreakState = 0
    /** The walk line animation over the current bar. */
    var animatorSet: AnimatorSet? = null
    /** The progress bar animation over the whole piece. */
    var hpAnim: ValueAnimator? = null

    /** Beats left in the current bar. */
    var mBeatCountWithSection = 0
    /** Beats stepped since the practice started. */
    var testCount = 0
    /** Walk-line animations finished since the practice started. */
    var mOnset = 0f

    /** The score's own tempo (BPM) and the tempo practised at. */
    var mScoreTempo = 60f
    /**
     * Clamped in loadScore to the tab's speed range; a beat lasts 60000 / mTempo ms, e.g. 1000 ms
     * at 60 and 500 ms at 120.
     */
    var mTempo = 60

    /**
     * Replaced by initAI for every score and closed in onDestroy.
     */
    private var engine: Engine? = null
    private var inlet: Engine.Inlet? = null
    /** True while this page's recording runs (the recorder is shared by all rooms). */
    private var recording = false
    /** True between engine.flight() and its landing or forced landing. */
    private var flying = false

    /**
     * One entry per bar; sectionIndex is -1 before the first walk because nextSectionWalkLine
     * increments before it reads.
     */
    private val sections = ArrayList<SectionPositionBean>()
    private var sectionIndex = -1
    private var beatsPerBar = 4

    /**
     * funBeatIndex counts fun-mode beats stepped; funBeatTotal, set in initFunModeViews, is where
     * that mode ends.
     */
    private var funNotes: List<FallingNote> = emptyList()
    private var funBeatIndex = 0
    private var funBeatTotal = 0
    private var lightEffectManager: KeyboardLightEffectManager? = null

    /**
     * Both jobs are cancelled in stopPlaying; recordName, set in beginPlaying, names the PCM, WAV
     * and MP3 files uploaded after grading.
     */
    private var beatJob: Job? = null
    private var countDownJob: Job? = null
    private var recordName: String? = null
    private var hasResult = false
    /**
     * Kept as one instance so removeCallbacks in showModeToast and onDestroy can find the pending
     * hide.
     */
    private val hideModeToast = Runnable { binding.llModeToast.visibility = View.GONE }
    /** The line walking over the score, drawn above it in the score's frame. */
    private val walkLine by lazy {
        // Added to flScore on first access; the height of 1 is replaced for every bar in
        // nextSectionWalkLine.
        View(this).apply {
            setBackgroundColor(ContextCompat.getColor(this@HaNonPluckActivity, R.color.hanon_walk_line))
            visibility = View.INVISIBLE
            binding.flScore.addView(this, FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.hanon_walk_line_width), 1))
        }
    }

    /**
     * The volatile field is written and read only through these from other classes.
     */
    fun setPlayState(state: Int) {
        playState = state
    }

    fun getPlayState(): Int = playState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sectionId = intent.getIntExtra("extra_section_id", -1)
        unlockButtonStatus = intent.getIntExtra("extra_unlock_button_status", 0)
        unlockCost = intent.getIntExtra("extra_unlock_cost", 0)
        hideSelectMode = intent.getBooleanExtra("extra_hide_select_mode", false)
        // A failed parse only logs; ruleList stays null and the rule dialog then gets an empty
        // list.
        intent.getStringExtra("ruleList")?.let {
            try {
                ruleList = Gson().fromJson(it, HaNonPluckRuleListType().type)
            } catch (e: Exception) {
                LogUtil.e(TAG, "ruleList parse failed: ${e.message}")
            }
        }
        // Titles and descriptions are numbered from 1, so tab 0 reads as mode 1; every tab gets
        // the same audio.
        scores.forEachIndexed { i, _ ->
            topBarBeans.add(TopBarBean(getString(R.string.hanon_mode_title, i + 1),
                getString(R.string.hanon_mode_desc, i + 1), R.raw.special_speed))
        }
        // Must run before the count-in and beat ticks call SoundPlayUtils.play.
        SoundPlayUtils.init(applicationContext)
        setBindingContentView(R.layout.activity_hanon_pluck)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The system back press takes the same exit path as the back button.
                askExit(HaNonPluckBackExit(this@HaNonPluckActivity), HaNonPluckBackResume(this@HaNonPluckActivity))
            }
        })
    }

    override fun initView() {
        binding.vm = vm
        binding.lifecycleOwner = this
        binding.tvScoreName.text = HaNonDownloadTools.currentChapterName
        binding.ivBack.click {
            askExit(HaNonPluckInitViewExit(this), HaNonPluckInitViewResume(this))
        }
        binding.flStart.click { startPluck() }
        // Restart calls the result dialog's own callback with 1, so both behave alike.
        binding.ivBtnRestart.click { HaNonPluckSecondCallback(this).invoke(1) }
        binding.ivBtnSelectMode.click { showModeSelectionDialog() }
        binding.ivBtnUnlock.click { showUnlockDialog() }
        binding.flModeSwitch.click {
            // Switching between the score and falling notes is only allowed while not playing.
            if (playState != 0) modeManager?.toggleMode()
        }
        binding.ivRuler.click {
            // Two rule codes are left out of the dialog; a null list shows an empty dialog.
            DialogFingerprintRule(this, ruleList?.filter { it.code != "SCORE_CODE" && it.code != "STRATEGY_CODE" } ?: emptyList()).show()
        }
        binding.llModeToast.visibility = View.GONE
        binding.llCountDown.visibility = View.GONE
        binding.layoutFunMode.visibility = View.GONE
        // Entering fun mode builds its notes and lights; leaving stops any running key effects.
        modeManager = PracticeModeManager(binding.layoutFunMode, listOf(binding.scrollView)) { isFun ->
            if (isFun) initFunModeViews() else lightEffectManager?.stopAllEffects()
        }
        binding.pianoKeyboardView.setCoroutineScope(lifecycleScope)
        updateOverlayVisibility()
        updateRestartButtonVisibility()
        updateSelectModeButtonVisibility()
        // Shown only when the caller asked for it and a real section id exists to unlock.
        binding.ivBtnUnlock.visibility = if (unlockButtonStatus == 1 && sectionId >= 0) View.VISIBLE else View.GONE
    }

    override fun bindLiveDataListener() {
        LiveDataBus.with<KlassRoomSkin>("RefreshRoomSkin").observe(this) { skin ->
            skin?.firstOrNull { it.type == "HORIZONTAL" }?.let {
                KplImageLoader.getInstance().load(it.value).into(binding.ivSkinBg)
            }
        }
    }

    override fun initData() {
        vm.init(this)
        // With no scores nothing can be practised; the return keeps the delayed tab load from
        // starting.
        if (scores.isEmpty()) {
            KplToast.postError(getString(R.string.hanon_section_load_failed))
            finish()
            return
        }
        // The score is drawn to the laid-out width, so the first tab loads once the page is up.
        KplLoadingDialog.showHNormal(this)
        // The loading dialog stays up until the score has loaded or failed.
        lifecycleScope.launch { switchTabAfterDelay(this@HaNonPluckActivity) }
    }

    private fun askExit(exit: () -> Unit, resume: () -> Unit) {
        // When not playing there is nothing to lose, so the exit runs at once.
        if (playState != 0) {
            exit()
            return
        }
        // Pausing sets playState 1, so recordOfByte stops feeding the engine while the dialog is
        // open.
        pausePlaying()
        DialogHaNonPluckExit(this, getString(R.string.hanon_exit_title), getString(R.string.hanon_exit_desc),
            confirm = exit, cancel = resume).show()
    }

    /**
     * Only the state and the animations pause; the recorder and beat job keep running until resume
     * or stopPlaying.
     */
    private fun pausePlaying() {
        setPlayState(1)
        animatorSet?.pause()
        hpAnim?.pause()
        if (modeManager?.isFunMode() == true) binding.noteFallView.pauseFrameAnimation()
    }

    fun switchTab(view: View) {
        // The view's tag must hold the tab index as an Int, or the cast throws.
        switchTab(view.tag as Int)
    }

    /**
     * Loads mode [index]: starts its engine, draws its score and resets the controls.
     */
    fun switchTab(index: Int) {
        // Out-of-range indexes are ignored, leaving the current tab in place.
        if (index !in scores.indices) return
        // Any running practice is aborted before its engine is replaced.
        stopPlaying()
        tabBarIndex = index
        val bean = scores[index]
        lifecycleScope.launch {
            // The engine starts off the main thread; lifecycleScope resumes on the main thread,
            // where loadScore touches views.
            withContext(Dispatchers.IO) { startAiEngineForScore(bean, this@HaNonPluckActivity) }
            try {
                loadScore(bean)
            } catch (e: Exception) {
                LogUtil.e(TAG, "load score failed: ${e.message}")
                KplLoadingDialog.hideLoadingDialog()
                KplToast.postError(getString(R.string.hanon_section_load_failed))
                return@launch
            }
            initDataTail(this@HaNonPluckActivity)
            KPLAudioUtil.playAudio(this@HaNonPluckActivity,
                HaNonAudioUtils.getLocalizedAudioId(this@HaNonPluckActivity, topBarBeans[index].audioId))
        }
        // Runs before the load finishes, since the coroutine suspends at withContext and returns
        // here.
        val scoreMap = bean.scoreMapBean
        binding.tvScoreFruitCount.text = "x${scoreMap.fruitNum}"
        // A complete of 1 shows the done text, any other value the reward text.
        binding.tvFruitTip.setText(if (scoreMap.complete == 1) R.string.hanon_mode_done else R.string.hanon_mode_reward)
        updateSelectModeButtonVisibility()
    }

    /**
     * Obtains an engine for the score AIEngine just loaded; its judged notes come back here.
     */
    fun initAI() {
        // The previous engine and inlet went with the client AIEngine closed for the new score.
        flying = false
        // Cleared before a new engine is obtained, so a failed lookup leaves no stale inlet for
        // recordOfByte.
        inlet = null
        engine = null
        // Without AIEngine.uc the engine stays null and startPluck refuses to start.
        val uc = AIEngine.uc ?: return
        val newEngine = uc.obtainEngine()
        newEngine.setMode(1)
        newEngine.setRoute(newEngine.defaultRoute)
        newEngine.setCallback(object : Callback {
            // Callbacks are posted to the UI thread because they change views and read page state.
            override fun onNotesOut(notes: Array<JudgedNote>) {
                runOnUiThread { showJudgedNotes(notes) }
            }

            override fun onGraded(graded: Graded) {
                runOnUiThread { onPractiseGraded(graded) }
            }
        })
        // recordOfByte reads inlet, so audio reaches only this new engine from here on.
        inlet = newEngine.inlet
        engine = newEngine
    }

    private fun loadScore(bean: HaNonDownloadTools.LocalScoreBean) {
        // Releases the previous score's drawing before parsing the new one.
        svgTools.destroy()
        // The score is scaled to the scroll view's width, which is 0 until layout; hence the
        // deferred first load.
        svgTools.scoreViewWidth = binding.scrollView.width.toFloat()
        svgTools.parseSVG(bean.svgPath)
        // A failed render throws, and switchTab's catch shows the load error.
        if (svgTools.sharp?.intoBySync(binding.flScore) != true) throw IllegalStateException("svg ${bean.svgPath}")
        binding.flScore.setRatio(svgTools.ratio, 0)
        binding.flScore.requestLayout()
        binding.drawView.setRatio(svgTools.ratio, 0)
        // The draw layer is sized for one mark per SVG note id and cleared of the previous
        // colours.
        binding.drawView.prepare(svgTools.noteIdList.size)
        binding.drawView.clear()
        jsonTools.parseJson(bean.jsonPath, svgTools)
        // A JSON that did not parse throws here, caught in switchTab like a failed render.
        val score = jsonTools.mScoreJsonBean!!
        // The first measure's tempo wins over the score tempo; zero or negative falls back to 60.
        val tempo = score.measureListNew?.firstOrNull()?.tempo ?: score.tempo
        mScoreTempo = if (tempo > 0) tempo.toFloat() else 60f
        val bar = topBarBeans[tabBarIndex]
        // E.g. a score at 90 with a range of 40 to 80 is practised at 80.
        mTempo = mScoreTempo.toInt().coerceIn(bar.minSpeed, bar.maxSpeed)
        // The first note's time signature numerator, e.g. 3 for 3/4; missing or 0 gives 4.
        beatsPerBar = score.notes.firstOrNull()?.measure_numerator?.takeIf { it > 0 } ?: 4
        // Sections use mTempo for their durations, so they are built after it is set.
        buildSections()
        buildBeatCircles(beatsPerBar)
    }

    /**
     * One walk per bar: from the bar's first note to the next bar's first note (or the bar's last
     * note when the next bar starts a new line), at the top of the bar's score line.
     */
    private fun buildSections() {
        sections.clear()
        val scale = svgTools.scaleWidth
        // A segment is one chord step of the score; consecutive steps of one measure make a bar.
        val bars = jsonTools.getSegments().values.flatten().fold(ArrayList<ArrayList<ScoreBean.NoteBean>>()) { runs, note ->
            if (runs.lastOrNull()?.first()?.measure != note.measure) runs.add(ArrayList())
            runs.last().add(note)
            runs
        }.mapNotNull { notes ->
            val xs = notes.mapNotNull { note ->
                val i = svgTools.noteIdList.indexOf(note.svg)
                if (i < 0 || i >= svgTools.notePosition.size) null else svgTools.notePosition[i]
            }
            if (xs.isEmpty()) return@mapNotNull null
            val y = xs.first().y
            // The bar belongs to the first score line whose scaled span, widened by 160 on each
            // side, contains the note's y.
            val row = svgTools.mLineTops.indices.firstOrNull {
                y >= svgTools.mLineTops[it].y * scale - 160 && y <= (svgTools.mLineTops[it].y + svgTools.mLineHeights[it]) * scale + 160
            }
            // Without a matching line the bar spans 40 above and below the note.
            val top = row?.let { svgTools.mLineTops[it].y * scale } ?: (y - 40f)
            val bottom = row?.let { (svgTools.mLineTops[it].y + svgTools.mLineHeights[it]) * scale } ?: (y + 40f)
            // A bar's own numerator wins, else the score's beatsPerBar.
            val beats = notes.first().measure_numerator.takeIf { it > 0 } ?: beatsPerBar
            Triple(notes.first().measure, RectF(xs.minOf { it.x } * scale, top, xs.maxOf { it.x + it.width } * scale, bottom), beats)
        }
        bars.forEachIndexed { i, (measure, rect, beats) ->
            val next = bars.getOrNull(i + 1)?.second
            // On the same line the walk ends at the next bar's first note; at a line end it stops
            // at this bar's right edge.
            val endX = if (next != null && next.top == rect.top) next.left else rect.right
            // Start and end rects have zero width; only their x and vertical span matter. Duration
            // is beats × 60000 / mTempo, e.g. 4 beats at 120 take 2000 ms.
            sections.add(SectionPositionBean(measure, RectF(rect.left, rect.top, rect.left, rect.bottom),
                RectF(endX, rect.top, endX, rect.bottom), rect.top, beats * 60000f / mTempo, beats))
        }
    }

    private fun buildBeatCircles(count: Int) {
        val container = binding.llBeatCircleContainer
        container.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.hanon_beat_circle_size)
        // One off-coloured circle per beat, each spaced by half a circle.
        repeat(count) {
            container.addView(View(this).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(BEAT_CIRCLE_OFF)
                }
                layoutParams = LinearLayout.LayoutParams(size, size).apply { marginStart = size / 2 }
            })
        }
    }

    fun speedChangeToView(tempo: Int) {
        binding.tvSpeed.text = "$tempo"
        binding.noteFallView.setTempo(tempo)
        // Every bar's duration is recomputed, e.g. 3 beats at 90 give 2000 ms.
        sections.forEach { it.duration = it.beatNum * 60000f / tempo }
    }

    fun showModeToast(title: String, bpm: Int) {
        binding.tvModeToastName.text = title
        binding.tvModeToastBpm.text = getString(R.string.hanon_mode_bpm, bpm)
        binding.llModeToast.visibility = View.VISIBLE
        // Removing first makes repeated calls restart the 2 s timer instead of hiding early.
        binding.llModeToast.removeCallbacks(hideModeToast)
        binding.llModeToast.postDelayed(hideModeToast, MODE_TOAST_MS)
    }

    /**
     * Puts the score's notes on the falling-notes view and the light effects on the keyboard;
     * needs both views laid out.
     */
    fun initFunModeViews() {
        val score = jsonTools.mScoreJsonBean ?: return
        // Posted so the falling view and keyboard have sizes; with any size still 0 nothing is
        // built.
        binding.noteFallView.post {
            val fallHeight = binding.noteFallView.height.toFloat()
            val rects = binding.pianoKeyboardView.getKeyboardRects()
            if (fallHeight <= 0f || rects.isEmpty() || binding.pianoKeyboardView.whiteKeyWidth <= 0f) return@post
            // Only pitches 21 to 108, the 88 piano keys, are kept; key index is pitch − 21, so 21
            // maps to key 0 and 108 to key 87.
            funNotes = score.notes.filter { it.pitch in 21..108 }.map {
                FallingNote(it.svg, it.pitch, it.onset, it.duration,
                    if (it.hand == 0) HandType.LEFT_HAND else HandType.RIGHT_HAND, it.pitch - 21, it.fingering)
            }.sortedBy { it.onset + it.duration }
            binding.noteFallView.setNotes(funNotes, CoordinateMapper(fallHeight, standardTempo = mScoreTempo),
                rects, fallHeight, binding.pianoKeyboardView.whiteKeyWidth)
            binding.noteFallView.setTempo(mTempo)
            binding.noteFallView.updatePosition(0, mTempo)
            // The previous effect manager is released before a new one takes the same container.
            lightEffectManager?.release()
            lightEffectManager = KeyboardLightEffectManager(this, binding.flLightEffectContainer, binding.pianoKeyboardView, rects)
            val lastEnd = funNotes.maxOfOrNull { it.onset + it.duration } ?: 0f
            // Beats up to the last note's end, rounded up, e.g. an end of 10.2 at tempo 60 gives
            // 11 beats.
            funBeatTotal = ceil(lastEnd * mScoreTempo / 60f).toInt()
        }
    }

    /**
     * Fun mode's beat: false (and the practice ends) once the last note's beat has passed.
     */
    fun nextFunModeBeat(): Boolean {
        // With funBeatTotal 11, calls 1 to 11 return true and the 12th finishes the practice.
        if (funBeatIndex >= funBeatTotal) {
            finishPluck()
            return false
        }
        funBeatIndex++
        return true
    }

    /**
     * Starts the walk line over the next bar; false (and the practice ends) after the last bar.
     */
    fun nextSectionWalkLine(): Boolean {
        if (sectionIndex + 1 >= sections.size) {
            finishPluck()
            return false
        }
        sectionIndex++
        val section = sections[sectionIndex]
        val previous = sections.getOrNull(sectionIndex - 1)
        // A different top than the previous bar means the walk jumped to a new score line.
        mLineBreakState = if (previous != null && previous.y != section.y) 1 else 0
        if (previous == null || mLineBreakState == 1) {
            // On the first bar or a new line the score scrolls so the line sits one bar height
            // below the top, never above 0.
            binding.scrollView.smoothScrollTo(0, (section.y - section.startRectF.height()).toInt().coerceAtLeast(0), 300)
        }
        val ruler = walkLine
        ruler.layoutParams = ruler.layoutParams.apply { height = section.startRectF.height().toInt().coerceAtLeast(1) }
        ruler.translationY = section.y
        ruler.visibility = View.VISIBLE
        // Listeners go first, since cancel also ends an animator and would fire the old bar's end
        // listeners.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = AnimatorSet().apply {
            // The line moves linearly from the bar's start x to its end x in the bar's duration.
            play(ObjectAnimator.ofFloat(ruler, "translationX", section.startRectF.left, section.endRectF.left))
            duration = section.duration.toLong()
            interpolator = LinearInterpolator()
            addListener(HaNonPluckWalkLineListener(this@HaNonPluckActivity))
            addListener(HaNonPluckOnsetListener(this@HaNonPluckActivity))
            start()
        }
        // Reset to the bar's beat count; updateBeat lights circles from how many remain.
        mBeatCountWithSection = section.beatNum
        // Circles are rebuilt only when the bar's metre changes, e.g. from 4/4 to 3/4.
        if (section.beatNum != binding.llBeatCircleContainer.childCount) buildBeatCircles(section.beatNum)
        return true
    }

    /**
     * Lights the circle of the beat just stepped and ticks the metronome.
     */
    fun updateBeat() {
        val container = binding.llBeatCircleContainer
        val count = container.childCount
        if (count == 0) return
        // In fun mode the lit circle cycles with the beat, e.g. beat index 6 with 4 circles lights
        // circle 1.
        val beat = if (modeManager?.isFunMode() == true) (funBeatIndex - 1) % count
        else (mBeatCountWithSection.let { (container.childCount - it).coerceIn(0, count - 1) })
        for (i in 0 until count) {
            ((container.getChildAt(i).background) as? GradientDrawable)?.setColor(if (i == beat) BEAT_CIRCLE_ON else BEAT_CIRCLE_OFF)
        }
        // The beat icon grows for 80 ms and shrinks back in another 80 ms.
        binding.ivBeat.animate().scaleX(1.3f).scaleY(1.3f).setDuration(80).withEndAction {
            binding.ivBeat.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }.start()
        SoundPlayUtils.play(1)
    }

    /**
     * Counts one bar in, then starts recording, the engine, the beat loop and the animations.
     */
    fun startPluck() {
        // Without bars or an engine there is nothing to walk or judge.
        if (sections.isEmpty() || engine == null) {
            KplToast.postError(getString(R.string.hanon_section_load_failed))
            return
        }
        // Clears any earlier run before the controls hide and the score resets.
        stopPlaying()
        binding.flStart.visibility = View.GONE
        binding.flTabBarRoot.visibility = View.GONE
        binding.llBottomButtonBar.visibility = View.GONE
        binding.flTopOverlay.visibility = View.GONE
        binding.drawView.clear()
        binding.scrollView.scrollTo(0, 0)
        binding.pianoKeyboardView.resetAllKeyStates()
        val bean = scores[tabBarIndex].scoreMapBean
        vm.createPractice(bean.scoreId, mTempo, bean.sectionScoreId)
        // Integer milliseconds per beat, e.g. 800 at 75 BPM.
        val beatMs = 60000L / mTempo
        val countView = countDownText()
        countDownJob = lifecycleScope.launch {
            binding.llCountDown.visibility = View.VISIBLE
            // Counts beatsPerBar down to 1, one beat each, e.g. 4 beats at 800 ms take 3.2 s;
            // stopPlaying cancels it through countDownJob.
            for (i in beatsPerBar downTo 1) {
                countView.text = "$i"
                SoundPlayUtils.play(1)
                delay(beatMs)
            }
            binding.llCountDown.visibility = View.GONE
            beginPlaying(beatMs)
        }
    }

    private fun countDownText(): TextView = binding.llCountDown.findViewById(R.id.tvCountDown)

    private fun beginPlaying(beatMs: Long) {
        // Score id plus the current time keeps each run's files apart.
        recordName = "hanon_${scores[tabBarIndex].scoreMapBean.scoreId}_${System.currentTimeMillis()}"
        audioRecorder.createDefaultAudio(recordName, 1)
        // If the recorder fails, the practice never starts and the controls come back.
        if (!audioRecorder.startRecord(this)) {
            KplToast.postError(getString(R.string.hanon_record_failed))
            vm.stopPracticeDurationReport()
            showControls()
            return
        }
        // Set right after their starts, so stopPlaying stops the recorder and force-lands the
        // engine only when they really run.
        recording = true
        engine?.flight()
        flying = true
        testCount = 0
        mOnset = 0f
        sectionIndex = -1
        mBeatCountWithSection = 0
        funBeatIndex = 0
        // Samples recorded before this point were dropped by recordOfByte, which needs playState
        // 0.
        setPlayState(0)
        // Fun mode runs funBeatTotal beats, e.g. 11 × 800 = 8800 ms; otherwise the sum of the bar
        // durations.
        val totalMs = if (modeManager?.isFunMode() == true) funBeatTotal * beatMs
        else sections.sumOf { it.duration.toDouble() }.toLong()
        val params = binding.viewHPProgress.layoutParams
        // The progress bar grows from 0 to its container's width over that time.
        hpAnim = ValueAnimator.ofInt(0, binding.flHPContainer.width).apply {
            duration = totalMs
            interpolator = LinearInterpolator()
            addUpdateListener(HaNonPluckUpdateProgressListener(params, this@HaNonPluckActivity))
            start()
        }
        if (modeManager?.isFunMode() == true) {
            binding.noteFallView.setTempo(mTempo)
            binding.noteFallView.startFrameAnimation(lifecycleScope)
        }
        // The first beat sounds now; the loop steps every following one.
        beatStep(this)
        // The loop runs off the main thread and ends when stopPlaying cancels beatJob.
        beatJob = lifecycleScope.launch(Dispatchers.Default) { runBeatLoop(beatMs, this@HaNonPluckActivity) }
    }

    override fun recordOfByte(data: ByteArray, begin: Int, end: Int) {
        // Audio is ignored unless playing, including while paused behind a dialog.
        if (playState != 0) return
        // The bytes are little-endian 16-bit samples, e.g. 4096 bytes give 2048 shorts.
        val samples = ShortArray((end - begin) / 2)
        ByteBuffer.wrap(data, begin, end - begin).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples)
        try {
            inlet?.onAudioReady(samples)
        } catch (e: Exception) {
            LogUtil.e(TAG, "onAudioReady error ${e.message}")
        }
    }

    /**
     * Live feedback: notes turn green or red on the score, keys light up in fun mode.
     */
    private fun showJudgedNotes(notes: Array<JudgedNote>) {
        // Notes arriving after a stop are not drawn.
        if (playState == 2) return
        val green = ContextCompat.getColor(this, R.color.app_note_green_color)
        notes.forEach { note ->
            colorResultNotes(arrayOf(note), svgTools, this, if (note.is_correct()) green else WRONG_NOTE_COLOR)
            if (modeManager?.isFunMode() == true) {
                val keyIndex = note.pitch() - 21
                // The falling note whose id equals the judged index decides the hand colour.
                val falling = funNotes.firstOrNull { it.noteId == note.index() }
                val state = when {
                    !note.is_correct() -> KeyState.ERROR
                    falling?.hand == HandType.LEFT_HAND -> KeyState.CORRECT_LEFT
                    else -> KeyState.CORRECT_RIGHT
                }
                binding.pianoKeyboardView.setKeyState(keyIndex, state)
                if (note.is_correct()) {
                    // The note's beat length scaled from score tempo to practice tempo, e.g. 1
                    // beat at 60 over 60 gives 1000 ms, at 120 gives 500 ms.
                    val durationMs = ((falling?.duration ?: 0.5f) * 60000f / mTempo * mScoreTempo / 60f).toLong()
                    lightEffectManager?.playKeyCorrectEffect(keyIndex, durationMs, lifecycleScope)
                }
            }
        }
    }

    /**
     * The end of the piece: stops everything and asks the engine for the grade.
     */
    private fun finishPluck() {
        // A second end call after the stop does nothing.
        if (playState == 2) return
        // Not aborting keeps the engine flying so landing can still grade it.
        stopPlaying(abort = false)
        // With no engine there is no grade; showControls returns Unit, ending the call.
        val currentEngine = engine ?: return showControls()
        flying = false
        // Landing runs on its own thread; the grade comes back through onGraded.
        Thread { currentEngine.landing() }.start()
        KplLoadingDialog.showHNormal(this)
    }

    /**
     * Ends a running practice (if any); with [abort] the engine drops it ungraded.
     */
    private fun stopPlaying(abort: Boolean = true) {
        // Set first so recordOfByte and showJudgedNotes stop at once.
        setPlayState(2)
        countDownJob?.cancel()
        beatJob?.cancel()
        beatJob = null
        // Listeners are removed before cancel so the ending walk does not trigger the next bar.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        hpAnim?.cancel()
        binding.llCountDown.visibility = View.GONE
        binding.noteFallView.stopFrameAnimation()
        lightEffectManager?.stopAllEffects()
        // The recorder is shared, so it is stopped only when this page started it.
        if (recording) {
            recording = false
            audioRecorder.stopRecord(true)
        }
        // Only an aborted, still-flying run is force-landed; finishPluck lands it itself.
        if (abort && flying) {
            flying = false
            engine?.forceLanding()
        }
    }

    private fun onPractiseGraded(graded: Graded) {
        val judged = graded.notes() ?: emptyArray()
        val right = judged.count { it.is_correct() }
        // Total is the score's note count, else the judged count; e.g. 34 right of 40 uploads 6
        // wrong of 40.
        val total = jsonTools.mScoreJsonBean?.notes?.size ?: judged.size
        // The live colours are cleared and the final verdict drawn in green and red.
        binding.drawView.clear()
        colorResultNotes(judged.filter { it.is_correct() }.toTypedArray(), svgTools, this,
            ContextCompat.getColor(this, R.color.app_note_green_color))
        colorResultNotes(judged.filter { !it.is_correct() }.toTypedArray(), svgTools, this, WRONG_NOTE_COLOR)
        val card = graded.scorecard()
        val dimension = "[${card.intonation()},${card.cadence()},${card.tempo()},${card.smoothness()}]"
        // Missing notes go as a JSON array, "[]" when the engine gives none.
        val missed = Gson().toJson(graded.missingNotes() ?: emptyArray<String>())
        // Weak ranges are converted only when present; otherwise an empty string is sent.
        val unskilled = graded.nonproficiencyRanges()?.takeIf { it.isNotEmpty() }
            ?.let { NumberToText.one2Two(it, total) } ?: ""
        val name = recordName ?: ""
        vm.uploadPCMFile(FileUtil.getPcmFileAbsolutePath(name), scores[tabBarIndex].scoreMapBean.scoreId)
        // The result dialog opens only after the upload answers, on the UI thread.
        vm.uploadMp3(FileUtil.getWavFileAbsolutePath(name), "$recordDir/$name.mp3", total - right, total, dimension, "${card.total()}", 1, 1,
            practiceSituation(judged), missed, unskilled, "[]") { vo, url ->
            runOnUiThread { showResult(vo, url, card, right, total) }
        }
    }

    /**
     * The judged notes with their score notes, in the server's practiceSituation form.
     */
    private fun practiceSituation(judged: Array<JudgedNote>): String {
        // Without score notes the server gets an empty array.
        val notes = jsonTools.mScoreJsonBean?.notes ?: return "[]"
        return Gson().toJson(judged.map { note ->
            val ref = notes.firstOrNull { it.id == note.spid() }
            mapOf(
                "tp_note_index" to "${note.index()}", "tp_note_start_time" to "${note.onset()}",
                "tp_note_end_time" to "${note.offset()}", "tp_note_pitch" to "${note.pitch()}",
                "sp_note_index" to "${note.spid()}", "sp_note_start_time" to "${ref?.onset}",
                "sp_note_end_time" to "${ref?.let { it.onset + it.duration }}", "sp_note_pitch" to "${ref?.pitch}",
                "tp_note_error_info" to (if (note.is_correct()) "0" else "1"),
                "tp_note_rythm_error_info" to "${note.rhythm()}", "tp_note_tempo" to "${note.tempo()}"
            )
        })
    }

    private fun showResult(vo: PracticeFinishBean.FinishVO, url: String, card: ScoreCard, right: Int, total: Int) {
        KplLoadingDialog.hideLoadingDialog()
        // A closing page shows no dialog, but the loading dialog is still hidden.
        if (isFinishing) return
        // From here the restart button appears whenever showControls runs.
        hasResult = true
        vm.getDeerHomeConfig()
        DialogHaNonPluckResult(this, right, total, vo, card, url, topBarBeans[tabBarIndex].title,
            ruleList, hideSelectMode || topBarBeans.size < 2, HaNonPluckSecondCallback(this)).show()
    }

    private fun showControls() {
        // Stopped state first, so the overlay and buttons are computed for a stopped page.
        setPlayState(2)
        updateOverlayVisibility()
        updateRestartButtonVisibility()
        binding.flStart.visibility = View.VISIBLE
        binding.flTabBarRoot.visibility = View.VISIBLE
        binding.llBottomButtonBar.visibility = View.VISIBLE
        updateSelectModeButtonVisibility()
    }

    /** The speed panel overlay shows only while not playing. */
    fun updateOverlayVisibility() {
        binding.flTopOverlay.visibility = if (playState == 0) View.GONE else View.VISIBLE
    }

    /** Restart appears once a result has been shown. */
    fun updateRestartButtonVisibility() {
        binding.ivBtnRestart.visibility = if (hasResult) View.VISIBLE else View.GONE
    }

    fun updateSelectModeButtonVisibility() {
        binding.ivBtnSelectMode.visibility =
            if (!hideSelectMode && topBarBeans.size > 1) View.VISIBLE else View.GONE
    }

    fun showModeSelectionDialog() {
        // Same rule as the select-mode button, so a direct call does nothing either.
        if (hideSelectMode || topBarBeans.size < 2) return
        val dialog = Dialog(this, R.style.room_guide_dialog)
        val dialogBinding = DialogModeSelectionBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        // One card per tab, with the current tab marked.
        val cards = topBarBeans.mapIndexed { i, bar -> ModeCardBean(bar, scores[i].scoreMapBean, i == tabBarIndex) }
        dialogBinding.rvModeCards.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        dialogBinding.rvModeCards.adapter = ModeCardAdapter(cards) { card ->
            dialog.dismiss()
            val index = cards.indexOf(card)
            // Picking the current mode just closes the dialog; another mode shows loading and
            // switches.
            if (index != tabBarIndex) {
                KplLoadingDialog.showHNormal(this)
                switchToMode(this, index)
            }
        }
        dialogBinding.ivReturn.click { dialog.dismiss() }
        dialog.show()
    }

    private fun showUnlockDialog() {
        // Type 1 asks to pay unlockCost; confirming sends the unlock request.
        DialogUnlockScore(this, 1, unlockCost, { requestUnlock() }).show()
    }

    /**
     * Unlocks the section with fruit; too little fruit or a refusal offers the other ways.
     */
    private fun requestUnlock() {
        // A missing or non-numeric count reads as 0.
        val fruit = vm.fruitCount.get()?.toIntOrNull() ?: 0
        // E.g. 30 fruit against a cost of 50 shows the failure dialog without any request.
        if (fruit < unlockCost) {
            showUnlockFailed()
            return
        }
        KplLoadingDialog.showHNormal(this)
        NetUtil.getInstance().post(NetConstants.HaNon_Unlock_Section + sectionId, object : NetCallback<String>() {
            override fun onSuccess(data: String?, requestTime: Long) {
                KplLoadingDialog.hideLoadingDialog()
                // Success hides the button for good and refreshes the deer config, which carries
                // the fruit count.
                unlockButtonStatus = 0
                binding.ivBtnUnlock.visibility = View.GONE
                vm.getDeerHomeConfig()
                KplToast.postInfo(getString(R.string.unlock_success_toast))
            }

            override fun onError(error: String?) {
                KplLoadingDialog.hideLoadingDialog()
                KplToast.postError(error ?: getString(R.string.unlock_failed_toast))
                showUnlockFailed()
            }
        })
    }

    private fun showUnlockFailed() {
        val isVip = AuthPreferences.isVip()
        // VIP users get type 3 and no callback; others get type 2 with the VIP success callback.
        DialogUnlockScore(this, if (isVip) 3 else 2, 0, null, if (isVip) null else HaNonPluckVipSuccessCallback).show()
    }

    override fun onDestroy() {
        // Stopping first aborts any flight and the recording before the inlet and engine close.
        stopPlaying()
        binding.llModeToast.removeCallbacks(hideModeToast)
        lightEffectManager?.release()
        modeManager?.destroy()
        KPLAudioUtil.stopAudio()
        vm.stopPracticeDurationReport()
        inlet?.close()
        engine?.close()
        svgTools.destroy()
        // super is called last, after every resource above is released.
        super.onDestroy()
    }
}
