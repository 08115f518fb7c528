/*
 * Assigns a WebNavigator, SchedulerProvider and DataManager to a StylistListActivity. The three
 * providers are stored in final fields when the injector is built. Each injectMembers call fetches
 * a value from every provider and writes it through the static inject methods, which set the
 * activity's fields directly and can also be used alone.
 */
package com.calromex.application.features.design.stylist;

import com.calromex.application.data.DataManager;
import com.calromex.core.navigator.WebNavigator;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StylistListActivity_MembersInjector
    implements MembersInjector<StylistListActivity> {
  public final Provider<WebNavigator> navigatorProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public StylistListActivity_MembersInjector(
      Provider<WebNavigator> navigatorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<StylistListActivity> create(
      Provider<WebNavigator> navigatorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new StylistListActivity_MembersInjector(
        navigatorProvider, schedulerProvider, dataManagerProvider);
  }

  /**
   * Fields are set one after another, so if a later provider fails, the earlier fields stay
   * assigned and the activity is left partly injected.
   */
  @Override
  public void injectMembers(StylistListActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Overwrites any navigator already on the activity; no check is made for an earlier value.
   */
  public static void injectNavigator(StylistListActivity instance, WebNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectScheduler(StylistListActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(StylistListActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
