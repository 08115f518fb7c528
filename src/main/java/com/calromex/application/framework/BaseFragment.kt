package com.calromex.application.framework

import android.support.v4.app.Fragment
import com.calromex.application.Modules
import com.calromex.application.injection.FragmentComponent
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Base of the fragments: a Dagger component made from the host BaseActivity's one (use it once
 * attached) and a lifecycle binding for streams.
 */
open class BaseFragment : Fragment() {

    private val destroyed = BehaviorSubject.create<Any>()
    private val viewDestroyed = PublishSubject.create<Any>()

    val component: FragmentComponent by lazy {
        (activity as BaseActivity).component.plus(Modules.fragmentModule(this))
    }

    /**
     * Completes the stream when the fragment is destroyed, or, when bound while the fragment has
     * a view, when that view is destroyed; either disposes its upstream. A view-bound stream is
     * ended on the main thread, where the view is destroyed, so that an answer which came in just
     * before is dropped there instead of being handed on to callbacks that touch the view.
     */
    fun <T> bindToLifecycle(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        if (view == null) upstream.takeUntil(destroyed)
        else upstream.observeOn(AndroidSchedulers.mainThread()).takeUntil(viewDestroyed)
    }

    override fun onDestroyView() {
        viewDestroyed.onNext(Unit)
        super.onDestroyView()
    }

    override fun onDestroy() {
        destroyed.onNext(Unit)
        super.onDestroy()
    }
}
