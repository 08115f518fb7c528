/*
 * Supplies ConfigHelper instances through a Dagger Factory: get builds a new one on each call, and
 * create returns the shared INSTANCE.
 */
package com.calromex.application.data;

import dagger.internal.Factory;

public final class ConfigHelper_Factory implements Factory<ConfigHelper> {
  @Override
  public ConfigHelper get() {
    return new ConfigHelper();
  }

  public static Factory<ConfigHelper> create() {
    return INSTANCE;
  }

  public static final ConfigHelper_Factory INSTANCE = new ConfigHelper_Factory();
}
