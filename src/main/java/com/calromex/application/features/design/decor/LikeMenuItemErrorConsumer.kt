/*
 * On an Rx error, logs the throwable's message at info level and resets the like menu item, if one
 * is present, to its unliked title and icon.
 */
package com.calromex.application.features.design.decor

import android.view.MenuItem

import com.calromex.application.R

import io.reactivex.functions.Consumer

import timber.log.Timber

class LikeMenuItemErrorConsumer(val likeMenuItem: MenuItem?) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Timber.i(it.message)
        likeMenuItem?.apply {
            setTitle(R.string.description_like)
            setIcon(R.drawable.ic_like)
        }
    }
}
