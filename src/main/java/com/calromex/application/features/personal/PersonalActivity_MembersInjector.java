/*
 * Provides a PersonalActivity with four dependencies: a permissions helper, a scheduler, a data
 * manager and an event bus. Create and the constructor take the four providers in that order.
 * injectMembers keeps that order, fetching from each provider once per call and handing the value
 * to the matching static setter. Every setter assigns one package-visible field directly.
 */
package com.calromex.application.features.personal;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.RxBus;
import com.calromex.core.reactivex.SchedulerProvider;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalActivity_MembersInjector implements MembersInjector<PersonalActivity> {
  public final Provider<RxPermissions> rxPermissionsProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public final Provider<RxBus> busProvider;

  public PersonalActivity_MembersInjector(Provider<RxPermissions> rxPermissionsProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider,
      Provider<RxBus> busProvider) {
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PersonalActivity> create(
      Provider<RxPermissions> rxPermissionsProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider, Provider<RxBus> busProvider) {
    return new PersonalActivity_MembersInjector(rxPermissionsProvider, schedulerProvider, dataManagerProvider, busProvider);
  }

  /**
   * Steps run in sequence with no rollback. If dataManagerProvider.get throws, rxPermissions and
   * scheduler are already set while dataManager and bus keep their previous values. Calling this
   * again re-fetches and overwrites all four fields.
   */
  @Override
  public void injectMembers(PersonalActivity instance) {
    injectRxPermissions(instance, rxPermissionsProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Any earlier value is simply replaced; no null check is made.
   */
  public static void injectRxPermissions(PersonalActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectScheduler(PersonalActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(PersonalActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectBus(PersonalActivity instance, RxBus bus) {
    instance.bus = bus;
  }
}
