/*
 * Keeps one instance per UseCase class name, together with the ids of the holders using it.
 * obtainUseCase creates and opens the instance on first request and records the caller's id once.
 * cleanUseCase drops an id from every entry, then closes and discards any entry whose list becomes
 * empty. Holders release either through CloseableUseCase.close or by posting
 * UseCaseHolderDestroyEvent, which this object receives on the main thread after it registers on
 * first access.
 */
package com.zalnerio.base.model.usecase

import com.zalnerio.base.event.UseCaseHolderDestroyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

object UseCaseFlyweightFactory {
    private val buffer = HashMap<String, UseCaseRef>()


    class UseCaseRef {
        var useCase: UseCase? = null
        val refList = arrayListOf<String>()
    }

    init {
        EventBus.getDefault().register(this)
    }

    @Synchronized
    internal fun cleanUseCase(holderId: String) {
        // Matching entries are gathered first because removing from the HashMap while iterating it
        // would throw ConcurrentModificationException.
        val entries = arrayListOf<MutableMap.MutableEntry<String, UseCaseRef>>()
        for (item in buffer) {
            if (item.value.refList.contains(holderId)) {
                entries.add(item)
            }
        }
        for (entry in entries) entry.apply {
            value.refList.remove(holderId)
            value.useCase!!.clean(holderId)
            if (value.refList.size < 1) {
                value.useCase!!.close()
                value.useCase = null
                buffer.remove(key)
            }
        }
    }


    /**
     * 创建一个可关闭[CloseableUseCase]来持有一个[UseCase]，通过调用[CloseableUseCase.close]释放对[UseCase]的引用
     */
    @Synchronized
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun <T : UseCase> createCloseableUseCase(useCaseClass: Class<T>): CloseableUseCase<T> {
        val cuc = CloseableUseCase<T>()
        cuc.useCase = obtainUseCase(cuc.holder, useCaseClass)
        return cuc
    }

    /**
     * 获取[UseCase]
     */
    @Synchronized
    @Throws(IllegalAccessException::class, InstantiationException::class)
    @Suppress("UNCHECKED_CAST")
    fun <T : UseCase> obtainUseCase(holderUseCase: UseCaseHolder, useCaseClass: Class<T>): T {
        val uc: T
        // Example: activities A and B obtain Foo, giving refList [A, B]; destroying A leaves [B]
        // and Foo stays open, destroying B closes Foo, and a later request builds and opens a
        // fresh one.
        if (!buffer.containsKey(useCaseClass.name)) {
            val ref = UseCaseRef()
            uc = useCaseClass.newInstance()
            ref.useCase = uc
            uc.open()
            buffer[useCaseClass.name] = ref
        } else {
            uc = buffer[useCaseClass.name]!!.useCase as T
        }
        if (!buffer[useCaseClass.name]!!.refList.contains(holderUseCase.getHolderId())) {
            buffer[useCaseClass.name]!!.refList.add(holderUseCase.getHolderId())
        }

        return uc
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: UseCaseHolderDestroyEvent) {
        cleanUseCase(event.getHolderId())
    }

}
