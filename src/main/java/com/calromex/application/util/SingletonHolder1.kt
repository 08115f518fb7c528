/*
 * Double-checked lazy singleton whose creator takes one argument. Only the argument of the first
 * successful call is used, later arguments are ignored, and the creator is released afterwards.
 */
package com.calromex.application.util

open class SingletonHolder1<out R, in T1>(creator: (T1) -> R) {

    private var creator: ((T1) -> R)? = creator
    @Volatile private var instance: R? = null

    fun getInstance(t1: T1): R {
        val i = instance
        if (i != null) {
            return i
        }
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(t1)
                instance = created
                creator = null
                created
            }
        }
    }
}
