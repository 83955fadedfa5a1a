/*
 * Wraps one shared UseCase under its own random holder id, so calling close releases only this
 * wrapper's reference through UseCaseFlyweightFactory.
 */
package com.zalnerio.base.model.usecase

import java.util.UUID

/**
 * 当[UseCase]不再使用时通过调用[close]释放其资源
 */
class CloseableUseCase<T : UseCase> {
    private val holderId = UUID.randomUUID().toString()
    internal var holder = object : UseCaseHolder {
        override fun getHolderId() = this@CloseableUseCase.holderId
    }
    lateinit var useCase: T


    /**
     * 关闭，释放该[UseCase]占用的资源
     */
    fun close() {
        UseCaseFlyweightFactory.cleanUseCase(holderId)
    }
}
