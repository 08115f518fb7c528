/*
 * Dagger members injector for SearchActivity that gives it a scheduler and a dataManager. create
 * stores two providers. injectMembers pulls a value from each provider and hands it to a static
 * setter that assigns the field directly. Those fields must therefore not be private.
 */
package com.calromex.application.features.product.search;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public SearchActivity_MembersInjector(Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    return new SearchActivity_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Values are fetched at the moment of injection, in this order, for every activity instance
    // passed in.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectScheduler(SearchActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(SearchActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
