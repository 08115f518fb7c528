/*
 * Root Dagger component holding @Singleton bindings from ApplicationModule. AppContext injects
 * itself through it, and the plus operators create ActivityComponent and ServiceComponent
 * children, written as component + module, that inherit every application binding.
 */
package com.calromex.application.injection

import com.calromex.application.AppContext
import com.calromex.application.injection.module.ActivityModule
import com.calromex.application.injection.module.ApplicationModule
import com.calromex.application.injection.module.ServiceModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(ApplicationModule::class)])
interface ApplicationComponent {

    /* ********************* Jobs ************************** */

    fun inject(appContext: AppContext)



    /* ********************* Child Module ****************** */

    operator fun plus(module: ActivityModule): ActivityComponent

    operator fun plus(module: ServiceModule): ServiceComponent

}
