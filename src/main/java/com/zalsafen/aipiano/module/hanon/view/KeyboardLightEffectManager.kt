/*
 * Draws per-key SVGA glow animations over a piano keyboard view, placing them inside a FrameLayout
 * container. Each key index has two views: a one-shot flash view, and a looping view that a
 * coroutine stops once the note duration has passed. Both views are built up front but added to
 * the container only when first played. Both assets decode asynchronously at construction, and
 * each effect is skipped until its decode completes. A key's position comes from its rect plus the
 * keyboard's offset inside the container, which is recomputed from on-screen locations on layout
 * changes; callers use playKeyCorrectEffect per note, stopAllEffects to clear everything and
 * release to detach views and listeners.
 */
package com.zalsafen.aipiano.module.hanon.view

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 键盘光效管理器
 * 使用 SVGA 格式光效动画
 */
class KeyboardLightEffectManager(
    private val context: Context,
    private val containerView: FrameLayout,  // 光效容器
    private val keyboardView: View,  // 键盘视图
    keyboardRects: Array<RectF>,  // 键盘按键位置数据
    private val keyboardTopFallback: Float = 0f  // 键盘顶部位置的回退值（像素）
) {

    /**
     * Asset file names handed to SVGAParser.decodeFromAssets, resolved against the app's assets
     * folder.
     */
    companion object {
        private const val TAG = "KeyboardLightEffect"
        private const val FLASH_EFFECT_ASSET = "fun_mode_flash.svga"  // 闪光效果
        private const val LOOP_EFFECT_ASSET = "fun_mode_loop_light_effect.svga"  // 循环光效
    }

    // SVGA 解析器
    private val svgaParser = SVGAParser(context)

    // 88 个键的闪光动画视图
    private val flashViews = Array(KeyUtils.KEY_COUNT) { index -> createFlashView(index) }

    // 88 个键的循环光效视图
    private val loopViews = Array(KeyUtils.KEY_COUNT) { index -> createLoopView(index) }

    // 循环光效停止任务（keyIndex -> Job）
    private val loopJobs = mutableMapOf<Int, Job>()

    // SVGA Entity
    private var flashEntity: SVGAVideoEntity? = null
    /**
     * Both entities stay null until their decode callback runs, so the play methods copy them into
     * locals and bail out while null.
     */
    private var loopEntity: SVGAVideoEntity? = null

    // 播放计数
    private val flashPlayCounts = IntArray(KeyUtils.KEY_COUNT)

    // 键盘按键位置（可动态更新）
    private var keyRects: Array<RectF> = keyboardRects.clone()
    // 键盘在容器中的偏移量（动态计算）
    private var keyboardOffsetX: Float = 0f
    /**
     * Starts at the fallback so any placement before the first successful offset computation still
     * uses keyboardTopFallback as the keyboard's top.
     */
    private var keyboardOffsetY: Float = keyboardTopFallback
    /**
     * Gates currentKeyboardTop and currentKeyboardLeftOffset; false means the measured offsets are
     * not trusted and fallbacks are returned.
     */
    private var hasValidOffsets: Boolean = false
    /**
     * Reused buffers for getLocationOnScreen so repeated layout callbacks do not allocate.
     */
    private val containerLocation = IntArray(2)
    private val keyboardLocation = IntArray(2)

    /**
     * 创建闪光动画视图
     */
    private fun createFlashView(keyIndex: Int): SVGAImageView {
        return SVGAImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Hidden and unattached until playFlashEffect adds it to the container and sizes it.
            visibility = View.GONE
            setBackgroundColor(Color.TRANSPARENT) // 透明背景
            loops = 1  // 闪光效果只播放一次
            clearsAfterStop = true
            // Elevation is given in dp and converted to pixels, and 10dp against the loop view's
            // 9dp keeps a flash drawn above a loop on the same key.
            elevation = 10f * context.resources.displayMetrics.density  // 闪光光效在更高层
        }
    }

    /**
     * 创建循环光效视图
     */
    private fun createLoopView(keyIndex: Int): SVGAImageView {
        return SVGAImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            visibility = View.GONE
            setBackgroundColor(Color.TRANSPARENT) // 透明背景
            loops = 0  // SVGA 无限循环
            // One dp lower than the flash views, so loops render underneath flashes.
            elevation = 9f * context.resources.displayMetrics.density  // 循环光效
        }
    }

    /**
     * 预加载 SVGA 动画资源
     */
    private fun preloadSVGAAssets() {
        // 加载闪光效果
        svgaParser.decodeFromAssets(FLASH_EFFECT_ASSET, object : SVGAParser.ParseCompletion {
            // Callback delivery time is up to the parser, so a key pressed right after
            // construction may find the entity still null.
            override fun onComplete(videoItem: SVGAVideoEntity) {
                flashEntity = videoItem
                Log.d(TAG, "✅ 闪光效果加载完成")
            }

            // On failure flashEntity stays null, so every later flash request only logs a warning
            // and returns.
            override fun onError() {
                Log.e(TAG, "❌ 闪光效果加载失败")
            }
        })

        // 加载循环光效
        svgaParser.decodeFromAssets(LOOP_EFFECT_ASSET, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                loopEntity = videoItem
                Log.d(TAG, "✅ 循环光效加载完成")
            }

            // On failure loopEntity stays null and playLoopEffect silently does nothing.
            override fun onError() {
                Log.e(TAG, "❌ 循环光效加载失败")
            }
        })
    }

    // 布局变化监听器，用于在键盘位置或大小变化时更新偏移量
    private val offsetLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateKeyboardOffsets()
    }

    /**
     * The listener property is declared above this block, so it is already initialised when
     * registered here; moving it below init would register a null listener.
     */
    init {
        preloadSVGAAssets()

        // 监听键盘和容器的布局变化，以便重新计算偏移量
        keyboardView.addOnLayoutChangeListener(offsetLayoutChangeListener)
        // A layout change on either view can move the keyboard relative to the container, so both
        // re-trigger the offset computation.
        containerView.addOnLayoutChangeListener(offsetLayoutChangeListener)

        // 初始更新一次偏移量
        containerView.post {
            // Posting defers the first measurement until the container's message queue runs, by
            // which time the views are more likely attached and laid out.
            updateKeyboardOffsets()
        }
    }

    /**
     * 播放单个琴键的闪光效果
     */
    private fun playFlashEffect(keyIndex: Int) {
        // Local copy allows a smart cast and guards against the field changing mid-method.
        val flashEntity = this.flashEntity
        if (flashEntity == null) {
            Log.w(TAG, "⚠️ 闪光效果未加载完成，keyIndex=$keyIndex")
            return
        }

        val flashView = flashViews[keyIndex]
        // The count only feeds the log line and is reset by stopAllEffects.
        flashPlayCounts[keyIndex]++

        Log.d(TAG, "💥 闪光效果: keyIndex=$keyIndex, playCount=${flashPlayCounts[keyIndex]}, isPlaying=${flashView.visibility == View.VISIBLE}, parent=${flashView.parent != null}")

        // 检查是否已经在播放
        if (flashView.visibility == View.VISIBLE) {
            Log.d(TAG, "⚠️ 闪光效果正在播放，先停止 keyIndex=$keyIndex")
            // A repeat press on the same key restarts the flash instead of queuing a second one.
            flashView.stopAnimation()
        }

        // 检查是否已经添加到容器
        if (flashView.parent == null) {
            // Views are attached lazily, so keys never played add nothing to the container.
            containerView.addView(flashView)
            Log.d(TAG, "➕ 添加闪光视图到容器 keyIndex=$keyIndex")
        }

        // 计算位置 - 直接使用容器坐标系中的键盘偏移量
        val keyRect = keyRects[keyIndex]
        val keyboardLeftOffset = currentKeyboardLeftOffset()
        val keyboardTopY = currentKeyboardTop()

        // 闪光效果宽度按 flashWidthMultiplier 缩放
        val scaleFactor = flashWidthMultiplier
        val flashWidth = keyRect.width() * scaleFactor
        // Height keeps the animation's aspect ratio: key width 20 px times 2.5 gives 50 px wide,
        // and a 100x200 video makes it 100 px tall.
        val flashHeight = flashWidth * (flashEntity.videoSize.height / flashEntity.videoSize.width.toFloat())

        // 设置大小
        val layoutParams = flashView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = flashWidth.toInt()
        layoutParams.height = flashHeight.toInt()

        // 设置位置（动画中心对齐）
        layoutParams.leftMargin = (keyboardLeftOffset + keyRect.left + keyRect.width() / 2 - flashWidth / 2).toInt()
        // 垂直居中对齐键盘顶部
        layoutParams.topMargin = (keyboardTopY - flashHeight / 2).toInt()

        // Reassigning layoutParams requests a relayout; e.g. offset 10, key left 100, width 20,
        // flash width 50 gives leftMargin 95 (centred on the key), and keyboard top 300 with
        // height 100 gives topMargin 250, centring the flash on the keyboard's top edge.
        flashView.layoutParams = layoutParams

        // 验证设置后的位置
        val actualLeftMargin = (flashView.layoutParams as FrameLayout.LayoutParams).leftMargin
        Log.d(TAG, "📐 闪光位置: keyIndex=$keyIndex, size=${flashWidth.toInt()}x${flashHeight.toInt()}, pos=(${actualLeftMargin}, ${(flashView.layoutParams as FrameLayout.LayoutParams).topMargin}), keyboardLeftOffset=$keyboardLeftOffset, keyboardTop=$keyboardTopY")

        // 设置播放次数并启动
        flashView.loops = 1
        // Set again on every play so each start is a single run that clears its frame when
        // stopped.
        flashView.clearsAfterStop = true
        flashView.visibility = View.VISIBLE
        // The entity is rebound before every start, since onFinished calls stopAnimation and
        // clearsAfterStop is set.
        flashView.setVideoItem(flashEntity)
        flashView.startAnimation()

        Log.d(TAG, "▶️ 开始播放闪光动画 keyIndex=$keyIndex, loops=${flashView.loops}")

        // 设置回调，动画完成后隐藏
        flashView.callback = object : SVGACallback {
            // The callback is replaced on each play, so only the latest run's finish hides the
            // view.
            override fun onFinished() {
                Log.d(TAG, "✅ 闪光动画完成 keyIndex=$keyIndex")
                flashView.visibility = View.GONE
                flashView.stopAnimation()  // 确保清理动画状态
            }

            override fun onPause() {
                Log.d(TAG, "⏸️ 闪光动画暂停 keyIndex=$keyIndex")
            }

            override fun onRepeat() {
                Log.d(TAG, "🔁 闪光动画重复 keyIndex=$keyIndex")
            }

            override fun onStep(frame: Int, percentage: Double) {
                // 可以在这里处理每帧
            }
        }
    }

    // 热调参数：循环光效相对键盘顶部的“汇聚层”垂直偏移（像素，向上为负，向下为正）
    var loopVerticalOffset: Float = 0f

    // Debug 模式：显示循环光效的背景
    var debugMode: Boolean = false

    // 热调：闪光光效宽度倍率，相对单键宽度
    var flashWidthMultiplier: Float = 2.5f

    // 热调：循环光效宽度倍率，相对单键宽度
    var loopWidthMultiplier: Float = 3f

    /**
     * 跨越 note 长度的循环播放光效
     */
    private fun playLoopEffect(keyIndex: Int, noteDurationMs: Long, scope: CoroutineScope) {
        // Unlike the flash, a missing loop entity is skipped without logging.
        val loopEntity = this.loopEntity ?: return

        val loopView = loopViews[keyIndex]

        // 取消之前的停止任务
        loopJobs[keyIndex]?.cancel()

        // 检查并添加到容器
        if (loopView.parent == null) {
            containerView.addView(loopView)
        }

        // 直接使用容器坐标系中的键盘偏移量 + 热调偏移量
        val keyRect = keyRects[keyIndex]
        val keyboardLeftOffset = currentKeyboardLeftOffset()
        val keyboardTopY = currentKeyboardTop()

        // 循环效果宽度按 loopWidthMultiplier 缩放
        val scaleFactor = loopWidthMultiplier
        val loopWidth = keyRect.width() * scaleFactor
        val loopHeight = loopWidth * (loopEntity.videoSize.height / loopEntity.videoSize.width.toFloat())

        // 设置大小
        val layoutParams = loopView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = loopWidth.toInt()
        layoutParams.height = loopHeight.toInt()

        // 设置位置（对齐键盘顶部 + 热调偏移量）
        // 左右：动画中心对齐按键
        layoutParams.leftMargin = (keyboardLeftOffset + keyRect.left + keyRect.width() / 2 - loopWidth / 2).toInt()
        // 上下：底部对齐键盘顶部，然后应用热调偏移
        layoutParams.topMargin = (keyboardTopY - loopHeight + loopVerticalOffset).toInt()

        // The loop's bottom sits on the keyboard top, shifted by loopVerticalOffset: top 300,
        // height 120, offset -10 gives topMargin 170.
        loopView.layoutParams = layoutParams

        // 更新 debug 模式
        updateLoopViewDebugBackground(loopView)

        val finalLeftMargin = (loopView.layoutParams as FrameLayout.LayoutParams).leftMargin
        val finalTopMargin = (loopView.layoutParams as FrameLayout.LayoutParams).topMargin
        Log.d(TAG, "🌟 循环光效位置: keyIndex=$keyIndex, size=${loopWidth.toInt()}x${loopHeight.toInt()}, leftMargin=$finalLeftMargin, topMargin=$finalTopMargin, keyboardTop=$keyboardTopY, keyboardLeftOffset=$keyboardLeftOffset, loopVerticalOffset=$loopVerticalOffset, bottomEdge=${finalTopMargin + loopHeight.toInt()}, debugMode=$debugMode")

        // 播放循环动画（SVGA 会无限循环）
        loopView.visibility = View.VISIBLE
        loopView.setVideoItem(loopEntity)
        loopView.startAnimation()

        // 在 noteDurationMs 后停止
        val job = scope.launch(Dispatchers.Main) {
            // delay is cancellable, so a cancelled job never reaches the stop; isActive adds a
            // second check after resuming.
            delay(noteDurationMs)
            if (isActive) {
                // stopLoopEffect also cancels and removes this same job from loopJobs.
                stopLoopEffect(keyIndex)
            }
        }
        // Stored per key so a later play or stop can cancel it; the job lives in the caller's
        // scope and ends with it.
        loopJobs[keyIndex] = job
    }

    /**
     * 停止循环光效
     */
    private fun stopLoopEffect(keyIndex: Int) {
        // Bounds check keeps an out-of-range index from indexing the view arrays.
        if (keyIndex < 0 || keyIndex >= KeyUtils.KEY_COUNT) return

        val loopView = loopViews[keyIndex]
        loopView.stopAnimation()
        loopView.visibility = View.GONE

        loopJobs[keyIndex]?.cancel()
        loopJobs.remove(keyIndex)
    }

    /**
     * 更新循环光效视图的 debug 背景
     */
    private fun updateLoopViewDebugBackground(loopView: SVGAImageView) {
        if (debugMode) {
            // Debug 模式：显示半透明红色背景
            loopView.setBackgroundColor(0x44FF0000)  // 半透明红色背景
        } else {
            // 正常模式：透明背景
            loopView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * 按键正确时触发的光效：闪光 + 跨note长度的循环播放
     */
    fun playKeyCorrectEffect(keyIndex: Int, noteDurationMs: Long, scope: CoroutineScope) {
        // Rejects indices outside 0 until KeyUtils.KEY_COUNT before they can index the per-key
        // arrays.
        if (keyIndex < 0 || keyIndex >= KeyUtils.KEY_COUNT) {
            Log.w(TAG, "❌ 无效的键索引: $keyIndex")
            return
        }

        Log.d(TAG, "🎆 播放光效: keyIndex=$keyIndex, duration=${noteDurationMs}ms")

        // 1. 播放闪光效果
        playFlashEffect(keyIndex)

        // 2. 跨note长度循环播放光效
        playLoopEffect(keyIndex, noteDurationMs, scope)
    }

    /**
     * 释放资源
     */
    fun release() {
        // Animations are stopped and timers cancelled before the views are detached.
        stopAllEffects()

        for (flashView in flashViews) {
            // Every key's views are passed to removeView, including those never added.
            containerView.removeView(flashView)
        }

        for (loopView in loopViews) {
            containerView.removeView(loopView)
        }

        // 取消所有循环光效任务
        for (job in loopJobs.values) {
            job.cancel()
        }
        loopJobs.clear()

        // 移除布局变化监听器
        keyboardView.removeOnLayoutChangeListener(offsetLayoutChangeListener)
        // After this, layout changes no longer refresh the offsets, so the manager should not be
        // reused.
        containerView.removeOnLayoutChangeListener(offsetLayoutChangeListener)
    }

    /**
     * 停止所有光效
     */
    fun stopAllEffects() {
        Log.d(TAG, "🛑 停止所有光效")

        // Each key is stopped, including keys never played; stopLoopEffect also empties loopJobs
        // entry by entry.
        for (i in 0 until KeyUtils.KEY_COUNT) {
            flashViews[i].stopAnimation()
            flashViews[i].visibility = View.GONE
            stopLoopEffect(i)
        }

        // 重置计数
        for (i in 0 until KeyUtils.KEY_COUNT) {
            // Only the log counters are reset; entities, offsets and tuning values are kept.
            flashPlayCounts[i] = 0
        }
    }

    /**
     * 更新键盘布局（当键盘位置或大小变化时）
     */
    fun updateKeyboardLayout(newKeyboardRects: Array<RectF>) {
        // clone copies the array but shares the RectF objects, so mutating a caller's RectF still
        // changes placement here.
        keyRects = newKeyboardRects.clone()
        // Offsets are refreshed at the same time, since a new key layout often comes with a moved
        // keyboard.
        updateKeyboardOffsets()
    }

    /**
     * 更新键盘在容器中的偏移量（在父容器坐标系中）
     */
    private fun updateKeyboardOffsets() {
        // 只有在容器和键盘都已经附着到窗口后才能获取位置
        if (!containerView.isAttachedToWindow || !keyboardView.isAttachedToWindow) {
            // Unattached views have no reliable screen position, so offsets fall back and stay
            // marked invalid.
            Log.w(TAG, "⚠️ 容器或键盘未附着到窗口，使用回退偏移 keyboardTopFallback=$keyboardTopFallback")
            hasValidOffsets = false
            keyboardOffsetX = 0f
            keyboardOffsetY = keyboardTopFallback
            return
        }

        try {
            // 获取容器和键盘在屏幕上的位置
            containerView.getLocationOnScreen(containerLocation)
            keyboardView.getLocationOnScreen(keyboardLocation)

            // 计算键盘在容器中的相对偏移量
            keyboardOffsetX = (keyboardLocation[0] - containerLocation[0]).toFloat()
            keyboardOffsetY = (keyboardLocation[1] - containerLocation[1]).toFloat()
            hasValidOffsets = true

            Log.d(TAG, "🎯 更新键盘偏移: offsetX=$keyboardOffsetX, offsetY=$keyboardOffsetY")
        } catch (e: Exception) {
            // Any failure resets to the same fallback state as the unattached case.
            Log.e(TAG, "❌ 计算键盘偏移失败: ${e.message}")
            hasValidOffsets = false
            keyboardOffsetX = 0f
            keyboardOffsetY = keyboardTopFallback
        }
    }

    /**
     * Fallback top is keyboardTopFallback, which defaults to 0.
     */
    private fun currentKeyboardTop(): Float = if (hasValidOffsets) keyboardOffsetY else keyboardTopFallback

    /**
     * Without valid offsets the key rects are taken as already in container coordinates
     * horizontally.
     */
    private fun currentKeyboardLeftOffset(): Float = if (hasValidOffsets) keyboardOffsetX else 0f
}
