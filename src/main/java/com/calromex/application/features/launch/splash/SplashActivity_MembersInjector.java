/*
 * Gives a SplashActivity its CompositeDisposable, DataManager and SchedulerProvider from three
 * stored Dagger providers. injectMembers resolves them in the order subscriptions, dataManager,
 * scheduler, and assigns each through a static method that writes the field directly. The static
 * methods can also set a single field without going through the providers.
 */
package com.calromex.application.features.launch.splash;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Supplies the activity's CompositeDisposable; because injectMembers calls get() on every
   * injection, running it again on the same activity may swap in another container, depending on
   * how the binding is scoped.
   */
  public final Provider<CompositeDisposable> subscriptionsProvider;

  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public SplashActivity_MembersInjector(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.subscriptionsProvider = subscriptionsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new SplashActivity_MembersInjector(
        subscriptionsProvider, dataManagerProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectSubscriptions(instance, subscriptionsProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectSubscriptions(
      SplashActivity instance, CompositeDisposable subscriptions) {
    instance.subscriptions = subscriptions;
  }

  public static void injectDataManager(SplashActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectScheduler(SplashActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }
}
