package com.calromex.application.framework

import android.support.v4.app.Fragment
import com.calromex.application.Modules
import com.calromex.application.injection.FragmentComponent
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject

/**
 * Base of the fragments: a Dagger component made from the host BaseActivity's one (use it once
 * attached) and a lifecycle binding for streams.
 */
open class BaseFragment : Fragment() {

    private val destroyed = BehaviorSubject.create<Any>()
    private var viewDestroyed = CompletableSubject.create()

    val component: FragmentComponent by lazy {
        (activity as BaseActivity).component.plus(Modules.fragmentModule(this))
    }

    /**
     * Completes the stream when the fragment is destroyed, which disposes its upstream. A stream
     * bound while the fragment has a view is disposed when that view is destroyed instead, on the
     * main thread and with no last signal, so that no callback touches the view once it is gone.
     */
    fun <T> bindToLifecycle(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        val viewEnd = viewDestroyed
        if (view == null) upstream.takeUntil(destroyed)
        else upstream.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { stream -> viewEnd.subscribe { stream.dispose() } }
    }

    override fun onDestroyView() {
        viewDestroyed.onComplete()
        viewDestroyed = CompletableSubject.create()
        super.onDestroyView()
    }

    override fun onDestroy() {
        destroyed.onNext(Unit)
        super.onDestroy()
    }
}
