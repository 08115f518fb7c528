/*
 * Sets the RxBus and CompositeDisposable fields of a CartFragment from two stored providers.
 * injectMembers fetches the bus first, then the subscriptions container, and assigns each through
 * a static method that writes the field directly, so the fragment needs those fields visible
 * within this package.
 */
package com.calromex.application.features.main.cart;

import com.calromex.core.reactivex.RxBus;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  public final Provider<RxBus> busProvider;

  public final Provider<CompositeDisposable> subscriptionsProvider;

  public CartFragment_MembersInjector(
      Provider<RxBus> busProvider, Provider<CompositeDisposable> subscriptionsProvider) {
    this.busProvider = busProvider;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  public static MembersInjector<CartFragment> create(
      Provider<RxBus> busProvider, Provider<CompositeDisposable> subscriptionsProvider) {
    return new CartFragment_MembersInjector(busProvider, subscriptionsProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    injectBus(instance, busProvider.get());
    injectSubscriptions(instance, subscriptionsProvider.get());
  }

  public static void injectBus(CartFragment instance, RxBus bus) {
    instance.bus = bus;
  }

  /**
   * Replaces the field outright; a container already on the fragment is neither disposed nor
   * merged here.
   */
  public static void injectSubscriptions(
      CartFragment instance, CompositeDisposable subscriptions) {
    instance.subscriptions = subscriptions;
  }
}
