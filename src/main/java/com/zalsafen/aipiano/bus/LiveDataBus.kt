package com.zalsafen.aipiano.bus

import java.util.concurrent.ConcurrentHashMap

object LiveDataBus {
    private val bus = ConcurrentHashMap<String,CustomStickLiveData<Any>>(10)

    /**
     * Creates the LiveData on first use of a key.
     */
    fun <T> with(key: String): CustomStickLiveData<T> {
        if (!bus.containsKey(key)){
            bus.putIfAbsent(key, CustomStickLiveData())
        }
        // Unchecked cast, so every caller of one key must use the same T.
        return bus[key] as CustomStickLiveData<T>
    }

    /**
     * For callers that give no type: the value is read as Any.
     */
    @JvmName("withAny")
    fun with(key: String): CustomStickLiveData<Any> = with<Any>(key)
}
