/*
 * Gives Dagger a Factory for WebNavigator; it holds only the ApplicationModule, and
 * provideWebNavigator is not called until get.
 */
package com.calromex.application.injection.module;

import com.calromex.core.navigator.WebNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module's provideWebNavigator() on every get(); the component wraps it in DoubleCheck.
 */
public final class ApplicationModule_ProvideWebNavigatorFactory implements Factory<WebNavigator> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideWebNavigatorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public WebNavigator get() {
    // If provideWebNavigator returns null, checkNotNull throws a NullPointerException with this
    // message, so callers never get a null navigator.
    return Preconditions.checkNotNull(
        module.provideWebNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebNavigator> create(ApplicationModule module) {
    return new ApplicationModule_ProvideWebNavigatorFactory(module);
  }
}
