package com.zalnerio.base.model.usecase

/**
 * [UseCase]的持有者，以 holderId 在 [UseCaseFlyweightFactory] 中登记引用
 */
interface UseCaseHolder {
    fun getHolderId(): String
}
