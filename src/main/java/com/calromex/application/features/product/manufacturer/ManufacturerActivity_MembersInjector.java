/*
 * Dagger members injector for ManufacturerActivity that sets three fields: navigator, scheduler
 * and dataManager. The instance holds one provider per field. injectMembers asks each provider for
 * a value and passes it to the matching static setter, which writes the activity field directly.
 * The target fields therefore have to stay visible to this package.
 */
package com.calromex.application.features.product.manufacturer;

import com.calromex.application.data.DataManager;
import com.calromex.core.navigator.WebNavigator;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManufacturerActivity_MembersInjector implements MembersInjector<ManufacturerActivity> {
  public final Provider<WebNavigator> navigatorProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public ManufacturerActivity_MembersInjector(Provider<WebNavigator> navigatorProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ManufacturerActivity> create(
      Provider<WebNavigator> navigatorProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ManufacturerActivity_MembersInjector(
        navigatorProvider, schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(ManufacturerActivity instance) {
    // The order is fixed as navigator, then scheduler, then dataManager. Each get() runs once per
    // injectMembers call.
    injectNavigator(instance, navigatorProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * The static setters allow one field to be filled with a known value, with no injector or
   * provider involved.
   */
  public static void injectNavigator(ManufacturerActivity instance, WebNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectScheduler(ManufacturerActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(ManufacturerActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
