/*
 * Supplies an EstateDetailActivity with its scheduler and dataManager by pulling one value from
 * each stored Provider and assigning it to the activity's field. The providers sit in final
 * fields, so an injector's sources are fixed once it is built, while injectMembers can run on any
 * number of activities.
 */
package com.calromex.application.features.design.estate;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstateDetailActivity_MembersInjector
    implements MembersInjector<EstateDetailActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public EstateDetailActivity_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<EstateDetailActivity> create(
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    return new EstateDetailActivity_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(EstateDetailActivity instance) {
    // Scheduler is set before dataManager, so if the first provider's get() throws, neither field
    // is assigned.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectScheduler(EstateDetailActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(EstateDetailActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
