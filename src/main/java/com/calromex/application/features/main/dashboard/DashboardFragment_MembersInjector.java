/*
 * Fills a DashboardFragment's bus, navigator and scheduler fields from three Dagger providers. The
 * constructor or create keeps the providers, and injectMembers asks each one for a value in the
 * order bus, navigator, scheduler. It hands each value to a static setter that writes one field
 * directly, so those fragment fields must be reachable from this package and cannot be private.
 */
package com.calromex.application.features.main.dashboard;

import com.calromex.core.navigator.WebNavigator;
import com.calromex.core.reactivex.RxBus;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  public final Provider<RxBus> busProvider;

  public final Provider<WebNavigator> navigatorProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public DashboardFragment_MembersInjector(Provider<RxBus> busProvider,
      Provider<WebNavigator> navigatorProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.busProvider = busProvider;
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<DashboardFragment> create(Provider<RxBus> busProvider,
      Provider<WebNavigator> navigatorProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new DashboardFragment_MembersInjector(busProvider, navigatorProvider, schedulerProvider);
  }

  /**
   * Each call reads the providers again, so injecting the same fragment twice overwrites all three
   * fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(DashboardFragment instance) {
    injectBus(instance, busProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectBus(DashboardFragment instance, RxBus bus) {
    instance.bus = bus;
  }

  public static void injectNavigator(DashboardFragment instance, WebNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectScheduler(DashboardFragment instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }
}
