package com.calromex.application.features.design.stylist

class StylistDetailActivityOnCreateRunnable(private val consumer: StylistDetailActivityOnCreateConsumer)
    : Runnable {

    /**
     * Invalidation only schedules a menu rebuild, so load(true) starts first.
     */
    override fun run() {
        consumer.activity.supportInvalidateOptionsMenu()
        consumer.activity.load(true)
    }
}
