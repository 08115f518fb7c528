/*
 * Fills the scheduler and dataManager fields of a DecorListActivity from two stored Dagger
 * providers. injectMembers calls get() once per provider, scheduler first, and passes each value
 * to a static setter that assigns the field directly. Those setters can also be called on their
 * own to set a single field without building an injector.
 */
package com.calromex.application.features.design.decor;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecorListActivity_MembersInjector
    implements MembersInjector<DecorListActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public DecorListActivity_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<DecorListActivity> create(
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    return new DecorListActivity_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  /**
   * Nothing here checks for null, so a provider that returns null leaves that field null.
   */
  @Override
  public void injectMembers(DecorListActivity instance) {
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectScheduler(DecorListActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(DecorListActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
