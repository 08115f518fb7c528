/*
 * Supplies a MyFavoriteSoftDecorFragment with its scheduler and data manager. The constructor and
 * create only keep the two Providers, and injectMembers later asks each one for a value and writes
 * it into the fragment's field.
 */
package com.calromex.application.features.dashboard.favorite;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFavoriteSoftDecorFragment_MembersInjector
    implements MembersInjector<MyFavoriteSoftDecorFragment> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public MyFavoriteSoftDecorFragment_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MyFavoriteSoftDecorFragment> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MyFavoriteSoftDecorFragment_MembersInjector(
        schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MyFavoriteSoftDecorFragment instance) {
    // With a null instance, schedulerProvider.get() still runs first, because the argument is
    // evaluated before injectScheduler throws NullPointerException on the field write.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectScheduler(MyFavoriteSoftDecorFragment instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  /**
   * The field is written directly, so it must not be private in the fragment, and any earlier
   * value, including one set by hand, is replaced.
   */
  public static void injectDataManager(MyFavoriteSoftDecorFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
