/*
 * Fills the subscriptions, scheduler and dataManager fields of a ResetPasswordActivity for Dagger.
 * injectMembers draws one value from each of the three stored providers, in that order, and hands
 * it to the matching static inject method, which writes the field directly. The static methods can
 * also be called alone to set a single field.
 */
package com.calromex.application.features.authentication.forgot;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector
    implements MembersInjector<ResetPasswordActivity> {
  public final Provider<CompositeDisposable> subscriptionsProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.subscriptionsProvider = subscriptionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ResetPasswordActivity_MembersInjector(
        subscriptionsProvider, schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // A fresh get is made for each injection, so whether two activities share a
    // CompositeDisposable depends on how that provider is bound.
    injectSubscriptions(instance, subscriptionsProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectSubscriptions(
      ResetPasswordActivity instance, CompositeDisposable subscriptions) {
    // Writes straight into the field, which must therefore be visible from this package rather
    // than private.
    instance.subscriptions = subscriptions;
  }

  public static void injectScheduler(ResetPasswordActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(ResetPasswordActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
