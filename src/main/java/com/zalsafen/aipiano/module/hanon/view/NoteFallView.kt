/*
 * A custom Android view that draws a falling-notes piano display. Each frame it paints a stretched
 * background bitmap, vertical lines at C keys, a horizontal center line, note blocks placed by a
 * CoordinateMapper, and a bottom light bitmap, in that order. Callers first hand over notes and
 * key rectangles through setNotes. Time then moves forward either through startFrameAnimation,
 * whose Main-thread coroutine loop calls updatePosition about every 16 ms, or through direct
 * updatePosition calls. Pause and resume rebase animationStartTime so the paused span does not
 * count, and tempo changes scale the elapsed time by the old/new ratio. Bitmaps are recycled on
 * detach and decoded again on reattach.
 */
package com.zalsafen.aipiano.module.hanon.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.util.log.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 音符下落画布 View
 * 
 * 优化措施：
 * 1. onDraw 中复用 Renderer 和 Rect 成员
 * 2. 背景图异步加载 + 主动回收
 * 
 * 负责渲染背景、分区线、中心线、音符方块，以及底部灯光。
 * 绘制顺序：背景图片 → 分区线 → 中心线 → 音符方块 → 底部灯光
 * 播放时在协程中按帧通过坐标映射器计算所有音符位置。
 * 
 * 仅负责渲染，不参与触摸事件。
 */
class NoteFallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    companion object {
        private const val TAG = "NoteFallView"
        /**
         * The delay comes after each frame's work, so the real period is 16 ms plus that work.
         */
        private const val FRAME_INTERVAL_MS = 16L // 60 FPS
        private const val DEFAULT_BACKGROUND_NAME = "note_fall_background"
    }
    
    // ==================== 复用对象 ====================
    
    private val density = resources.displayMetrics.density
    
    // 复用 Renderer（首次绘制时创建）
    private var renderer: NoteBlockRenderer? = null
    
    // 预创建 Rect 用于绘制，避免在 onDraw 中创建
    private val backgroundRect = RectF()
    /**
     * Recomputed in every drawBottomLight call, because its top depends on the current view size
     * and bitmap aspect.
     */
    private val bottomLightRect = RectF()
    
    // 异步加载协程 Job
    private var backgroundBitmapJob: Job? = null
    
    // Canvas 绘制属性
    private val partitionLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = NoteBlockColors.PARTITION_LINE
        // One density-independent pixel, so at density 3 the line is 3 px wide.
        strokeWidth = 1f * density
    }
    private val centerLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = NoteBlockColors.CENTER_LINE
        strokeWidth = 1f * density
    }
    
    // 位图
    private var backgroundBitmap: Bitmap? = null
    private var bottomLightBitmap: Bitmap? = null
    /**
     * Set only in onDetachedFromWindow and cleared in onAttachedToWindow, so bitmaps are decoded
     * again only after a detach has recycled them.
     */
    private var bitmapsReleased = false
    
    // 画布状态
    private var centerLineY = 0f
    private var pianoKeyWidth = 0f
    private var pianoKeyboardY = 0f
    
    // 动画相关
    private var animationStartTime = 0L
    private var isPlaying = false
    /**
     * pause and resume check this flag to ignore repeated calls. startFrameAnimation clears it.
     */
    private var isPaused = false  // 明确标记暂停状态，防止重复启动
    private var animationJob: Job? = null
    /**
     * Kept from startFrameAnimation because resumeFrameAnimation has no scope parameter and
     * relaunches its loop in this one.
     */
    private var coroutineScopeRef: CoroutineScope? = null  // 保存 scope 引用，用于恢复动画
    /**
     * Beats per minute, passed to the CoordinateMapper for every position lookup. It starts at 60
     * until setTempo, updatePosition or a tempo compensation changes it.
     */
    private var currentTempo: Int = 60
    
    // 暂停/恢复相关
    private var pausedElapsedTime = 0f
    /**
     * Used only to log how long the pause lasted. The resume timing is based on pausedElapsedTime.
     */
    private var pauseStartSystemTime = 0L
    
    // 数据
    private var notes: List<FallingNote> = emptyList()
    private var coordinator: CoordinateMapper? = null
    private var keyRects: Array<RectF> = emptyArray()
    
    // 当前时间
    private var currentElapsedTime = 0f
    /**
     * Seconds read by drawNoteBlocks and the end check. updatePosition writes it, while
     * currentElapsedTime holds the loop's last value that pause saves.
     */
    var elapsedTime: Float = 0f
        private set
    val noteCount: Int get() = notes.size
    
    // ==================== 分区线 ====================
    
    // 缓存的分区线 X 坐标
    private var partitionLineXPositions: List<Float> = emptyList()
    
    // ==================== 自定义属性 ====================
    
    private var defaultBackgroundResId: Int = 0
    
    /**
     * Decoding happens synchronously here on the constructing thread. The software layer means the
     * canvas in onDraw is not hardware accelerated.
     */
    init {
        // 使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        
        // 加载自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.NoteFallView, defStyleAttr, 0).apply {
            // Index 0 is the first attribute of the NoteFallView styleable. A result of 0 means no
            // resource was given.
            defaultBackgroundResId = getResourceId(0, 0)
            recycle()
        }
        
        // 如果没有设置默认背景，尝试按名称查找默认图片
        if (defaultBackgroundResId == 0) {
            // getIdentifier returns 0 when no drawable has this name, and then no default
            // background is loaded.
            defaultBackgroundResId = resources.getIdentifier(
                DEFAULT_BACKGROUND_NAME, "drawable", context.packageName
            )
        }
        
        // 加载默认背景
        if (defaultBackgroundResId != 0) {
            val bitmap = BitmapFactory.decodeResource(resources, defaultBackgroundResId)
            // recycleOld is false because nothing has been assigned yet.
            setBackgroundBitmap(bitmap, recycleOld = false)
        }
        
        // 加载底部灯光/滚动条图片（使用 mipmap 资源）
        val lightResId = R.mipmap.background_note_fall_low
        val lightBitmap = BitmapFactory.decodeResource(resources, lightResId)
        // Drawn last in onDraw, so it covers note blocks at the bottom of the view.
        bottomLightBitmap = lightBitmap
    }
    
    /**
     * 缓存分区线位置
     */
    private fun cachePartitionLines() {
        // Called from both onSizeChanged and setNotes, because the key rectangles may arrive
        // before or after layout.
        if (keyRects.isEmpty()) {
            partitionLineXPositions = emptyList()
            return
        }
        
        // C-key indices that fall outside keyRects are dropped, so a shorter keyboard just shows
        // fewer lines, each at its C key's left edge.
        partitionLineXPositions = KeyUtils.getAllCKeyIndices()
            .filter { it >= 0 && it < keyRects.size }
            .map { keyRects[it].left }
    }
    
    /**
     * 绘制背景图
     */
    private fun drawBackground(canvas: Canvas) {
        backgroundBitmap?.let { bitmap ->
            // 复用 backgroundRect，避免每次绘制创建新对象
            backgroundRect.set(0f, 0f, width.toFloat(), height.toFloat())
            // A null source rectangle stretches the whole bitmap to the view bounds, without
            // keeping its aspect ratio.
            canvas.drawBitmap(bitmap, null, backgroundRect, null)
        }
    }
    
    /**
     * 绘制底部灯光图标/滚动条
     */
    private fun drawBottomLight(canvas: Canvas) {
        bottomLightBitmap?.let { bitmap ->
            val scaledHeight = (bitmap.height * (width.toFloat() / bitmap.width))
            val top = height - scaledHeight
            // 复用 bottomLightRect
            bottomLightRect.set(0f, top, width.toFloat(), height.toFloat())
            canvas.drawBitmap(bitmap, null, bottomLightRect, null)
        }
    }
    
    /**
     * 绘制中心线
     */
    private fun drawCenterLine(canvas: Canvas) {
        // Falls back to half the height when onSizeChanged has not yet set a positive value.
        if (centerLineY <= 0f) {
            centerLineY = height / 2f
        }
        canvas.drawLine(0f, centerLineY, width.toFloat(), centerLineY, centerLinePaint)
    }
    
    // ==================== 优化：复用 Renderer 绘制音符 ====================
    
    /**
     * 绘制所有音符方块
     * 优化：复用 NoteBlockRenderer 实例，避免在 onDraw 中重复创建对象
     */
    private fun drawNoteBlocks(canvas: Canvas) {
        // Nothing is drawn until setNotes has supplied a mapper and at least one key rectangle.
        val coords = coordinator ?: return
        if (keyRects.isEmpty()) return
        
        // 复用 Renderer，只在第一次创建
        val blockRenderer = renderer ?: NoteBlockRenderer(density).also {
            renderer = it
        }
        
        // 遍历所有音符
        for (note in notes) {
            val keyIndex = note.keyIndex
            // Notes whose key index has no matching rectangle are skipped silently.
            if (keyIndex < 0 || keyIndex >= keyRects.size) continue
            
            // 获取按键的X坐标和宽度
            val keyRect = keyRects[keyIndex]
            val keyX = keyRect.left
            val keyWidth = keyRect.width()
            
            // 计算音符方块位置
            val blockRect = coords.getNoteBlockRect(
                note, elapsedTime, currentTempo,
                keyX, keyWidth, pianoKeyboardY
            )
            
            // 只绘制可见或即将可见的音符（上下各留 100px 缓冲区）
            if (blockRect.bottom > -100 && blockRect.top < height + 100) {
                // Reached only for blocks overlapping the band from −100 px to height+100 px. In a
                // 2000 px view, a block with top 2050 is drawn and one with top 2150 is not.
                val isLeftHand = note.hand == HandType.LEFT_HAND
                val isBlackKey = KeyUtils.isBlackKey(keyIndex)
                val fingeringNumber = note.fingering
                
                blockRenderer.drawNoteBlock(
                    canvas, blockRect, isLeftHand, isBlackKey, fingeringNumber
                )
            }
        }
    }
    
    /**
     * 绘制分区线
     */
    private fun drawPartitionLines(canvas: Canvas) {
        if (partitionLineXPositions.isEmpty()) return
        val bottom = height.toFloat()
        for (x in partitionLineXPositions) {
            canvas.drawLine(x, 0f, x, bottom, partitionLinePaint)
        }
    }
    
    /**
     * 异步加载背景图片（IO 线程解码，主线程交给 setBackgroundBitmap）
     */
    fun setBackgroundBitmapAsync(@DrawableRes resId: Int, scope: CoroutineScope) {
        // 取消之前的异步加载
        backgroundBitmapJob?.cancel()
        
        // 异步加载
        backgroundBitmapJob = scope.launch(Dispatchers.IO) {
            // Decodes off the main thread. If a later call cancels this job, withContext throws on
            // entry, so the stale bitmap never replaces the current one.
            val bitmap = BitmapFactory.decodeResource(resources, resId)
            
            // 切换到主线程，交给 setBackgroundBitmap（回收旧图）
            withContext(Dispatchers.Main) {
                // Runs on the main thread, and setBackgroundBitmap recycles the previous bitmap
                // unless it is the same object.
                setBackgroundBitmap(bitmap)
            }
        }
    }
    
    /**
     * 动态调整播放速度（按比例补偿已流逝的时间）
     * 
     * 按 oldTempo / newTempo 的比例缩放 elapsedTime、currentElapsedTime；
     * 暂停时同时缩放 pausedElapsedTime，播放时调整 animationStartTime，
     * 使自动画开始以来的时间按同一比例缩放。
     * 
     * @param oldTempo 原 tempo（BPM）
     * @param newTempo 新 tempo（BPM）
     */
    fun compensateElapsedTimeForTempoChange(oldTempo: Int, newTempo: Int) {
        // A zero or negative tempo would make the ratio divide by zero or flip its sign, so the
        // call only logs and returns.
        if (newTempo <= 0) {
            LogUtil.e(TAG, "❌ compensateElapsedTimeForTempoChange: newTempo=$newTempo 无效")
            return
        }
        // An equal tempo gives a ratio of 1, so only the tempo field is updated.
        if (oldTempo == newTempo) {
            currentTempo = newTempo
            return
        }
        
        // 动画尚未开始过时，直接更新 tempo 即可
        if (!isPlaying && !isPaused && animationStartTime == 0L) {
            // With no animation started yet there is no elapsed time to rescale.
            currentTempo = newTempo
            return
        }
        
        // ✅ 核心补偿逻辑：根据比例调整累积的 elapsedTime
        val ratio = oldTempo.toFloat() / newTempo.toFloat()
        elapsedTime *= ratio
        currentElapsedTime *= ratio
        
        // ✅ 暂停模式特殊处理：同时补偿 pausedElapsedTime
        if (isPaused) {
            // resumeFrameAnimation rebuilds the start time from pausedElapsedTime, so it must
            // shrink or grow by the same ratio.
            pausedElapsedTime *= ratio
        } else if (isPlaying && animationStartTime > 0L) {
            // ✅ 播放模式：通过调整 animationStartTime 实现
            val currentSystemTime = System.currentTimeMillis()
            // The running loop recomputes elapsed time from animationStartTime every frame, which
            // would overwrite a scaled elapsedTime. Shifting the start time does the scaling
            // instead: a start 8000 ms ago with a ratio of 0.5 moves to 4000 ms ago.
            val timeElapsedSinceAnimStart = currentSystemTime - animationStartTime
            // 按比例缩放已经过去的时间
            val compressedElapsedTime = (timeElapsedSinceAnimStart * ratio).toLong()
            // 以缩放后的逝去时间重新确定动画起始时间
            animationStartTime = currentSystemTime - compressedElapsedTime
        }
        
        // Set after the scaling so the redraw and later frames use the new tempo together with the
        // scaled time.
        currentTempo = newTempo
        
        // ✅ 立即触发重绘，所有音符按新 tempo 和补偿后的 elapsedTime 更新
        invalidate()
        
        LogUtil.d(TAG, "🎚️ Tempo compensating: $oldTempo → $newTempo BPM, " +
            "ratio=${String.format("%.3f", ratio)}")
    }
    
    /**
     * 生命周期 - 重新附加时重新加载已回收的位图
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The background is restored from defaultBackgroundResId, and the light bitmap from its
        // fixed mipmap.
        if (bitmapsReleased) {
            bitmapsReleased = false
            if (backgroundBitmap == null && defaultBackgroundResId != 0) {
                backgroundBitmap = BitmapFactory.decodeResource(resources, defaultBackgroundResId)
            }
            if (bottomLightBitmap == null) {
                bottomLightBitmap = BitmapFactory.decodeResource(resources, R.mipmap.background_note_fall_low)
            }
            invalidate()
        }
    }
    
    /**
     * 生命周期 - 释放资源
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the frame loop before the bitmaps it draws are recycled below.
        stopFrameAnimation()
        
        // 取消异步加载任务
        backgroundBitmapJob?.cancel()
        backgroundBitmapJob = null
        
        // 回收位图
        backgroundBitmap?.recycle()
        // Nulled after recycling so drawBackground and drawBottomLight skip them instead of
        // drawing recycled bitmaps.
        backgroundBitmap = null
        bottomLightBitmap?.recycle()
        bottomLightBitmap = null
        bitmapsReleased = true
    }
    
    /**
     * Canvas 绘制
     */
    override fun onDraw(canvas: Canvas) {
        // The call order sets the layering: each later step paints over the earlier ones, so the
        // bottom light sits on top of the notes.
        super.onDraw(canvas)
        
        // 1. 绘制背景
        drawBackground(canvas)
        
        // 2. 绘制分区垂直分隔线
        drawPartitionLines(canvas)
        
        // 3. 绘制中心线
        drawCenterLine(canvas)
        
        // 4. 绘制音符方块
        drawNoteBlocks(canvas)
        
        // 5. 绘制底部灯光/滚动条
        drawBottomLight(canvas)
    }
    
    /**
     * View 尺寸变化
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        
        // 更新中心线Y坐标
        centerLineY = h / 2f
        // Key rectangles are not resized here, so the cached line positions follow whatever
        // keyRects currently holds.
        cachePartitionLines()
    }
    
    /**
     * 暂停帧动画
     * 
     * 功能：
     * 1. 取消正在运行的动画 Job
     * 2. 保存当前已逝去的时间（pausedElapsedTime）
     * 3. 记录暂停时的系统时间
     * 4. 标记暂停状态（isPaused = true）
     * 
     * 注意：
     * - 不修改 animationStartTime
     * - 设置 isPaused = true 防止重复暂停
     */
    fun pauseFrameAnimation() {
        try {
            // Only isPaused is checked, so pausing after a stop still records the time and marks
            // the view as paused.
            if (isPaused) {
                LogUtil.w(TAG, "⚠️ 帧动画已在暂停状态，无需重复暂停")
                return
            }
            
            // 取消动画协程
            animationJob?.cancel()
            // Cancelling ends the loop at its next delay, so currentElapsedTime holds the last
            // frame's value.
            animationJob = null
            
            // 记录暂停时的已逝去时间
            pausedElapsedTime = currentElapsedTime
            
            // 记录暂停时的系统时间（用于计算暂停时长）
            pauseStartSystemTime = System.currentTimeMillis()
            
            // 重要：同时标记两个状态
            isPaused = true      // 暂停标志
            // isPlaying is cleared as well, so any loop still running exits its while condition.
            isPlaying = false    // 播放标志（停止更新）
            
            LogUtil.d(TAG, "✅ 帧动画已暂停\n" +
                "  - 暂停时刻: ${String.format("%.3f", pausedElapsedTime)}s\n" +
                "  - 暂停系统时间: ${pauseStartSystemTime}ms\n" +
                "  - 状态: isPaused = true")
        } catch (e: Exception) {
            LogUtil.e(TAG, "❌ 暂停帧动画失败: ${e.message}")
            e.printStackTrace()
        }
    }
    
    /**
     * 恢复帧动画
     * 
     * 功能：
     * 1. 计算暂停时长（用于日志）
     * 2. 重置 animationStartTime（排除暂停时长）
     * 3. 使用保存的 scope 重新启动动画协程
     * 
     * 核心逻辑：
     * 从暂停时已逝去时间计算新的 startTime，这样后续所有基于 startTime 的计算都能自动排除暂停时长
     * 例如：如果已逝去 10s，现在是 t=100，则 startTime = 100 - 10 = 90
     * 
     * 注意：
     * - 必须重新启动协程（因为暂停时会被 cancel）
     * - 不修改 pausedElapsedTime
     * - 设置 isPaused = false 表示动画正常运行中
     */
    fun resumeFrameAnimation() {
        try {
            // Ignores a call unless pauseFrameAnimation ran first, so a resume cannot start a
            // second loop.
            if (!isPaused) {
                LogUtil.w(TAG, "⚠️ 帧动画未在暂停状态，无需恢复")
                return
            }
            
            // 计算暂停时长（用于日志）
            val pauseDuration = System.currentTimeMillis() - pauseStartSystemTime
            
            // 关键：根据当前已逝去时间重新计算 animationStartTime
            // 这样所有后续计算都能自动排除整个暂停时长
            val newStartTime = System.currentTimeMillis() - (pausedElapsedTime * 1000).toLong()
            
            // 标记暂停结束
            isPaused = false
            // The flags change before the scope check below.
            isPlaying = true
            
            // 更新 startTime
            animationStartTime = newStartTime
            
            // 重新启动动画协程（使用保存的 scope）
            val scope = coroutineScopeRef
            if (scope == null) {
                LogUtil.e(TAG, "❌ 无法恢复：coroutineScope 未保存")
                return
            }
            
            // This loop advances time like the one in startFrameAnimation, but it has no
            // end-of-notes check. It runs until it is stopped, paused or its scope is cancelled.
            animationJob = scope.launch(Dispatchers.Main) {
                while (isPlaying) {
                    val currentSystemTime = System.currentTimeMillis()
                    // 计算已逝去时间：当前时间 - 调整后的开始时间
                    val newElapsedMs = currentSystemTime - animationStartTime
                    
                    // 更新位置
                    currentElapsedTime = newElapsedMs / 1000f
                    updatePosition(newElapsedMs, currentTempo)
                    
                    delay(FRAME_INTERVAL_MS)
                }
            }
            
            LogUtil.d(TAG, "✅ 帧动画已恢复\n" +
                "  - 暂停时长: ${pauseDuration}ms\n" +
                "  - 恢复时刻: ${String.format("%.3f", pausedElapsedTime)}s\n" +
                "  - 状态: isPaused = false, animationJob已重启")
        } catch (e: Exception) {
            LogUtil.e(TAG, "❌ 恢复帧动画失败: ${e.message}")
            e.printStackTrace()
        }
    }
    
    /**
     * 设置背景图片
     * recycleOld 为 true 时，主动回收与新图不同的旧背景 Bitmap
     */
    fun setBackgroundBitmap(bitmap: Bitmap?, recycleOld: Boolean = true) {
        // 主动回收旧的背景图（如果 recycleOld 为 true 且有旧图）
        if (recycleOld) {
            // The identity check keeps a bitmap that is passed in again from being recycled while
            // still in use.
            backgroundBitmap?.let { oldBitmap ->
                if (oldBitmap !== bitmap) {
                    oldBitmap.recycle()
                }
            }
        }
        
        backgroundBitmap = bitmap
        invalidate()
    }
    
    /**
     * 批量设置音符数据
     * 
     * 使用按键 Rect 数组确定每个音符的 X 坐标和宽度
     */
    fun setNotes(
        fallingNotes: List<FallingNote>,
        coordinateMapper: CoordinateMapper,
        keyboardRects: Array<RectF>,
        keyboardY: Float,
        keyWidth: Float
    ) {
        // 安全检查
        if (keyboardRects.isEmpty()) {
            // An empty key array would leave drawNoteBlocks and the partition lines with nothing
            // to draw.
            throw IllegalArgumentException("keyboardRects cannot be empty")
        }
        // The negated comparison also rejects NaN, because any comparison with NaN is false.
        if (!(keyboardY >= 0f)) {
            throw IllegalArgumentException("keyboardY must be non-negative")
        }
        // Zero, negative and NaN widths all fail here for the same reason.
        if (!(keyWidth > 0f)) {
            throw IllegalArgumentException("keyWidth must be positive")
        }
        
        // Replaces any earlier notes. The time fields are not reset, so a running animation
        // continues at its current time.
        notes = fallingNotes
        coordinator = coordinateMapper
        keyRects = keyboardRects
        pianoKeyboardY = keyboardY
        pianoKeyWidth = keyWidth
        
        // 计算分区线位置
        cachePartitionLines()
        
        LogUtil.d(TAG, "setNotes: ${fallingNotes.size} notes, keyboardY=$keyboardY")
        invalidate()
    }
    
    /**
     * 设置 tempo（BPM）
     */
    fun setTempo(tempo: Int) {
        // No rescaling or redraw happens here. The next frame or updatePosition call uses the new
        // tempo, unlike compensateElapsedTimeForTempoChange.
        currentTempo = tempo
    }
    
    /**
     * 开始帧动画
     * @param coroutineScope 协程作用域
     * @param playStartTime 可选的外部传入的播放开始时间
     */
    fun startFrameAnimation(coroutineScope: CoroutineScope, playStartTime: Long = System.currentTimeMillis()) {
        // 取消旧动画
        stopFrameAnimation()
        
        // stopFrameAnimation above has already cancelled the previous loop, so at most one loop
        // from this method runs at a time.
        isPlaying = true
        isPaused = false  // 重置暂停标志，允许新动画启动
        
        // 初始化时间
        pausedElapsedTime = 0f
        currentElapsedTime = 0f
        
        // 保存 scope 引用，用于暂停后的恢复
        coroutineScopeRef = coroutineScope
        
        // A caller-provided start lets the animation align with an external clock. A start in the
        // future gives negative elapsed times at first.
        animationStartTime = playStartTime
        
        // Runs on the main thread so updatePosition can call invalidate directly.
        animationJob = coroutineScope.launch(Dispatchers.Main) {
            LogUtil.d(TAG, "Frame animation started")
            
            while (isPlaying) {
                val currentSystemTime = System.currentTimeMillis()
                val elapsedMs = currentSystemTime - animationStartTime
                
                currentElapsedTime = elapsedMs / 1000f
                updatePosition(elapsedMs, currentTempo)
                
                // 检查是否所有音符都已过键盘
                if (coordinator != null && notes.isNotEmpty()) {
                    // The last list element serves as the end marker, so the stop check depends on
                    // the final entry being the note that falls last.
                    val lastNote = notes.last()
                    // Frames are about 16 ms apart, so a 32 ms window after each 5000 ms multiple
                    // usually catches one or two frames for this diagnostic log.
                    if (elapsedMs > 0 && elapsedMs % 5000 < 32) {
                        val lastNoteY = coordinator!!.getScreenY(lastNote, elapsedTime, currentTempo, pianoKeyboardY)
                        android.util.Log.e(TAG, "⏱ elapsedTime=${String.format("%.2f", elapsedTime)}s, lastNote.onset=${lastNote.onset}s, currentTempo=$currentTempo, lastNoteY=${String.format("%.0f", lastNoteY)}px, keyboardY=${String.format("%.0f", pianoKeyboardY)}px")
                    }
                    
                    // elapsedTime was just set by updatePosition, so the check uses this frame's
                    // time.
                    if (coordinator!!.isNotePassed(lastNote, elapsedTime, currentTempo)) {
                        android.util.Log.e(TAG, "🏁 最后音符过键盘: elapsedTime=${String.format("%.2f", elapsedTime)}s, lastNote.onset=${lastNote.onset}s, currentTempo=$currentTempo")
                        LogUtil.d(TAG, "All notes passed, stopping animation")
                        // Cancels this very job from inside it. The break leaves the loop
                        // immediately rather than waiting for the cancellation at the next delay.
                        stopFrameAnimation()
                        break
                    }
                }
                
                delay(FRAME_INTERVAL_MS)
            }
        }
    }
    
    /**
     * 停止帧动画
     */
    fun stopFrameAnimation() {
        // Neither the time fields nor isPaused are reset, so the last frame stays on screen until
        // updatePosition or setNotes redraws.
        isPlaying = false
        animationJob?.cancel()
        animationJob = null
    }
    
    /**
     * 直接更新播放位置
     */
    fun updatePosition(elapsedTimeMs: Long, tempo: Int) {
        // Can be called from outside to drive the display without the frame loop. For example,
        // 1500 ms becomes 1.5 s.
        elapsedTime = elapsedTimeMs / 1000f
        currentTempo = tempo
        invalidate()
    }
}
