/*
 * Wires a RecommendFragment's navigator, scheduler and data manager from three providers. The
 * constructor stores them in that order, and injectMembers follows the same order, reading each
 * provider once and writing each field through its own static setter.
 */
package com.calromex.application.features.main.home.recommend;

import com.calromex.application.data.DataManager;
import com.calromex.core.navigator.WebNavigator;
import com.calromex.core.reactivex.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendFragment_MembersInjector implements MembersInjector<RecommendFragment> {
  public final Provider<WebNavigator> navigatorProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DataManager> dataManagerProvider;

  public RecommendFragment_MembersInjector(Provider<WebNavigator> navigatorProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<RecommendFragment> create(
      Provider<WebNavigator> navigatorProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new RecommendFragment_MembersInjector(navigatorProvider, schedulerProvider, dataManagerProvider);
  }

  /**
   * Injection is not all-or-nothing. If, say, the scheduler provider throws, navigator has already
   * been replaced, scheduler and dataManager stay untouched, and the fragment is left half-wired.
   */
  @Override
  public void injectMembers(RecommendFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Plain field assignment, so it can be called alone to replace only the navigator after
   * injection.
   */
  public static void injectNavigator(RecommendFragment instance, WebNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectScheduler(RecommendFragment instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectDataManager(RecommendFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
