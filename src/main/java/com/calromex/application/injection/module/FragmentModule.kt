/*
 * Dagger module that hands out the FragmentManager of the fragment it was built with, read anew at
 * each injection.
 */
package com.calromex.application.injection.module

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import dagger.Module
import dagger.Provides

@Module
class FragmentModule(val fragment: Fragment) {

    /**
     * Provide a instance of FragmentManager
     */
    @Provides
    fun provideFragmentManager() : FragmentManager = fragment.fragmentManager
}
