/*
 * Injects only the scheduler field of an AlterPersonalActivity, taking a fresh value from its
 * single provider each time injectMembers runs.
 */
package com.calromex.application.features.personal;

import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlterPersonalActivity_MembersInjector implements MembersInjector<AlterPersonalActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public AlterPersonalActivity_MembersInjector(Provider<SchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<AlterPersonalActivity> create(
      Provider<SchedulerProvider> schedulerProvider) {
    return new AlterPersonalActivity_MembersInjector(schedulerProvider);
  }

  @Override
  public void injectMembers(AlterPersonalActivity instance) {
    injectScheduler(instance, schedulerProvider.get());
  }

  /**
   * Writes the field directly, so scheduler must not be private, and a null argument is stored
   * without complaint.
   */
  public static void injectScheduler(AlterPersonalActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }
}
