/*
 * Sets the applicationLifecycle and refWatcher fields of an AppContext from two Providers.
 * create() builds the injector, and injectMembers() asks each provider for a value on every call
 * and assigns it through the static helpers.
 */
package com.calromex.application;

import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppContext_MembersInjector implements MembersInjector<AppContext> {
    public final Provider<ApplicationLifecycle> applicationLifecycleProvider;
    public final Provider<RefWatcher> refWatcherProvider;

    public AppContext_MembersInjector(Provider<ApplicationLifecycle> applicationLifecycleProvider, Provider<RefWatcher> refWatcherProvider) {
        this.applicationLifecycleProvider = applicationLifecycleProvider;
        this.refWatcherProvider = refWatcherProvider;
    }

    public static MembersInjector<AppContext> create(Provider<ApplicationLifecycle> applicationLifecycleProvider, Provider<RefWatcher> refWatcherProvider) {
        return new AppContext_MembersInjector(applicationLifecycleProvider, refWatcherProvider);
    }

    @Override
    public void injectMembers(AppContext instance) {
        // get() runs on each injection, so the provider decides whether instances are shared; the
        // lifecycle is assigned before refWatcher.
        injectApplicationLifecycle(instance,applicationLifecycleProvider.get());
        injectRefWatcher(instance,refWatcherProvider.get());
    }
    /**
     * Static, so a caller can assign a value directly without a provider lookup.
     */
    public static void injectApplicationLifecycle(AppContext instance,ApplicationLifecycle applicationLifecycle){
        instance.applicationLifecycle=applicationLifecycle;
    }
    public static void injectRefWatcher(AppContext instance,RefWatcher refWatcher){
        instance.refWatcher=refWatcher;
    }
}
