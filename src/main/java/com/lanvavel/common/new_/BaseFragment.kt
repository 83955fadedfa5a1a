/*
 * Adds shared helpers on top of BaseBindingFragment: a NetUtil singleton, a handler, dp-to-pixel
 * conversion and bottom-margin setting. It can also tie EventBus registration to the fragment
 * lifecycle. Registration happens in onCreate and unregistration in onDestroy, and both depend on
 * isEventBus, so a subclass opts in with one override.
 */
package com.lanvavel.common.new_

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import com.lanvavel.net.NetUtil
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

open class BaseFragment<T : ViewDataBinding> : BaseBindingFragment<T>() {
    @JvmField
    val netUtil: NetUtil = NetUtil.getInstance()
    /**
     * Bound to the looper of the thread that constructs the fragment; the !! throws if that thread
     * has no Looper.
     */
    open val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Scales by screen density: for example, 8 dp at density 2.0 gives 16.0f. Reading resources
     * requires the fragment to be attached, or Fragment throws IllegalStateException.
     */
    open fun dp2px(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            resources.displayMetrics
        )
    }

    /**
     * Read in both onCreate and onDestroy, so an override must return the same value in both calls
     * or register and unregister fall out of step.
     */
    open val isEventBus: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isEventBus) {
            // EventBus throws if the same subscriber registers twice, so the check guards against
            // a second onCreate registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEventBus) {
            EventBus.getDefault().unregister(this)
        }
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

    /**
     * Only the four listed LayoutParams types receive the margin; any other type is reassigned
     * unchanged. Reassigning layoutParams requests a new layout so the margin takes effect.
     */
    fun setViewBottomMargin(view: View, bottomMargin: Int) {
        val layout = view.layoutParams
        if (layout is LinearLayout.LayoutParams) {
            layout.bottomMargin = bottomMargin
        } else if (layout is RelativeLayout.LayoutParams) {
            layout.bottomMargin = bottomMargin
        } else if (layout is FrameLayout.LayoutParams) {
            layout.bottomMargin = bottomMargin
        } else if (layout is CoordinatorLayout.LayoutParams) {
            layout.bottomMargin = bottomMargin
        }
        view.layoutParams = layout
    }

}
