/*
 * Accepts the footprint result and discards it without any action.
 */
package com.calromex.application.features.product.detail

import io.reactivex.functions.Consumer

object FootPrintResultConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
    }
}
