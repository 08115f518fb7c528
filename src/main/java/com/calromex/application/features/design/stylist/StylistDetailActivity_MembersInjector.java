/*
 * Populates a StylistDetailActivity's bus, scheduler and dataManager fields. The constructor, or
 * the static create factory, stores one Provider per field. injectMembers then resolves them in
 * that order and routes each value through a static inject method that does a plain field
 * assignment with no checks on the value.
 */
package com.calromex.application.features.design.stylist;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.RxBus;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StylistDetailActivity_MembersInjector
    implements MembersInjector<StylistDetailActivity> {
  /**
   * Read only inside injectMembers, where get() runs once per injected activity, so whether
   * activities share an RxBus depends on how the binding behind this provider is scoped.
   */
  public final Provider<RxBus> busProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public StylistDetailActivity_MembersInjector(
      Provider<RxBus> busProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.busProvider = busProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<StylistDetailActivity> create(
      Provider<RxBus> busProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new StylistDetailActivity_MembersInjector(
        busProvider, schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(StylistDetailActivity instance) {
    injectBus(instance, busProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectBus(StylistDetailActivity instance, RxBus bus) {
    instance.bus = bus;
  }

  public static void injectScheduler(
      StylistDetailActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(StylistDetailActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
