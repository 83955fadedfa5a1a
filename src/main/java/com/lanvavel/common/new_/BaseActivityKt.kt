/*
 * Adds shared screen behavior on top of BaseBindingActivityKt. onStart records the activity as the
 * top one and subscribes it to EventBus, so InfoMsg events show a toast only on the top,
 * unfinished activity, and onDestroy unsubscribes it. It also offers helpers for the keyboard, the
 * toolbar back button and title, and bottom margins.
 */
package com.lanvavel.common.new_

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import com.lanvavel.common.BaseActivity
import com.lanvavel.util.SafeToast
import com.lanvavel.util.toast.SuperToast
import com.lanvavel.widget.InfoMsg
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivityKt<T : ViewDataBinding> : BaseBindingActivityKt<T>() {


    /**
     * 隐藏输入法
     */
    open fun hideSoftKeyboard(activity: Activity) {
        val current = activity.currentFocus
        val iMM = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view, the decor view's window token is used so the keyboard is still
        // hidden; HIDE_NOT_ALWAYS is passed only when a view has focus.
        if (current != null) {
            iMM.hideSoftInputFromWindow(
                current.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } else {
            iMM.hideSoftInputFromWindow(
                activity.window.decorView.rootView.windowToken,
                0
            )
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so the reference ends up on the most
        // recently started activity. The isRegistered check stops repeated onStart calls from
        // registering twice, which EventBus rejects by throwing.
        BaseActivity.topActivityRef = WeakReference(this)
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onToastInfo(infoMsg: InfoMsg) {
        // Every registered activity receives the event, and this check lets only one of them show
        // it; API 25 goes through SafeToast, every other level through SuperToast.
        if (BaseActivity.topActivityRef?.get() == this && !isFinishing) { //不是最顶层的Activity就不显示了
            if (Build.VERSION.SDK_INT == 25) {
                SafeToast.show(this, infoMsg.msg, Toast.LENGTH_SHORT)
            } else {
                SuperToast.info(this, infoMsg.msg, Toast.LENGTH_SHORT, false)
                    .show()
            }
        }
    }

    /**
     * 点击返回关闭当前页面
     */
    fun setToolbarBack(view: View) {
        view.setOnClickListener { finish() }
    }


    /**
     * 设置标题
     */
    fun setToolbarTitle(tv: TextView, text: String) {
        tv.text = text
    }

    /**
     * control view Margin
     * :param view
     * :param px
     */
    fun setViewBottomMargin(view: View, px: Int) {
        val layoutParams = view.layoutParams
        // Only these four LayoutParams types get the margin; any other type is reassigned
        // unchanged, which still requests a layout.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.bottomMargin = px
        } else if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.bottomMargin = px
        } else if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.bottomMargin = px
        } else if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams.bottomMargin = px
        }
        view.layoutParams = layoutParams
    }
}
