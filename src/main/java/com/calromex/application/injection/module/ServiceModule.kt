/*
 * Dagger module that declares no bindings, so including it adds nothing.
 */
package com.calromex.application.injection.module

import dagger.Module

@Module
class ServiceModule {
}
