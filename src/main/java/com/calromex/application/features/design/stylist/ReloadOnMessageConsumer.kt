/*
 * For each incoming message, schedules a reload of the detail activity through its pull-to-refresh
 * view.
 */
package com.calromex.application.features.design.stylist

import com.calromex.application.R
import com.calromex.application.features.shared.Message
import com.yalantis.phoenix.PullToRefreshView

import io.reactivex.functions.Consumer

class ReloadOnMessageConsumer(val activity: StylistDetailActivity) : Consumer<Message> {

    override fun accept(message: Message?) {
        // Posting queues the work on the view's UI thread, so accept may be called from any
        // thread; the message content itself is ignored.
        activity.findViewById<PullToRefreshView>(R.id.pull_to_refresh).post(
            ReloadRunnable(
                this
            )
        )
    }
}
