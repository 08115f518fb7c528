/*
 * Factory helpers that wrap an Application, activity or fragment in its matching Dagger module, so
 * callers build components without constructing modules directly; AppContext.setupComponent uses
 * the application one.
 */
package com.calromex.application

import android.app.Application
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import com.calromex.application.injection.module.ActivityModule
import com.calromex.application.injection.module.ApplicationModule
import com.calromex.application.injection.module.FragmentModule

object Modules {

    fun applicationModule(context: Application): ApplicationModule =
            ApplicationModule(context)

    fun activityModule(activity: AppCompatActivity): ActivityModule =
            ActivityModule(activity)

    fun fragmentModule(fragment: Fragment): FragmentModule =
            FragmentModule(fragment)

}
