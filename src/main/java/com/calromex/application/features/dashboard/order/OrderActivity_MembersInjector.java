/*
 * Injects three fields into an OrderActivity: its CompositeDisposable, scheduler and data manager.
 * It keeps one Provider per field, and injectMembers gets a value from each and passes it to a
 * static setter. Nothing is fetched at construction or in create, and each injectMembers call
 * fetches afresh.
 */
package com.calromex.application.features.dashboard.order;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OrderActivity_MembersInjector implements MembersInjector<OrderActivity> {
  public final Provider<CompositeDisposable> subscriptionsProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public OrderActivity_MembersInjector(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    // The three Providers are kept exactly as passed, so a null one fails with
    // NullPointerException at its get() during injectMembers.
    this.subscriptionsProvider = subscriptionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<OrderActivity> create(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new OrderActivity_MembersInjector(
        subscriptionsProvider, schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(OrderActivity instance) {
    // Fetching and assigning runs one field at a time in this order, so an exception from a later
    // Provider leaves the earlier fields already set.
    injectSubscriptions(instance, subscriptionsProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectSubscriptions(OrderActivity instance, CompositeDisposable subscriptions) {
    instance.subscriptions = subscriptions;
  }

  public static void injectScheduler(OrderActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(OrderActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
