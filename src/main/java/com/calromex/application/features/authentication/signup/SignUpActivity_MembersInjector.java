/*
 * Fills the three dependency fields of a SignUpActivity. It holds one Provider per dependency, and
 * injectMembers asks each Provider for a value and hands it to a static setter that assigns the
 * matching field. The Providers are only stored at construction, so nothing is fetched until
 * injectMembers runs, and each later call fetches again and overwrites the fields.
 */
package com.calromex.application.features.authentication.signup;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  public final Provider<CompositeDisposable> subscriptionsProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public SignUpActivity_MembersInjector(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    // There is no null check here, so a null Provider surfaces as a NullPointerException only when
    // injectMembers calls get() on it.
    this.subscriptionsProvider = subscriptionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SignUpActivity_MembersInjector(
        subscriptionsProvider, schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // The order is subscriptions, then scheduler, then data manager. If one get() throws, the
    // fields before it stay assigned and the rest are left untouched.
    injectSubscriptions(instance, subscriptionsProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Because the setters write the fields directly, SignUpActivity must keep these fields
   * non-private and visible from this package.
   */
  public static void injectSubscriptions(SignUpActivity instance, CompositeDisposable subscriptions) {
    instance.subscriptions = subscriptions;
  }

  public static void injectScheduler(SignUpActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(SignUpActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
