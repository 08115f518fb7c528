/*
 * Fills the subscriptions, scheduler and dataManager fields of a LoginWithSMSActivity for Dagger.
 * injectMembers takes one value from each of the three stored providers, in that order, and passes
 * it to the matching static inject method, which assigns the field directly. Each static method
 * can also be called alone to set just one field.
 */
package com.calromex.application.features.authentication.login;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginWithSMSActivity_MembersInjector
    implements MembersInjector<LoginWithSMSActivity> {
  public final Provider<CompositeDisposable> subscriptionsProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public LoginWithSMSActivity_MembersInjector(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.subscriptionsProvider = subscriptionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<LoginWithSMSActivity> create(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new LoginWithSMSActivity_MembersInjector(
        subscriptionsProvider, schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(LoginWithSMSActivity instance) {
    // The providers are asked for a value on every injection, so whether separate activities share
    // a SchedulerProvider depends on how it is bound.
    injectSubscriptions(instance, subscriptionsProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectSubscriptions(
      LoginWithSMSActivity instance, CompositeDisposable subscriptions) {
    // A direct field write, so the activity field must stay visible from this package rather than
    // private.
    instance.subscriptions = subscriptions;
  }

  public static void injectScheduler(LoginWithSMSActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(LoginWithSMSActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
