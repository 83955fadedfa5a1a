/*
 * Immutable event whose one field, the holder id, is set at construction.
 */
package com.zalnerio.base.event

/**
 * 持有者销毁时发出，UseCaseFlyweightFactory 据此释放该持有者引用的 UseCase
 */
class UseCaseHolderDestroyEvent(private val holderId: String) {

    fun getHolderId(): String {
        return holderId
    }
}
