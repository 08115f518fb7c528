/*
 * Three-argument variant of the same double-checked lazy singleton; the first caller's arguments
 * decide the instance.
 */
package com.calromex.application.util

open class SingletonHolder3<out R, in T1, in T2, in T3>(creator: (T1, T2, T3) -> R) {

    private var creator: ((T1, T2, T3) -> R)? = creator
    @Volatile private var instance: R? = null

    fun getInstance(t1: T1, t2: T2, t3: T3): R {
        val i = instance
        if (i != null) {
            return i
        }
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(t1, t2, t3)
                instance = created
                // Clearing the creator lets the lambda, and anything it captured, be garbage
                // collected once the instance exists.
                creator = null
                created
            }
        }
    }
}
