/*
 * Double-checked lazy singleton for a two-argument creator; once an instance exists, later
 * arguments are ignored.
 */
package com.calromex.application.util

open class SingletonHolder2<out R, in T1, in T2>(creator: (T1, T2) -> R) {

    private var creator: ((T1, T2) -> R)? = creator
    @Volatile private var instance: R? = null

    fun getInstance(t1: T1, t2: T2): R {
        val i = instance
        if (i != null) {
            return i
        }
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // If the creator throws, instance stays null and creator is kept, so a later call
                // retries.
                val created = creator!!(t1, t2)
                instance = created
                creator = null
                created
            }
        }
    }
}
