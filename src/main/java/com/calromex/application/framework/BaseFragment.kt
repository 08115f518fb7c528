package com.calromex.application.framework

import android.support.v4.app.Fragment
import com.calromex.application.Modules
import com.calromex.application.injection.FragmentComponent
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of the fragments: a Dagger component made from the host BaseActivity's one (use it once
 * attached) and a lifecycle binding for streams.
 */
open class BaseFragment : Fragment() {

    private val destroyed = BehaviorSubject.create<Any>()

    val component: FragmentComponent by lazy {
        (activity as BaseActivity).component.plus(Modules.fragmentModule(this))
    }

    /**
     * Completes the stream when the fragment is destroyed, which disposes its upstream.
     */
    fun <T> bindToLifecycle(): ObservableTransformer<T, T> =
            ObservableTransformer { upstream -> upstream.takeUntil(destroyed) }

    override fun onDestroy() {
        destroyed.onNext(Unit)
        super.onDestroy()
    }
}
