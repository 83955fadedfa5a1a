package com.lanvavel.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.hjq.gson.factory.GsonFactory
import com.lanvavel.net.NetUtil

/**
 * 重写此类后实现自己想要的功能
 */
open class BaseViewModel : ViewModel() {

    /**
     * 此处需要注意内存泄露问题，onCleared时释放Context的引用
     */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var context: Context? = null
    fun getContext() = context
    fun setContext(context: Context?) { this.context = context }
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    @JvmField
    val TAG = this.javaClass.simpleName
    fun getTAG(): String = TAG
    // The lazy getters take other JVM names, so getNetUtil()/getGson() can serve callers.
    @get:JvmName("netUtilLazy")
    protected val netUtil by lazy { NetUtil.getInstance() }
    protected fun getNetUtil(): NetUtil = netUtil
    @get:JvmName("gsonLazy")
    val gson by lazy { GsonFactory.getSingletonGson() }
    fun getGson(): Gson = gson

    protected fun startActivity2(intent: Intent) {
        context?.startActivity(intent)
    }

    fun finish() {
        // Only an AppCompatActivity context is finished; any other context is ignored.
        if (context != null && (context is AppCompatActivity))
            (context as AppCompatActivity).finish()
    }

    /**
     * Returns null while no context is set, including after onCleared.
     */
    fun getString(id: Int): String? {
        return context?.getString(id)
    }

    /**
     * Runs a view model's delayed retries on the main thread. What is still pending is dropped in
     * onCleared, so no retry outlives its screen.
     */
    protected val retryHandler = Handler(Looper.getMainLooper())

    override fun onCleared() {
        super.onCleared()
        context = null
        retryHandler.removeCallbacksAndMessages(null)
    }

}
