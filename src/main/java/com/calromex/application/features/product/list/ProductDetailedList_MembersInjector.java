/*
 * Dagger members injector that fills the scheduler and dataManager fields of a ProductDetailedList
 * after the object has been built. create wraps two providers. injectMembers takes one value from
 * each provider and passes it to a static setter that assigns the field directly. Because of that
 * direct assignment, those fields cannot be private.
 */
package com.calromex.application.features.product.list;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailedList_MembersInjector implements MembersInjector<ProductDetailedList> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public ProductDetailedList_MembersInjector(Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ProductDetailedList> create(Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    return new ProductDetailedList_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(ProductDetailedList instance) {
    // Scheduler is set before dataManager. get() is called on every injection, so each instance
    // receives whatever its provider returns at that moment.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * The static setters let a caller assign a value it already holds without going through a
   * provider.
   */
  public static void injectScheduler(ProductDetailedList instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(ProductDetailedList instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
