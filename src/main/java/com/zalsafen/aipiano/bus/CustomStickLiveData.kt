package com.zalsafen.aipiano.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Description: liveData 注册消息粘性问题
 */
class CustomStickLiveData<T> : MutableLiveData<T>() {

    /**
     * Marks the observer as already up to date by copying LiveData's private mVersion into the
     * wrapper's mLastVersion, so the value set before registration is not delivered. This relies
     * on androidx's private field names, and a rename fails with NoSuchFieldException.
     */
    private fun hook(observer: Observer<in T>) {
        // get wrapper's version
        val classLiveData = LiveData::class.java
        val fieldObservers = classLiveData.getDeclaredField("mObservers")
        fieldObservers.isAccessible = true
        val objectObservers = fieldObservers.get(this)

        val classObservers = objectObservers.javaClass

        val methodGet = classObservers.getDeclaredMethod("get", Any::class.java)
        methodGet.isAccessible = true
        val objWrapperEntry = methodGet.invoke(objectObservers, observer) ?: return
        val objWrapper = (objWrapperEntry as Map.Entry<Any, Any>).value
        // mLastVersion is declared on the wrapper's superclass, not on the lifecycle-bound
        // subclass.
        val classObserverWrapper = objWrapper.javaClass.superclass
        val fieldLastVersion = classObserverWrapper.getDeclaredField("mLastVersion")
        fieldLastVersion.isAccessible = true
        // get livedata's version
        val fieldVersion = classLiveData.getDeclaredField("mVersion")
        fieldVersion.isAccessible = true
        val objectVersion = fieldVersion.get(this)
        // set wrapper's version
        fieldLastVersion.set(objWrapper, objectVersion)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
        // Must run after super.observe, because the wrapper only exists once the observer is
        // registered.
        hook(observer)
    }


    /**
     * For observers that name their value type on a LiveData got from LiveDataBus.with without
     * one: values are handed on unchecked, so such an observer must expect what its key's posters
     * send.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("observeAs")
    fun <R> observe(owner: LifecycleOwner, observer: Observer<R>) {
        observe(owner, observer as Observer<in T>)
    }

    /**
     * Skips the hook, so this observer also receives the last value set before it registered.
     */
    fun observeStick(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
    }

    fun postDelayValue(mill:Long,value: T) {
        MainScope().launch {
            delay(mill)
            postValue(value)
        }
    }

}
