/*
 * Injects a FolloweeActivity's scheduler and data manager fields. Each injectMembers call draws
 * one value from each held Provider and assigns it through the static setters below.
 */
package com.calromex.application.features.dashboard.followee;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolloweeActivity_MembersInjector implements MembersInjector<FolloweeActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public FolloweeActivity_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    // The Providers are stored as given with no null check, so a null Provider fails only later,
    // at get() inside injectMembers.
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<FolloweeActivity> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new FolloweeActivity_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(FolloweeActivity instance) {
    // Calling this twice fetches from both Providers again and overwrites both fields with
    // whatever the second round returns.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectScheduler(FolloweeActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(FolloweeActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
