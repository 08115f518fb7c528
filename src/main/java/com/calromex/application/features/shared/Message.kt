/*
 * An event object sent over RxBus that holds an int code, two optional ints and an optional
 * payload. Companion factories build messages, and the is-properties compare the code against
 * three event codes.
 */
package com.calromex.application.features.shared

class Message(val what: Int, val arg1: Int = 0, val arg2: Int = 0, val obj: Any? = null) {

    companion object {
        /**
         * Readable from outside but settable only inside Message. AuthenticatedInterceptor matches
         * EVENT_LOGIN through isLoginEvent.
         */
        var EVENT_LOGOUT = 10000
            private set
        var EVENT_LOGIN = 10086
            private set
        var EVENT_UPD_USER_INFO = 10087
            private set

        fun obtain(what: Int): Message = Message(what)
        fun obtain(what: Int, arg1: Int): Message = Message(what, arg1)
        fun obtain(what: Int, arg1: Int, arg2: Int): Message = Message(what, arg1, arg2)
        fun obtain(what: Int, arg1: Int, arg2: Int, obj: Any): Message = Message(what, arg1, arg2, obj)
        fun obtain(what: Int, obj: Any): Message = Message(what, obj = obj)
        fun logout(): Message = obtain(EVENT_LOGOUT)
        fun login(): Message = obtain(EVENT_LOGIN)
        fun updateUserInfo(): Message = obtain(EVENT_UPD_USER_INFO)
    }

    fun eq(what: Int): Boolean = this.what == what
    val isLogout: Boolean
        get() = eq(EVENT_LOGOUT)
    val isLoginEvent: Boolean
        get() = eq(EVENT_LOGIN)
    val isUpdateUserInfoEvent: Boolean
        get() = eq(EVENT_UPD_USER_INFO)
}
