/*
 * Gives a FollowerActivity its scheduler and data manager by reading each stored Provider during
 * injectMembers and assigning the result to the matching field. Construction itself touches
 * neither Provider.
 */
package com.calromex.application.features.dashboard.follower;

import com.calromex.application.data.DataManager;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowerActivity_MembersInjector implements MembersInjector<FollowerActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public FollowerActivity_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<FollowerActivity> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    // Gives the same result as calling the constructor directly, but as a static factory whose
    // return type is the MembersInjector interface.
    return new FollowerActivity_MembersInjector(schedulerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(FollowerActivity instance) {
    // The data manager is requested only after the scheduler field has been written, so a throwing
    // scheduler Provider leaves both fields untouched.
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectScheduler(FollowerActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(FollowerActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
