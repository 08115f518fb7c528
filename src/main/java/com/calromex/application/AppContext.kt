/*
 * Application subclass that builds the Dagger application graph at startup and forwards each
 * platform lifecycle callback to an injected ApplicationLifecycle. onCreate calls setupComponent
 * before applicationLifecycle.onCreate, because the lateinit lifecycle and RefWatcher fields are
 * only set once inject runs. Companion helpers cast any Context's applicationContext to AppContext
 * to reach the component or RefWatcher from elsewhere.
 */
package com.calromex.application

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.support.multidex.MultiDex
import com.calromex.application.injection.ApplicationComponent
import com.calromex.application.injection.DaggerApplicationComponent
import com.squareup.leakcanary.RefWatcher
import javax.inject.Inject

class AppContext : Application() {
    
    lateinit var applicationComponent: ApplicationComponent
    
    companion object {
        /**
         * The cast throws ClassCastException if the application context is some other Application
         * class.
         */
        fun from(context: Context): AppContext =
                context.applicationContext as AppContext
  
        fun appComponent(context: Context): ApplicationComponent =
                from(context).applicationComponent
  
        fun refWatcher(context: Context): RefWatcher =
                from(context).refWatcher
    }
    
    @Inject 
    lateinit var applicationLifecycle: ApplicationLifecycle
   
    @Inject 
    lateinit var refWatcher: RefWatcher

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed in attachBaseContext so secondary dex classes are loadable before
        // onCreate runs.
        MultiDex.install(this)
    }
    
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // newConfig is asserted non-null because the lifecycle interface takes a non-null
        // Configuration.
        applicationLifecycle.onConfigurationChanged(newConfig!!)
    }
    
    override fun onCreate() {
        super.onCreate()
        setupComponent()
        applicationLifecycle.onCreate()
    }


    override fun onLowMemory() {
        super.onLowMemory()
        applicationLifecycle.onLowMemory()
    }
    
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        applicationLifecycle.onTrimMemory(level)
    }
    
    override fun onTerminate() {
        super.onTerminate()
        applicationLifecycle.onTerminate()
    }
    
    fun setupComponent() {
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(Modules.applicationModule(this)).build()
        applicationComponent.inject(this)
    }
}
