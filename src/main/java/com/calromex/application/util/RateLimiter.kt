/*
 * Per-key throttle. shouldFetch says yes for a new key, or once more than the timeout has passed
 * since that key's last yes, and reset forgets a key.
 */
package com.calromex.application.util

import android.os.SystemClock
import android.support.v4.util.ArrayMap

import java.util.concurrent.TimeUnit

class RateLimiter<in KEY>(timeout: Int, timeUnit: TimeUnit) {
    private val timestamps = ArrayMap<KEY, Long>()
    private val timeout = timeUnit.toMillis(timeout.toLong())

    @Synchronized fun shouldFetch(key: KEY): Boolean {
        val last = timestamps[key]
        val now = now()
        if (last == null) {
            timestamps.put(key, now)
            return true
        }
        // A call exactly timeout ms later still gets no, and a refusal leaves the stored time
        // unchanged.
        if (now - last > timeout) {
            timestamps.put(key, now)
            return true
        }
        return false
    }

    @Synchronized
    fun reset(key: KEY) {
        timestamps.remove(key)
    }

    fun now() : Long = SystemClock.uptimeMillis()
}
