/*
 * Equips a ProductDetailActivity with an event bus, a scheduler and a data manager. The three
 * providers are kept from construction, and each injectMembers call reads them once in the order
 * bus, scheduler, data manager, passing every value to a static setter that assigns the activity's
 * field directly.
 */
package com.calromex.application.features.product.detail;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.RxBus;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
  public final Provider<RxBus> busProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public ProductDetailActivity_MembersInjector(Provider<RxBus> busProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    this.busProvider = busProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ProductDetailActivity> create(Provider<RxBus> busProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    return new ProductDetailActivity_MembersInjector(busProvider, schedulerProvider, dataManagerProvider);
  }

  /**
   * Both the instance and every stored provider must be non-null, or a NullPointerException stops
   * injection partway. For example, a null schedulerProvider leaves bus set and dataManager unset.
   */
  @Override
  public void injectMembers(ProductDetailActivity instance) {
    injectBus(instance, busProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * The static setters also work without an injector, setting one field at a time and leaving the
   * rest alone.
   */
  public static void injectBus(ProductDetailActivity instance, RxBus bus) {
    instance.bus = bus;
  }

  public static void injectScheduler(ProductDetailActivity instance,
      SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(ProductDetailActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
