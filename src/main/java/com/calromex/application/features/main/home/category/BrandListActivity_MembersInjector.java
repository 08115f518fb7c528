/*
 * Supplies a BrandListActivity with its scheduler and data manager. Create or the constructor
 * keeps the two providers, and injectMembers reads each one once per call, scheduler before data
 * manager, and passes the results to the static setters.
 */
package com.calromex.application.features.main.home.category;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrandListActivity_MembersInjector implements MembersInjector<BrandListActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public BrandListActivity_MembersInjector(Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<BrandListActivity> create(
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    return new BrandListActivity_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  /**
   * A null instance throws NullPointerException at the first assignment, so the activity must
   * exist before injection.
   */
  @Override
  public void injectMembers(BrandListActivity instance) {
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Can be called on its own to set just this field without building an injector; dataManager is
   * left as it was.
   */
  public static void injectScheduler(BrandListActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(BrandListActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
