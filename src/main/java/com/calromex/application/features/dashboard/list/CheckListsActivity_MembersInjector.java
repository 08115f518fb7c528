/*
 * Fills a CheckListsActivity's scheduler and data manager fields. The two Providers are kept as
 * public final fields, and injectMembers reads one value from each at call time and writes it into
 * the activity.
 */
package com.calromex.application.features.dashboard.list;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckListsActivity_MembersInjector implements MembersInjector<CheckListsActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public CheckListsActivity_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<CheckListsActivity> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new CheckListsActivity_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(CheckListsActivity instance) {
    // The values are written straight onto the activity, so CheckListsActivity must declare these
    // fields with at least package visibility, and any value already there is replaced.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * This can be called on its own with an existing SchedulerProvider, which bypasses the Provider
   * field entirely.
   */
  public static void injectScheduler(CheckListsActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(CheckListsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
