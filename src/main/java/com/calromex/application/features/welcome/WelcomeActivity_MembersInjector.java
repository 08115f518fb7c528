/*
 * Fills WelcomeActivity's scheduler field: injectMembers asks the stored Provider for a
 * SchedulerProvider and passes it to injectScheduler, which assigns it, so nothing is fetched
 * until injectMembers runs.
 */
package com.calromex.application.features.welcome;

import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets WelcomeActivity's scheduler by direct assignment, so the field must stay non-private.
 */
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  public final Provider<SchedulerProvider> schedulerProvider;

  public WelcomeActivity_MembersInjector(Provider<SchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<SchedulerProvider> schedulerProvider) {
    return new WelcomeActivity_MembersInjector(schedulerProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // Provider.get() runs on every injection, so whether two activities share one
    // SchedulerProvider depends on that Provider.
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectScheduler(WelcomeActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }
}
