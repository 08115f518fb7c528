/*
 * RxJava error callback that resets a menu item to the follow title and like icon whenever the
 * stream fails.
 */
package com.calromex.application.features.design.stylist

import android.view.MenuItem

import com.calromex.application.R

import io.reactivex.functions.Consumer

class FollowMenuItemErrorConsumer(private val likeMenuItem: MenuItem?) : Consumer<Throwable> {

    override fun accept(e: Throwable?) {
        // A null menu item turns the reset into a no-op.
        likeMenuItem?.let {
            it.setTitle(R.string.description_follow)
            it.setIcon(R.drawable.ic_like)
        }
    }
}
