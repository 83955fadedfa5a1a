/*
 * Fragment base with DataBinding that acts as a use case holder: onCreate settles on an id,
 * obtainUseCase attaches it to shared use cases, and onDestroy posts it as
 * UseCaseHolderDestroyEvent so the factory releases them. Subclasses build their view with
 * inflateBinding, which also fills binding.
 */
package com.zalnerio.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.zalnerio.base.event.UseCaseHolderDestroyEvent
import com.zalnerio.base.model.usecase.UseCase
import com.zalnerio.base.model.usecase.UseCaseFlyweightFactory
import com.zalnerio.base.model.usecase.UseCaseHolder
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * 集成DataBinding的[Fragment]基类
 */
open class BaseBindingFragment<T : ViewDataBinding> : DialogFragment(),
    UseCaseHolder {

    protected lateinit var binding: T
    private lateinit var fragmentId: String
    /**
     * Inflates without a parent view and binds the result; binding must not be read before this
     * runs, and !! turns a null bind result into an exception.
     */
    protected fun inflateBinding(@LayoutRes layout: Int): View {
        val view = LayoutInflater.from(context).inflate(layout, null)
        binding = DataBindingUtil.bind<T>(view)!!
        return view
    }

    override fun getHolderId(): String {
        return fragmentId
    }

    @Throws(IllegalAccessException::class, java.lang.InstantiationException::class)
    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>): T {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment reuses the id saved under "fragmentId"; otherwise a new UUID is
        // drawn.
        fragmentId = if (null != savedInstanceState) {
            savedInstanceState.getString("fragmentId") ?: UUID.randomUUID().toString()
        } else UUID.randomUUID().toString()
    }

    override fun onDestroy() {
        EventBus.getDefault().post(UseCaseHolderDestroyEvent(fragmentId))
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("fragmentId", fragmentId)
    }

}
