/*
 * Logs any stream error with its message through Timber; a null error is tolerated.
 */
package com.calromex.application.features.product.detail

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        Timber.e(error, error?.message)
    }
}
