/*
 * Populates a FootprintActivity's scheduler and data manager fields from two Providers held since
 * construction. injectMembers performs one get() per Provider and routes each value through a
 * static setter.
 */
package com.calromex.application.features.dashboard.footprint;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FootprintActivity_MembersInjector implements MembersInjector<FootprintActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public FootprintActivity_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<FootprintActivity> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new FootprintActivity_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(FootprintActivity instance) {
    // If schedulerProvider.get() throws, neither field is assigned. If only the data manager
    // Provider throws, the scheduler is already set.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectScheduler(FootprintActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  /**
   * This is a plain assignment with no check, so passing null here leaves the field null rather
   * than failing.
   */
  public static void injectDataManager(FootprintActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
