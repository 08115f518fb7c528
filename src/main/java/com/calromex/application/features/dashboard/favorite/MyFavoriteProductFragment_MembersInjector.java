/*
 * Sets the scheduler and data manager fields of a MyFavoriteProductFragment by pulling one value
 * from each stored Provider inside injectMembers and passing it to a static setter. The Providers
 * are read only when injectMembers runs, never at construction.
 */
package com.calromex.application.features.dashboard.favorite;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFavoriteProductFragment_MembersInjector
    implements MembersInjector<MyFavoriteProductFragment> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public MyFavoriteProductFragment_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MyFavoriteProductFragment> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MyFavoriteProductFragment_MembersInjector(
        schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MyFavoriteProductFragment instance) {
    // The scheduler is fetched and assigned before the data manager is fetched, so a failing data
    // manager Provider leaves the scheduler already set.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * This setter is static so a caller can set this one field from an existing value without going
   * through a Provider.
   */
  public static void injectScheduler(MyFavoriteProductFragment instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(MyFavoriteProductFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
