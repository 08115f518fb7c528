/*
 * Lazily creates one shared instance with double-checked locking. The volatile field gives a
 * lock-free fast path, and the creator is dropped after first use so it can be collected.
 */
package com.calromex.application.util

open class SingletonHolder<out R>(creator: () -> R) {

    private var creator: (() -> R)? = creator
    @Volatile private var instance: R? = null

    fun getInstance(): R {
        val i = instance
        if (i != null) {
            return i
        }
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!()
                instance = created
                creator = null
                created
            }
        }
    }
}
