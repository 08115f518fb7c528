/*
 * Dagger module that supplies the given activity and an RxPermissions object built around that
 * same activity to whatever component includes it.
 */
package com.calromex.application.injection.module

import android.support.v7.app.AppCompatActivity

import com.tbruyelle.rxpermissions2.RxPermissions

import dagger.Module
import dagger.Provides

@Module
class ActivityModule(val activity: AppCompatActivity) {

    /**
     * Activity instance
     */
    @Provides
    fun activity() = activity

    /**
     * Provide a instance of RxPermissions
     */
    @Provides
    fun permissions() = RxPermissions(activity)
}
