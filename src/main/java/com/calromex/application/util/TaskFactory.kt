/*
 * Schedules a one-shot callback on the UI scheduler after a delay in milliseconds; disposing the
 * returned Disposable before then cancels it.
 */
package com.calromex.application.util

import com.calromex.core.reactivex.SchedulerProvider

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

object TaskFactory {

    fun runDelayTaskAsUI(onSuccess: Consumer<Long>): Disposable {
        // Uses a 500 ms delay.
        return runDelayTaskAsUI(500, onSuccess)
    }

    fun runDelayTaskAsUI(delay: Long, onSuccess: Consumer<Long>): Disposable {
        val provider = SchedulerProvider.Default.get()
        // Single.timer emits 0L, so the Consumer always receives zero.
        return Single.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(provider.computation())
            .observeOn(provider.ui())
            .subscribe(onSuccess)
    }
}
