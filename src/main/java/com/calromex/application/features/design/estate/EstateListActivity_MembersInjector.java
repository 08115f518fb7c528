/*
 * Sets the navigator, scheduler and dataManager fields of an EstateListActivity from three Dagger
 * providers captured at construction. injectMembers reads each provider once, in that order, and
 * passes the value to a matching static method that assigns the field directly. Because those
 * static methods take a value rather than a provider, callers can also set one field by hand, for
 * example to put a different WebNavigator into a single activity.
 */
package com.calromex.application.features.design.estate;

import com.calromex.application.data.DataManager;
import com.calromex.core.navigator.WebNavigator;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstateListActivity_MembersInjector
    implements MembersInjector<EstateListActivity> {
  public final Provider<WebNavigator> navigatorProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public EstateListActivity_MembersInjector(
      Provider<WebNavigator> navigatorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<EstateListActivity> create(
      Provider<WebNavigator> navigatorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new EstateListActivity_MembersInjector(
        navigatorProvider, schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(EstateListActivity instance) {
    // If navigatorProvider.get() throws, injection stops here and the scheduler and dataManager
    // fields keep whatever they held before.
    injectNavigator(instance, navigatorProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectNavigator(EstateListActivity instance, WebNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectScheduler(EstateListActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(EstateListActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
