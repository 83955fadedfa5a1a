package com.zalsafen.aipiano.landscape.dialog.date

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * Vertical wheel for the picker dialogs: shows [maxItem] rows, snaps the row nearest the middle
 * into the middle, shrinks and fades rows away from it, and reports the middle row once scrolling
 * stops.
 */
class PickerLayoutManager private constructor(context: Context, private val maxItem: Int) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    interface OnPickerListener {
        fun onPicked(recyclerView: RecyclerView, position: Int)
    }

    class Builder(private val context: Context) {
        fun build(): PickerLayoutManager = PickerLayoutManager(context, 3)
    }

    private val snapHelper = LinearSnapHelper()
    private var recyclerView: RecyclerView? = null
    private var listener: OnPickerListener? = null

    /** Set by scrollToPosition until the next layout has put that row in the middle. */
    private var pendingPosition = RecyclerView.NO_POSITION

    fun setOnPickerListener(listener: OnPickerListener?) {
        this.listener = listener
    }

    /**
     * The row in the middle; before the first layout, the row asked for by scrollToPosition.
     */
    fun getPickedPosition(): Int {
        if (itemCount == 0) return 0
        if (pendingPosition != RecyclerView.NO_POSITION) return min(pendingPosition, itemCount - 1)
        val view = snapHelper.findSnapView(this) ?: return 0
        return getPosition(view)
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        // The padding lets the first and last rows reach the middle.
        view.clipToPadding = false
        snapHelper.attachToRecyclerView(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        snapHelper.attachToRecyclerView(null)
        recyclerView = null
    }

    override fun isAutoMeasureEnabled(): Boolean = false

    /** Without an exact height the wheel is [maxItem] rows high. */
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val rowHeight = measureRowHeight(recycler)
        if (rowHeight > 0 && View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), rowHeight * maxItem)
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val rowHeight = measureRowHeight(recycler)
        val rv = recyclerView
        if (rowHeight > 0 && rv != null) {
            val padding = ((height - rowHeight) / 2).coerceAtLeast(0)
            if (rv.paddingTop != padding || rv.paddingBottom != padding) {
                rv.setPadding(rv.paddingLeft, padding, rv.paddingRight, padding)
            }
        }
        super.onLayoutChildren(recycler, state)
        scaleChildren()
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        pendingPosition = RecyclerView.NO_POSITION
    }

    override fun scrollToPosition(position: Int) {
        pendingPosition = position
        super.scrollToPosition(position)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        scaleChildren()
        return scrolled
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView?.let { listener?.onPicked(it, getPickedPosition()) }
        }
    }

    private fun measureRowHeight(recycler: RecyclerView.Recycler): Int {
        if (itemCount == 0) return 0
        getChildAt(0)?.let { return getDecoratedMeasuredHeight(it) }
        val row = recycler.getViewForPosition(0)
        measureChildWithMargins(row, 0, 0)
        val rowHeight = getDecoratedMeasuredHeight(row)
        recycler.recycleView(row)
        return rowHeight
    }

    /** The middle row is full size; a row half the wheel away is at 70 % size and 40 % alpha. */
    private fun scaleChildren() {
        val middle = (paddingTop + height - paddingBottom) / 2f
        val half = height / 2f
        if (half <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            val fraction = min(1f, abs(middle - childMiddle) / half)
            val scale = 1f - 0.3f * fraction
            child.scaleX = scale
            child.scaleY = scale
            child.alpha = 1f - 0.6f * fraction
        }
    }
}
