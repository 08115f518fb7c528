/*
 * Runtime-retained javax.inject scope; a scoped binding is created once per component.
 */
package com.calromex.application.injection.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceScoped
