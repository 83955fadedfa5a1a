/*
 * Base for shared use cases: the factory calls open on creation, clean for each departing holder
 * and close after the last one leaves; each hook runs under the instance lock.
 */
package com.zalnerio.base.model.usecase

/**
 * 通过[UseCaseFlyweightFactory]获取的[UseCase]，每个类全局只存在一例
 */
open class UseCase {

    protected open fun onHolderRemoved(holderId: String) {}
    @Synchronized
    internal fun clean(holderId: String) {
        onHolderRemoved(holderId)
    }

    protected open fun onClose() {}
    @Synchronized
    internal fun close() {
        onClose()
    }

    protected open fun onOpen() {}

    @Synchronized
    internal fun open() {
        onOpen()
    }


}
