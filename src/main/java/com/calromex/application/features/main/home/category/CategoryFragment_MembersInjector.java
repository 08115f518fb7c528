/*
 * Gives a CategoryFragment its scheduler and data manager. injectMembers pulls one value from each
 * stored provider, scheduler first, and writes them through the static setters into fields that
 * must be visible to this package.
 */
package com.calromex.application.features.main.home.category;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public CategoryFragment_MembersInjector(Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<CategoryFragment> create(
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    return new CategoryFragment_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  /**
   * If the scheduler provider throws, dataManager is never fetched or set, and the fragment keeps
   * whatever value that field held before.
   */
  @Override
  public void injectMembers(CategoryFragment instance) {
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectScheduler(CategoryFragment instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  /**
   * Overwrites any earlier value with no null check.
   */
  public static void injectDataManager(CategoryFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
