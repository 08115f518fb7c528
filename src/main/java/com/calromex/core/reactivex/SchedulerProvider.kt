/*
 * Groups the computation, io and UI schedulers behind one interface. Default maps them to RxJava's
 * computation and io pools and the Android main thread, and get returns a single lazily created
 * Default.
 */
package com.calromex.core.reactivex

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SchedulerProvider {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun ui(): Scheduler

    class Default private constructor() : SchedulerProvider {

        private object DefaultHolder {
            val INSTANCE = Default()
        }

        override fun computation(): Scheduler = Schedulers.computation()

        override fun io(): Scheduler = Schedulers.io()

        override fun ui(): Scheduler = AndroidSchedulers.mainThread()

        companion object {
            fun get(): SchedulerProvider = DefaultHolder.INSTANCE
        }
    }
}
