/*
 * Bridges ApplicationModule's ApplicationLifecycle method to Dagger's Factory type; create and the
 * constructor just keep the module, so the method runs only when get is called.
 */
package com.calromex.application.injection.module;

import com.calromex.application.ApplicationLifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module's provideApplicationLifecycle() on every get(); the component wraps it in DoubleCheck.
 */
public final class ApplicationModule_ProvideApplicationLifecycleFactory implements Factory<ApplicationLifecycle> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideApplicationLifecycleFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApplicationLifecycle get() {
    // A null from the module fails here with a NullPointerException carrying this message, before
    // it reaches any injected field.
    return Preconditions.checkNotNull(
        module.provideApplicationLifecycle(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationLifecycle> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationLifecycleFactory(module);
  }
}
