/*
 * Dagger members injector for SearchResultActivity that fills its scheduler and dataManager
 * fields. The injector keeps the two providers given to create. On injectMembers it reads each
 * provider once and writes the result through a static setter straight into the field, so the
 * fields need non-private access.
 */
package com.calromex.application.features.product.search;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultActivity_MembersInjector implements MembersInjector<SearchResultActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public SearchResultActivity_MembersInjector(Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SearchResultActivity> create(
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    return new SearchResultActivity_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SearchResultActivity instance) {
    // Scheduler first, then dataManager. A provider that throws stops injection before the second
    // field is set.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectScheduler(SearchResultActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(SearchResultActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
