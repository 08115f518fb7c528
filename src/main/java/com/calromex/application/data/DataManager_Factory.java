/*
 * Builds DataManager objects for Dagger by pulling a ConfigHelper from the stored provider on each
 * get call, so every DataManager receives whatever that provider returns at that moment.
 */
package com.calromex.application.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  public final Provider<ConfigHelper> configProvider;

  public DataManager_Factory(Provider<ConfigHelper> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public DataManager get() {
    return new DataManager(configProvider.get());
  }

  public static Factory<DataManager> create(Provider<ConfigHelper> configProvider) {
    return new DataManager_Factory(configProvider);
  }
}
