/*
 * Fills the subscriptions, scheduler and dataManager fields of a LoginWithPasswordActivity for
 * Dagger. injectMembers asks each of the three stored providers for a value, in that order, and
 * passes it to the matching static inject method, which assigns the field directly. Each static
 * method can also be used on its own to set one field.
 */
package com.calromex.application.features.authentication.login;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginWithPasswordActivity_MembersInjector
    implements MembersInjector<LoginWithPasswordActivity> {
  public final Provider<CompositeDisposable> subscriptionsProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public LoginWithPasswordActivity_MembersInjector(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.subscriptionsProvider = subscriptionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<LoginWithPasswordActivity> create(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new LoginWithPasswordActivity_MembersInjector(
        subscriptionsProvider, schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(LoginWithPasswordActivity instance) {
    // Each provider is queried once per injection, so whether separate activities share a
    // CompositeDisposable or DataManager depends on how those providers are bound.
    injectSubscriptions(instance, subscriptionsProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectSubscriptions(
      LoginWithPasswordActivity instance, CompositeDisposable subscriptions) {
    // Assigns the field directly, so it must stay accessible from this package and must not be
    // made private.
    instance.subscriptions = subscriptions;
  }

  public static void injectScheduler(
      LoginWithPasswordActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(
      LoginWithPasswordActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
