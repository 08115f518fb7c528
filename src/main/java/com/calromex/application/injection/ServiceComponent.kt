/*
 * Dagger subcomponent for ServiceModule, created by ApplicationComponent.plus, that declares no
 * injection or provision methods.
 */
package com.calromex.application.injection

import com.calromex.application.injection.module.ServiceModule
import com.calromex.application.injection.scope.ServiceScoped
import dagger.Subcomponent

@ServiceScoped
@Subcomponent(modules = [(ServiceModule::class)])
interface ServiceComponent {

}
