/*
 * Callback contract mirroring Application lifecycle events; AppContext calls super and then
 * forwards each of its overrides to one implementation.
 */
package com.calromex.application

import android.content.res.Configuration

interface ApplicationLifecycle {
    fun onCreate()
    fun onTerminate()
    fun onLowMemory()
    fun onTrimMemory(level: Int)
    fun onConfigurationChanged(newConfig: Configuration)
}
