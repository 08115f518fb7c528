/*
 * Runs from the posted queue: rebuilds the options menu first, then calls load(true) on the
 * activity.
 */
package com.calromex.application.features.design.stylist

class ReloadRunnable(private val consumer: ReloadOnMessageConsumer)
    : Runnable {

    override fun run() {
        consumer.activity.supportInvalidateOptionsMenu()
        consumer.activity.load(true)
    }
}
