package com.calromex.core.reactivex

import android.os.Looper
import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * A command: execute(input) runs the work that func builds, unless the command is disabled (the
 * enabled input is false or an execution is still running). Results of every execution come out of
 * switchToLatest(), failures out of errors(), and executing() tells whether one is running.
 */
class RxCommand<T> private constructor(
        enabled: Observable<Boolean>,
        private val func: (Any) -> Observable<out T>
) {

    private val executingSubject = BehaviorSubject.createDefault(false).toSerialized()
    private val errorsSubject = PublishSubject.create<Throwable>().toSerialized()
    private val executionsSubject = PublishSubject.create<Observable<T>>().toSerialized()

    private val enabledState: Observable<Boolean> = Observable.combineLatest(enabled, executingSubject,
            BiFunction { isEnabled: Boolean, isExecuting: Boolean -> isEnabled && !isExecuting })
            .distinctUntilChanged()

    @Volatile
    private var enabledNow = false

    init {
        enabledState.subscribe { enabledNow = it }
    }

    fun executing(): Observable<Boolean> = executingSubject.distinctUntilChanged()

    fun errors(): Observable<Throwable> = errorsSubject

    fun switchToLatest(): Observable<T> = executionsSubject.switchMap { it }

    /**
     * Starts an execution and returns its results (replayed to late subscribers). A disabled
     * command does nothing and returns an empty stream.
     */
    fun execute(input: Any): Observable<T> {
        synchronized(this) {
            if (!enabledNow) return Observable.empty()
            executingSubject.onNext(true)
        }
        val execution = Observable.defer<T> { func(input) }
                .doOnError { errorsSubject.onNext(it) }
                .doFinally { executingSubject.onNext(false) }
                .replay()
        executionsSubject.onNext(execution.onErrorResumeNext(Observable.empty<T>()))
        execution.connect()
        return execution
    }

    companion object {

        @JvmStatic
        fun <T> create(func: (Any) -> Observable<out T>): RxCommand<T> = RxCommand(Observable.just(true), func)

        @JvmStatic
        fun <T> create(enabled: Observable<Boolean>, func: (Any) -> Observable<out T>): RxCommand<T> =
                RxCommand(enabled, func)

        /**
         * Keeps the view enabled only while the command is, and executes it on click.
         */
        @JvmStatic
        fun bind(view: View, command: RxCommand<*>): Disposable {
            val disposables = CompositeDisposable()
            disposables.add(command.enabledState.subscribe { enabled ->
                if (Looper.myLooper() == Looper.getMainLooper()) view.isEnabled = enabled
                else view.post { view.isEnabled = enabled }
            })
            view.setOnClickListener { command.execute(it) }
            disposables.add(Disposables.fromAction { view.setOnClickListener(null) })
            return disposables
        }
    }
}
