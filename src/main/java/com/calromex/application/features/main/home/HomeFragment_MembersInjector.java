/*
 * Sets a HomeFragment's subscriptions and permissions fields from two providers whenever
 * injectMembers runs, subscriptions first. Each static setter assigns its field directly with no
 * checks, so a null returned by a provider is stored as is.
 */
package com.calromex.application.features.main.home;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  public final Provider<CompositeDisposable> subscriptionsProvider;

  public final Provider<RxPermissions> permissionsProvider;

  public HomeFragment_MembersInjector(Provider<CompositeDisposable> subscriptionsProvider,
      Provider<RxPermissions> permissionsProvider) {
    this.subscriptionsProvider = subscriptionsProvider;
    this.permissionsProvider = permissionsProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<CompositeDisposable> subscriptionsProvider,
      Provider<RxPermissions> permissionsProvider) {
    return new HomeFragment_MembersInjector(subscriptionsProvider, permissionsProvider);
  }

  /**
   * A null provider given to the constructor is not rejected there; it shows up here as a
   * NullPointerException on the get call, before any later field is written.
   */
  @Override
  public void injectMembers(HomeFragment instance) {
    injectSubscriptions(instance, subscriptionsProvider.get());
    injectPermissions(instance, permissionsProvider.get());
  }

  public static void injectSubscriptions(HomeFragment instance,
      CompositeDisposable subscriptions) {
    instance.subscriptions = subscriptions;
  }

  public static void injectPermissions(HomeFragment instance, RxPermissions permissions) {
    instance.permissions = permissions;
  }
}
