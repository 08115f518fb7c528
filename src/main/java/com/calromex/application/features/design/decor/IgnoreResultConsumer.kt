/*
 * An Rx Consumer that discards every Boolean it receives, including null.
 */
package com.calromex.application.features.design.decor

import io.reactivex.functions.Consumer

object IgnoreResultConsumer : Consumer<Boolean> {
    override fun accept(it: Boolean?) = Unit
}
