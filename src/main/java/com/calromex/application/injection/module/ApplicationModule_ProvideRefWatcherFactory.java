/*
 * Gives Dagger a Factory for LeakCanary's RefWatcher, backed by the ApplicationModule passed to
 * create or the constructor.
 */
package com.calromex.application.injection.module;

import com.squareup.leakcanary.RefWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module's provideRefWatcher() on every get(); the component wraps it in DoubleCheck.
 */
public final class ApplicationModule_ProvideRefWatcherFactory implements Factory<RefWatcher> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideRefWatcherFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RefWatcher get() {
    // checkNotNull turns a null from provideRefWatcher into a NullPointerException with this
    // message instead of returning it.
    return Preconditions.checkNotNull(
        module.provideRefWatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefWatcher> create(ApplicationModule module) {
    return new ApplicationModule_ProvideRefWatcherFactory(module);
  }
}
