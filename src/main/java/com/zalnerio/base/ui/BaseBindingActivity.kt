/*
 * Activity base that serves as a use case holder: onCreate registers with EventBus and settles on
 * an id, obtainUseCase attaches that id to shared use cases, and onDestroy posts the id so the
 * factory releases them.
 */
package com.zalnerio.base.ui

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalnerio.base.event.DefaultMessage
import com.zalnerio.base.event.UseCaseHolderDestroyEvent
import com.zalnerio.base.model.usecase.UseCase
import com.zalnerio.base.model.usecase.UseCaseFlyweightFactory
import com.zalnerio.base.model.usecase.UseCaseHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

/**
 * 集成DataBinding的[Activity]基类
 */
open class BaseBindingActivity<T : ViewDataBinding> : AppCompatActivity(),
    UseCaseHolder {
    lateinit var binding: T
        protected set
    private lateinit var activityId: String
    override fun getHolderId(): String {
        return activityId
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>): T {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // The id is read back from the saved bundle under "activityId" so a recreated activity
        // keeps the same holder id; a new UUID is used when there is no bundle or no entry.
        activityId = if (savedInstanceState == null) {
            UUID.randomUUID().toString()
        } else {
            savedInstanceState.getString("activityId") ?: UUID.randomUUID().toString()
        }
    }

    override fun onDestroy() {
        // Posted from the main thread to a ThreadMode.MAIN subscriber, the event is delivered
        // directly, so the factory lets go of this holder before super.onDestroy.
        EventBus.getDefault().post(UseCaseHolderDestroyEvent(activityId))
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState?.putString("activityId", activityId)
        super.onSaveInstanceState(outState)
    }

    protected fun setBindingContentView(@LayoutRes layout: Int) {
        binding = DataBindingUtil.setContentView<T>(this, layout)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onMessageEvent(event: DefaultMessage) {

    }

}
