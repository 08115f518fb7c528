/*
 * Dagger module that exposes the application as both Context and Application and binds app-wide
 * services. The ref watcher, lifecycle and web navigator are singletons, while the remaining
 * providers are unscoped.
 */
package com.calromex.application.injection.module

import android.app.Application
import android.content.Context

import com.calromex.application.ApplicationLifecycle
import com.calromex.application.DefaultApplicationLifecycle
import com.calromex.application.navigator.AndroidWebNavigator
import com.calromex.core.navigator.WebNavigator
import com.calromex.core.reactivex.RxBus
import com.calromex.core.reactivex.SchedulerProvider
import com.squareup.leakcanary.RefWatcher

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Singleton

@Module
open class ApplicationModule(val application: Application) {

    @Provides
    fun provideContext(): Context = application

    @Provides
    fun provideApplication() = application

    /**
     * Open so that a subclass module can supply an active watcher; this base version hands out the
     * disabled one.
     */
    @Provides
    @Singleton
    open fun provideRefWatcher() : RefWatcher {
        return RefWatcher.DISABLED
    }

    @Provides
    @Singleton
    open fun provideApplicationLifecycle() : ApplicationLifecycle = DefaultApplicationLifecycle(application)

    @Provides
    @Singleton
    fun provideWebNavigator() : WebNavigator = AndroidWebNavigator(application)

    /**
     * Unscoped, so every injection point receives its own new CompositeDisposable rather than
     * sharing one.
     */
    @Provides
    fun provideCompositeDisposable() = CompositeDisposable()
    
    @Provides
    fun provideSchedulerProvider() = SchedulerProvider.Default.get()

    @Provides
    fun provideBus() = RxBus.get()
}
