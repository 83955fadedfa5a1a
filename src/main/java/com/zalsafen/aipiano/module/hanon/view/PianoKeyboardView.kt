/*
 * Draws an on-screen piano keyboard from state bitmaps and reports touches as key presses and
 * releases. Layout computes one rectangle per key index and loads a white and a black bitmap for
 * each KeyState. onDraw paints each key's current state into its rectangle. Touches do not change
 * how keys look: they only call the listener with the key index and pitch, and callers show
 * feedback through setKeyState. When a CoroutineScope has been supplied, setKeyState also
 * schedules a delayed return to NORMAL.
 */
package com.zalsafen.aipiano.module.hanon.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.zalsafen.aipiano.pxl.R

import kotlin.collections.listOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PianoKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnKeyTouchListener {
        fun onKeyPressed(keyIndex: Int, pitch: Int)
        fun onKeyReleased(keyIndex: Int, pitch: Int)
    }

    /**
     * One visual state per key index, starting as NORMAL and read by onDraw. Only setKeyState and
     * resetKeyState change it.
     */
    private val keyStates = Array(KeyUtils.KEY_COUNT) { KeyState.NORMAL }
    private val keyRects = Array(KeyUtils.KEY_COUNT) { RectF() }
    /**
     * Keyed by (isBlack, state). Values are nullable because decodeResource can return null, and
     * onDraw then skips that key.
     */
    private val keyBitmaps = mutableMapOf<Pair<Boolean, KeyState>, Bitmap?>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#99333333") // 40%透明的#333333
        textAlign = Paint.Align.CENTER
        textSize = 12f * resources.displayMetrics.density // 12dp转换为px
    }

    private var keyTouchListener: OnKeyTouchListener? = null
    private var enabled = true
    /**
     * Holds at most one pending auto-reset job per key index. Entries are replaced or cancelled,
     * and are kept after their job finishes.
     */
    private val resetJobs = mutableMapOf<Int, Job>()
    private var coroutineScope: CoroutineScope? = null

    var whiteKeyWidth = 0f
        private set
    private var blackKeyWidth = 0f
    private var blackKeyHeight = 0f

    private val density = resources.displayMetrics.density
    private val whiteKeyGapPx = 1f * density // 白键之间的间隙（1dp转换为px）
    private val topBorderHeightPx = 2f * density // 上边框高度（2dp转换为px）
    private val keyboardBackgroundColor = Color.parseColor("#333333") // 纯色背景

    companion object {
        private const val TAG = "PianoKeyboardView"
        private const val KEY_STATE_RESET_DELAY_MS = 250L
    }

    private fun calculateKeyDimensions() {
        val width = this.width.toFloat()
        val height = this.height.toFloat()

        // White keys share the width after the 51 gaps between 52 keys are removed. For example, a
        // 1080px width at density 2 gives gaps of 2px, so each key is (1080 - 102) / 52 ≈ 18.81px
        // wide.
        whiteKeyWidth = (width - whiteKeyGapPx * (52 - 1)) / 52

        blackKeyWidth = whiteKeyWidth * 0.6f
        // Black keys start below the top border. For example, a 200px height with a 4px border
        // gives 196 * 0.6 = 117.6px.
        blackKeyHeight = (height - topBorderHeightPx) * 0.6f // 黑键高度占键盘高度的60%

        var whiteKeyIndex = 0

        for (i in 0 until KeyUtils.KEY_COUNT) {
            if (!KeyUtils.isBlackKey(i)) {
                val left = whiteKeyIndex * (whiteKeyWidth + whiteKeyGapPx)
                keyRects[i] = RectF(left, topBorderHeightPx, left + whiteKeyWidth, height)
                whiteKeyIndex++
            } else {
                // 黑键位置计算
                val prevWhiteKeyLeft = (whiteKeyIndex - 1) * (whiteKeyWidth + whiteKeyGapPx)
                // Centres the black key on the gap after the previous white key. With the numbers
                // above and whiteKeyIndex 1, the centre is 0 + 18.81 + 1 = 19.81px.
                val centerX = prevWhiteKeyLeft + whiteKeyWidth + whiteKeyGapPx / 2
                keyRects[i] = RectF(
                    centerX - blackKeyWidth / 2,
                    topBorderHeightPx,
                    centerX + blackKeyWidth / 2,
                    topBorderHeightPx + blackKeyHeight
                )
            }
        }

    }

    private fun loadBitmaps() {
        // Recycles the old bitmaps before decoding new ones, so a reload does not keep two sets in
        // memory.
        keyBitmaps.values.forEach { it?.recycle() }
        keyBitmaps.clear()

        val states = listOf(
            KeyState.NORMAL,
            KeyState.CORRECT_LEFT,
            KeyState.CORRECT_RIGHT,
            KeyState.ERROR
        )

        for (state in states) {
            val whiteResId = when (state) {
                KeyState.NORMAL -> R.mipmap.bg_piano_key_white
                KeyState.CORRECT_LEFT -> R.mipmap.bg_piano_key_white_left_ok
                KeyState.CORRECT_RIGHT -> R.mipmap.bg_piano_key_white_right_ok
                KeyState.ERROR -> R.mipmap.bg_piano_key_white_err
            }
            keyBitmaps[Pair(false, state)] = BitmapFactory.decodeResource(resources, whiteResId)

            val blackResId = when (state) {
                KeyState.NORMAL -> R.mipmap.bg_piano_key_black
                KeyState.CORRECT_LEFT -> R.mipmap.bg_piano_key_black_left_ok
                KeyState.CORRECT_RIGHT -> R.mipmap.bg_piano_key_black_right_ok
                KeyState.ERROR -> R.mipmap.bg_piano_key_black_err
            }
            keyBitmaps[Pair(true, state)] = BitmapFactory.decodeResource(resources, blackResId)
        }
    }

    fun getKeyboardRects(): Array<RectF> {
        // The array is copied, but its RectF objects are shared with the view. A later layout puts
        // new RectF objects into keyRects, so an earlier copy keeps the old ones.
        return keyRects.clone()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        keyBitmaps.values.forEach { it?.recycle() }
        keyBitmaps.clear()

        // Keys with a pending reset go back to NORMAL before their jobs are cancelled; otherwise
        // they would stay highlighted. Clearing keyBitmaps above makes the next onLayout reload
        // them.
        resetJobs.forEach { (index, job) -> if (job.isActive) resetKeyState(index) }
        resetJobs.values.forEach { it.cancel() }
        resetJobs.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制纯色背景
        paint.color = keyboardBackgroundColor
        // Fills the full view, including the gaps between white keys.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // 绘制上边框
        canvas.drawRect(0f, 0f, width.toFloat(), topBorderHeightPx, paint)

        // 先绘制白键
        for (i in 0 until KeyUtils.KEY_COUNT) {
            if (!KeyUtils.isBlackKey(i)) {
                val bitmap = keyBitmaps[Pair(false, keyStates[i])]
                bitmap?.let {
                    canvas.drawBitmap(it, null, keyRects[i], paint)
                }
            }
        }

        // 再绘制黑键（确保黑键在上层）
        for (i in 0 until KeyUtils.KEY_COUNT) {
            // Black keys are drawn second because their rectangles overlap the top of the white
            // keys.
            if (KeyUtils.isBlackKey(i)) {
                val bitmap = keyBitmaps[Pair(true, keyStates[i])]
                bitmap?.let {
                    canvas.drawBitmap(it, null, keyRects[i], paint)
                }
            }
        }

        // 绘制C键的文字
        for (i in 0 until KeyUtils.KEY_COUNT) {
            if (KeyUtils.isCKey(i)) {
                val rect = keyRects[i]
                val text = KeyUtils.getCKeyName(i)

                // 计算文字位置（键的下方1/4处）
                val x = (rect.left + rect.right) / 2f
                // Places the label baseline a quarter of the key height above the bottom edge. For
                // a key from 4 to 200, y = 200 - 49 = 151.
                val y = rect.bottom - (rect.bottom - rect.top) / 4f

                // 绘制文字
                canvas.drawText(text, x, y, textPaint)
            }
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rectangles and bitmaps are rebuilt when the bounds change or the bitmaps were cleared.
        if (changed || keyBitmaps.isEmpty()) {
            // Reads the current width and height, so this must run after the view has been
            // measured.
            calculateKeyDimensions()
            loadBitmaps()
        }
    }

    fun setCoroutineScope(scope: CoroutineScope) {
        this.coroutineScope = scope
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled leaves the touch for other views.
        if (!enabled) return false

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // 先检查黑键
                for (i in 0 until KeyUtils.KEY_COUNT) {
                    // Black keys are tested first because a point in their overlap also lies
                    // inside a white key's rectangle.
                    if (KeyUtils.isBlackKey(i) && keyRects[i].contains(x, y)) {
                        // Pitch is the key index plus 21, so index 39 gives 60.
                        val pitch = 21 + i
                        // ACTION_MOVE calls this again on every move, so a finger resting on one
                        // key may report the same press many times.
                        keyTouchListener?.onKeyPressed(i, pitch)
                        return true
                    }
                }

                // 再检查白键
                for (i in 0 until KeyUtils.KEY_COUNT) {
                    if (!KeyUtils.isBlackKey(i) && keyRects[i].contains(x, y)) {
                        val pitch = 21 + i
                        keyTouchListener?.onKeyPressed(i, pitch)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release does not name which key was let go; the listener gets -1 for both
                // values.
                keyTouchListener?.onKeyReleased(-1, -1)  // 传递无效值
                return true
            }
        }
        // Returning true here, including for touches between keys, keeps the rest of the gesture
        // coming to this view.
        return true
    }

    fun setKeyboardEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) {
            resetAllKeyStates()
        }
    }

    fun setKeyState(keyIndex: Int, state: KeyState, autoResetMs: Long = KEY_STATE_RESET_DELAY_MS) {
        // Indices outside 0..87 are ignored without error.
        if (keyIndex !in 0..87) return

        keyStates[keyIndex] = state
        invalidate()

        // A new state replaces any pending reset for this key, so only the latest call's delay
        // applies.
        resetJobs[keyIndex]?.cancel()

        // NORMAL states and a delay of zero or less never schedule a reset. Without a scope, the
        // state lasts until resetKeyState is called.
        if (autoResetMs > 0 && state != KeyState.NORMAL) {
            coroutineScope?.let { scope ->
                val resetJob = scope.launch(Dispatchers.Main) {
                    // Runs on the main thread because resetKeyState calls invalidate.
                    delay(autoResetMs)
                    resetKeyState(keyIndex)
                }
                resetJobs[keyIndex] = resetJob
            }
        }
    }

    fun setOnKeyTouchListener(listener: OnKeyTouchListener?) {
        keyTouchListener = listener
    }

    fun resetKeyState(keyIndex: Int) {
        if (keyIndex !in 0..87) return

        // Redraws only when the state actually changes.
        if (keyStates[keyIndex] != KeyState.NORMAL) {
            keyStates[keyIndex] = KeyState.NORMAL
            invalidate()
        }
    }

    fun resetAllKeyStates() {
        for (i in 0 until KeyUtils.KEY_COUNT) {
            resetKeyState(i)
        }
    }

    fun getKeyboardTopY(): Float {
        // The keyboard is drawn from the top of the view, with the border filling the first 2dp.
        return 0f
    }

}
