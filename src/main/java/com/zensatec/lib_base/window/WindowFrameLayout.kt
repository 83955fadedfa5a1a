/*
 * A FrameLayout that offers the same window insets to all its children instead of stopping at the
 * first child that consumes them.
 */
package com.zensatec.lib_base.window

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * Passes window insets on to every child as long as they are not consumed.
 */
class WindowFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0

) : FrameLayout(context, attributeSet, defStyle) {

    override fun addView(child: View?) {
        super.addView(child)
        // Only the single-argument addView asks for insets to be re-applied, so the new child
        // receives them.
        requestApplyInsets()
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        var windowInsets = super.dispatchApplyWindowInsets(insets)
        // The check looks at the incoming insets, not at the results from children. The last
        // child's result is returned, and null insets throw here.
        if (!insets!!.isConsumed) {
            for (i in 0 until childCount) {
                windowInsets = getChildAt(i).dispatchApplyWindowInsets(insets)
            }
        }
        return windowInsets
    }
}
