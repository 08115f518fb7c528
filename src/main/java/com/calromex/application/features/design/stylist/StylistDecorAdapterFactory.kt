/*
 * Zero-argument function that returns a new StylistDecorAdapter on every invocation.
 */
package com.calromex.application.features.design.stylist

import kotlin.jvm.functions.Function0

object StylistDecorAdapterFactory : Function0<StylistDecorAdapter> {

    override fun invoke(): StylistDecorAdapter {
        return StylistDecorAdapter()
    }
}
