package com.calromex.application.features.product.detail

import android.view.MenuItem
import com.calromex.application.R
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs the error, then restores the unliked title and icon when a menu item was given.
 */
class LikeMenuItemErrorConsumer(private val likeMenuItem: MenuItem?) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, error.message)

        // Reset the like menu item to its unliked state on error
        likeMenuItem?.apply {
            setTitle(R.string.description_like)
            setIcon(R.drawable.ic_like)
        }
    }
}
