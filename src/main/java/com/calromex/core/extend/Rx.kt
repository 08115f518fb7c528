/*
 * Adapts Bolts tasks and view clicks to RxJava and releases subscriptions when they are no longer
 * needed.
 */
package com.calromex.core.extend

import android.view.View

import bolts.Task

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

object Rx {
    /**
     * A cancelled task completes without emitting, a faulted task signals its error, and a null
     * result completes without emitting, so subscribers get at most one item.
     */
    fun <R> just(task: Task<R>): Observable<R> {
        return Observable.create<R> { emitter ->
            task.continueWith {
                if (!emitter.isDisposed) {
                    if (it.isCancelled) {
                        emitter.onComplete()
                    } else if (it.isFaulted) {
                        emitter.onError(it.error)
                    } else {
                        val result = it.result

                        if (result != null) {
                            emitter.onNext(result)
                        }

                        emitter.onComplete()
                    }
                }

                // The continuation must return a value, and nothing downstream reads it.
                null
            }
        }
    }

    fun clicks(view: View, onSuccess: Consumer<Any>): Disposable {
        return this.clicks(view, 500, onSuccess)
    }

    /**
     * throttleFirst lets through the first click in each delay window and drops the rest, which
     * stops double taps; the default is 500 ms.
     */
    fun clicks(view: View, delay: Long, onSuccess: Consumer<Any>): Disposable {
        return RxView
                .clicks(view)
                .throttleFirst(delay, TimeUnit.MILLISECONDS)
                .subscribe(onSuccess)
    }

    /**
     * Accepts null and skips subscriptions that are already disposed, so it can be called more
     * than once.
     */
    fun unregister(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
