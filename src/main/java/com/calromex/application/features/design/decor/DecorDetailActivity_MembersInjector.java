/*
 * Fills the bus, scheduler and dataManager fields of a DecorDetailActivity from the Dagger
 * providers it holds. The constructor or create stores the providers, and injectMembers calls
 * get() once on each of them and hands the result to the matching static inject method, which
 * assigns the field directly. Because those static methods write straight into the activity, the
 * fields must be reachable from this package.
 */
package com.calromex.application.features.design.decor;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.RxBus;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecorDetailActivity_MembersInjector
    implements MembersInjector<DecorDetailActivity> {
  public final Provider<RxBus> busProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public DecorDetailActivity_MembersInjector(
      Provider<RxBus> busProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.busProvider = busProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<DecorDetailActivity> create(
      Provider<RxBus> busProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new DecorDetailActivity_MembersInjector(
        busProvider, schedulerProvider, dataManagerProvider);
  }

  /**
   * Each call asks every provider again, so injecting twice may assign different objects unless
   * the bindings behind the providers hand back a shared one.
   */
  @Override
  public void injectMembers(DecorDetailActivity instance) {
    injectBus(instance, busProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectBus(DecorDetailActivity instance, RxBus bus) {
    instance.bus = bus;
  }

  public static void injectScheduler(DecorDetailActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(DecorDetailActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
