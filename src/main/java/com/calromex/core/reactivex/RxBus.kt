/*
 * A process-wide event bus that pushes any object passed to send through one relay, and lets each
 * subscriber receive only the events of a chosen class. The register overloads build on
 * toObservable: they may filter with a predicate, then switch delivery to a given scheduler or,
 * when none is passed, to the main thread of the default provider, and return the Disposable.
 * Callers hand that Disposable back to unregister. A PublishRelay keeps no history, so events sent
 * before a subscription are never delivered to it. The single instance is created lazily and is
 * reached only through get.
 */
package com.calromex.core.reactivex

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class RxBus private constructor() {
  /**
   * Used only by the overloads that take no Scheduler argument; these observe on its ui()
   * scheduler.
   */
  private val scheduler = SchedulerProvider.Default.get()

  /**
   * Holding INSTANCE in a nested object means the JVM creates it once, on the first call to get.
   */
  private object RxBusHolder {
    val INSTANCE = RxBus()
  }

  /**
   * toSerialized lets send be called from several threads at once without interleaving emissions
   * to observers.
   */
  private val bus: Relay<Any> = PublishRelay.create<Any>().toSerialized()

  fun send(event: Any) {
    bus.accept(event)
  }

  /**
   * ofType does an instance check and a cast, so subclasses pass too; an event whose class extends
   * eventType reaches handlers registered for eventType.
   */
  fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType<T>(eventType)

  fun hasObservers(): Boolean = bus.hasObservers()

  /**
   * The scheduler parameter shadows the field, so delivery runs on the caller's scheduler rather
   * than the main thread.
   */
  fun <T> register(eventType: Class<T>, scheduler: Scheduler, onNext: Consumer<T>): Disposable {
    return toObservable(eventType).observeOn(scheduler).subscribe(onNext)
  }

  fun <T> register(
    eventType: Class<T>,
    scheduler: Scheduler,
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>
  ): Disposable {
    return toObservable(eventType).observeOn(scheduler).subscribe(onNext, onError)
  }

  fun <T> register(
    eventType: Class<T>,
    scheduler: Scheduler,
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>,
    onComplete: Action
  ): Disposable {
    return toObservable(eventType).observeOn(scheduler).subscribe(onNext, onError, onComplete)
  }

  fun <T> register(
    eventType: Class<T>,
    scheduler: Scheduler,
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onSubscribe: Consumer<in Disposable>
  ): Disposable {
    return toObservable(eventType).observeOn(scheduler)
        .subscribe(onNext, onError, onComplete, onSubscribe)
  }

  fun <T> register(eventType: Class<T>, onNext: Consumer<T>): Disposable {
    return toObservable(eventType).observeOn(scheduler.ui()).subscribe(onNext)
  }

  fun <T> register(eventType: Class<T>, onNext: Consumer<T>, onError: Consumer<in Throwable>): Disposable {
    return toObservable(eventType).observeOn(scheduler.ui()).subscribe(onNext, onError)
  }

  fun <T> register(
    eventType: Class<T>,
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>,
    onComplete: Action
  ): Disposable {
    return toObservable(eventType).observeOn(scheduler.ui()).subscribe(onNext, onError, onComplete)
  }

  fun <T> register(
    eventType: Class<T>,
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onSubscribe: Consumer<in Disposable>
  ): Disposable {
    return toObservable(eventType).observeOn(scheduler.ui())
        .subscribe(onNext, onError, onComplete, onSubscribe)
  }

  /**
   * The filter comes before observeOn, so the predicate runs on the sender's thread and only
   * matching events are handed to the main thread.
   */
  fun <T> register(
    eventType: Class<T>,
    predicate: Predicate<in T>,
    onNext: Consumer<T>
  ): Disposable {
    return toObservable(eventType)
        .filter(predicate)
        .observeOn(scheduler.ui())
        .subscribe(onNext)
  }

  fun <T> register(
    eventType: Class<T>,
    predicate: Predicate<in T>,
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>
  ): Disposable {
    return toObservable(eventType)
        .filter(predicate)
        .observeOn(scheduler.ui())
        .subscribe(onNext, onError)
  }

  fun <T> register(
    eventType: Class<T>,
    predicate: Predicate<in T>,
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>,
    onComplete: Action
  ): Disposable {
    return toObservable(eventType)
        .filter(predicate)
        .observeOn(scheduler.ui())
        .subscribe(onNext, onError, onComplete)
  }

  fun <T> register(
    eventType: Class<T>,
    predicate: Predicate<in T>,
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onSubscribe: Consumer<in Disposable>
  ): Disposable {
    return toObservable(eventType)
        .filter(predicate)
        .observeOn(scheduler.ui())
        .subscribe(onNext, onError, onComplete, onSubscribe)
  }

  /**
   * Null or already-disposed handles are ignored, so calling this twice with the same Disposable
   * has no further effect.
   */
  fun unregister(disposable: Disposable?) {
    if (disposable != null && !disposable.isDisposed) {
      disposable.dispose()
    }
  }

  companion object {

    fun get(): RxBus = RxBusHolder.INSTANCE
  }
}
