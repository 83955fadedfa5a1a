/*
 * Gives each ViewModel a random id as a use case holder and obtains use cases from a flyweight
 * factory, passing itself in. When cleared, it announces that id on the default EventBus, then
 * runs the onDestroy hook.
 */
package com.zalnerio.base.viewmodel

import androidx.lifecycle.ViewModel
import com.zalnerio.base.event.UseCaseHolderDestroyEvent
import com.zalnerio.base.model.usecase.UseCase
import com.zalnerio.base.model.usecase.UseCaseFlyweightFactory
import com.zalnerio.base.model.usecase.UseCaseHolder
import org.greenrobot.eventbus.EventBus
import java.util.UUID

open class BaseViewModel : ViewModel(), UseCaseHolder {

    /**
     * 使用 UUID 构建一个默认的 viewModelId
     */
    var viewModelId: String = UUID.randomUUID().toString()

    override fun getHolderId(): String {
        return viewModelId
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>): T {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }

    /**
     * Final, so subclasses put their teardown in onDestroy instead.
     */
    final override fun onCleared() {
        // The event is posted first, so listeners see this id end before onDestroy runs.
        EventBus.getDefault().post(UseCaseHolderDestroyEvent(viewModelId))
        super.onCleared()
        onDestroy()
    }

    open fun onDestroy() {

    }

}
